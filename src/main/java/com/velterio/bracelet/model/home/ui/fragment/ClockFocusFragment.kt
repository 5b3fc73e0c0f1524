/*
 * Shows clock-in posts as a two-column grid with 15dp spacing, using ClockRecommondAdapter for the
 * cells. SimpleListFragment supplies the offset and length that requestData passes to
 * NetManager.loadDynamicFollowList. The fragment is on EventBus from initData until onDestroy.
 * While registered, a message of 8 takes down the status layout and starts a refresh.
 */
package com.velterio.bracelet.model.home.ui.fragment

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils
import com.velterio.bracelet.model.home.ui.adapter.ClockRecommondAdapter
import com.velterio.libcommon.uibase.decoration.SpaceDecoration
import com.velterio.libservice.bean.ClockRecommonBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/*
* 关注的动态列表
* */
class ClockFocusFragment : SimpleListFragment<ClockRecommonBean, ClockRecommondAdapter>() {


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun eventMessage(eventMessage: EventMessage<Any?>) {
        var message = eventMessage.message
        // This list reacts only to 8 and ClockRecommondFragment reacts only to 7, so one post
        // refreshes only one of the two grids.
        if (message == 8) {
            // The status layout is hidden before autoRefresh, so it is already gone when the
            // reload begins.
            hideStatusLayout()
            autoRefresh()
        }
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager = GridLayoutManager(activity,2)

    override fun getItemDecoration(): RecyclerView.ItemDecoration = SpaceDecoration(SizeUtils.dp2px(15f))
    override fun requestData(
        offset: Int,
        length: Int,
        callBack: BaseUIHttpTaskListener<List<ClockRecommonBean>>
    ) {
        NetManager.loadDynamicFollowList(offset, length, callBack)

    }

    override fun initAdapter(): ClockRecommondAdapter {
        return ClockRecommondAdapter()
    }

    override fun initData() {
        // Registration happens in initData, so events posted before initData runs never reach this
        // fragment.
        EventBus.getDefault().register(this)

    }

    override fun enabledImmersion(): Boolean {
        return false
    }

    override fun onDestroy() {
        // Unregistering before super.onDestroy stops the bus from delivering message 8 to a
        // fragment that is being destroyed.
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}
