/*
 * Shows a paged list of the user's own dynamics and lets each row be commented on, deleted or
 * liked. SimpleListActivity asks requestData for each offset and length window and feeds the
 * result into MyClockAdapter. Row child clicks arrive in onItemChildClick, which opens the comment
 * screen or calls delItem or updateZan. Delete and like requests go through one ClockDetailModel
 * created in initView, so clicks must come after initView. On success each callback changes the
 * adapter in place instead of reloading the page.
 */
package com.velterio.bracelet.model.clock.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.model.ClockDetailModel
import com.velterio.bracelet.model.clock.view.adapter.MyClockAdapter
import com.velterio.libcommon.uibase.decoration.DividerDecoration
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libservice.bean.MyClockBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListActivity

import org.greenrobot.eventbus.EventBus

/**
 * Lists the user's own dynamics through SimpleListActivity paging; the tv_comment, tv_delete and
 * tv_like_count child views each start one action for their row.
 */
class MyClockActivity : SimpleListActivity<MyClockBean, MyClockAdapter>(), BaseQuickAdapter.OnItemChildClickListener {

    companion object {
        /**
         * Passes no extras, so the list comes entirely from requestData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, MyClockActivity::class.java))
        }
    }

    /**
     * Set in initView; it is lateinit, so calling delItem or updateZan earlier would throw
     * UninitializedPropertyAccessException.
     */
    private lateinit var clockDetailModel : ClockDetailModel
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        // Rows are separated by a 10dp gap painted color_F5F5F5; SizeUtils converts the dp value
        // to pixels for the screen density.
        return DividerDecoration(resources.getColor(R.color.color_F5F5F5), SizeUtils.dp2px(10f))
    }

    override fun requestData(
        offset: Int,
        length: Int,
        callBack: BaseUIHttpTaskListener<List<MyClockBean>>
    ) {
        // The paging window goes straight to NetManager, which reports back through the callback
        // supplied by SimpleListActivity.
        NetManager.loadDynamicMyList(offset, length, callBack)
    }

    override fun initAdapter(): MyClockAdapter {
        return MyClockAdapter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle(R.string.title_clock_mine)
        clockDetailModel = ClockDetailModel()
        adapter.setOnItemChildClickListener(this)
    }

    override fun onItemChildClick(adap: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Clicks that DoubleClickUtils flags as too close together are dropped, so a fast double
        // tap cannot send two delete or like requests.
        if (DoubleClickUtils.getInstance().isInvalidClick()) return
        // Returns when the adapter has no item at this position.
        val item = adapter.getItem(position) ?: return
        when (view.id) {
            R.id.tv_comment -> {
                // Passes the dynamic's id, not the row position.
                CommentListActivity.start(this, item.dynamic.id)
            }
            R.id.tv_delete->{
                delItem(item.dynamic.id, position)
            }
            R.id.tv_like_count -> {
                updateZan(item, position)
            }
        }
    }

    private fun delItem(id: Int, position: Int) {
        // The progress dialog stays up until the server answers.
        showProgressDialog()
        clockDetailModel.delClockDetail(id, object : DataCallBack<Any>{
            override fun onSuccess(data: Any?) {
                // The callback can fire after the screen is gone, and touching the dialog or
                // adapter then would act on a destroyed view.
                if (isViewDestroyed()) return
                hideProgressDialog()
                // Uses the position captured when the row was clicked.
                adapter.remove(position)
                // When the last row is removed, for example 1 row down to 0, the empty layout
                // replaces the list.
                if (adapter.data.size == 0) {
                    showEmptyLayout()
                }
                // Posts an EventMessage with code 7 on the default EventBus after a successful
                // delete.
                EventBus.getDefault().post(EventMessage<Any>(7))
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed()) return
                hideProgressDialog()
                showToast(errorMessage)
            }

        })
    }

    /**
     * Chooses delDynamicLike when bean.isIsLike is true and addDynamicLike otherwise. The bean
     * changes only after the server succeeds, so a failed request leaves the flag and the count as
     * they were.
     */
    private fun updateZan(bean: MyClockBean, position: Int) {
        if (bean.isIsLike) {
            showProgressDialog()
            clockDetailModel.delDynamicLike(bean.dynamic.id, 0, object : DataCallBack<Any>{
                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed()) return
                    hideProgressDialog()
                    bean.isIsLike = false
                    // For example, likeCount 5 becomes 4 with isIsLike false, and
                    // notifyItemChanged redraws only that row.
                    bean.dynamic.likeCount = bean.dynamic.likeCount -1
                    adapter.notifyItemChanged(position)
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (isViewDestroyed()) return
                    hideProgressDialog()
                    showToast(errorMessage)
                }

            })
        } else {
            showProgressDialog()
            clockDetailModel.addDynamicLike(bean.dynamic.id, 0, object : DataCallBack<Any>{
                override fun onSuccess(data: Any?) {
                    if (isViewDestroyed()) return
                    hideProgressDialog()
                    bean.isIsLike = true
                    // For example, likeCount 4 becomes 5 with isIsLike true.
                    bean.dynamic.likeCount = bean.dynamic.likeCount+1
                    adapter.notifyItemChanged(position)
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (isViewDestroyed()) return
                    hideProgressDialog()
                    showToast(errorMessage)
                }

            })
        }
    }

}
