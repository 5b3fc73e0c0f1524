/*
 * Shows recent instant-messaging conversations in a pull-to-refresh list. A refresh, whether
 * pulled by the user or started by autoRefresh, calls onRefresh, which re-initializes
 * NimCacheManager and does not touch the list itself. Rows change only through pushData, and
 * refreshComplete is what closes the refresh header. EventBus messages on the main thread drive
 * the rest: code 14 redraws the current rows, code 15 hands the cached recent contacts to the
 * presenter's getCareList, and code 16 starts another refresh.
 */
package com.velterio.bracelet.model.home.ui.fragment

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.blankj.utilcode.util.SizeUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.inner.TabMessageContract
import com.velterio.bracelet.model.home.presenter.TabMessagePresenter
import com.velterio.bracelet.model.message.adapter.MessageAdapter
import com.velterio.bracelet.model.message.bean.MessageBean
import com.velterio.im.NimCacheManager
import com.velterio.im.bean.NimOptions
import com.velterio.im.bean.RecentContactBean
import com.velterio.im.cache.NimRecentContactsCache
import com.velterio.libcommon.uibase.decoration.DividerDecoration
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.uibase.base.BaseYuboFragment
import kotlinx.android.synthetic.main.fragment_tab_message.*
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * 消息界面
 */
class TabMessageFragment : BaseYuboFragment<TabMessagePresenter>(), TabMessageContract.View,
    OnRefreshListener {

    /**
     * Set only in initUI, so the event handler, pushData and getAdapter must not run before
     * initView; reading it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var adapter: MessageAdapter

    /**
     * Being sticky, the last matching sticky event posted before registration is delivered as soon
     * as register runs, so this can fire from inside initView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    fun eventMessage(eventMessage: EventMessage<Any>) {
        when (eventMessage.message) {
            14 -> {
                adapter.notifyDataSetChanged()
            }
            15 -> {
                // Takes the current contact snapshot from the cache singleton, which may be null,
                // and passes it through unchanged.
                updateList(NimRecentContactsCache.getInstance().getUserInfos())
            }
            16 -> {
                autoRefresh()
            }
            else -> {}
        }
    }

    override fun getLayoutResId(): Int = R.layout.fragment_tab_message
    override fun enabledVisibleToolBar() = true
    override fun initPresenter(): TabMessagePresenter = TabMessagePresenter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        initUI()
        // Registration comes after initUI so that an immediately delivered sticky event finds the
        // adapter and views already built.
        EventBus.getDefault().register(this)
    }

    private fun initUI() {
        setToolBarTitle(R.string.title_index_message)
        adapter = MessageAdapter()
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.addItemDecoration(
            DividerDecoration(
                resources.getColor(R.color.color_eeeeee),
                SizeUtils.dp2px(0.75F),
                SizeUtils.dp2px(15F),
                SizeUtils.dp2px(15F)
            )
        )
        recyclerView.adapter = adapter
        refreshLayout.setOnRefreshListener(this)
    }

    override fun initData() {
        // The first load goes through a programmatic refresh, so it shows the header and reaches
        // onRefresh just like a pull.
        autoRefresh()
    }

    private fun autoRefresh() {
        refreshLayout.autoRefresh()
    }

    override fun refreshComplete() {
        // The true marks the refresh as successful as the header collapses.
        refreshLayout.finishRefresh(true)
    }

    override fun pushData(list: MutableList<MessageBean>?) {
        adapter.setNewData(list)
    }

    override fun getAdapter() = adapter

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // A pull rebuilds the cache manager with default options.
        NimCacheManager.getInstance().init(NimOptions())
    }

    private fun updateList(recentList: List<RecentContactBean>?) {
        presenter.getCareList(recentList)
    }

    override fun onDestroy() {
        // Unregistering before super stops events from reaching views that are being torn down.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
