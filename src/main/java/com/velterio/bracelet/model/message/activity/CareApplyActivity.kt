/*
 * Shows a paged list of FollowListBean requests and lets the user accept or reject each one.
 * Paging goes through requestData with an offset and a length, and the rows are filled by the
 * CareApplyAdapter made in initAdapter. A tap on a row's agree or refuse view sends updFollow with
 * status code "2" or "4". On success the same bean's status is set to that code and only that row
 * is redrawn, so CareApplyAdapter swaps the buttons for the matching label; an EventMessage with
 * code 16 is then posted on the default EventBus.
 */
package com.velterio.bracelet.model.message.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.message.adapter.CareApplyAdapter
import com.velterio.libcommon.uibase.decoration.DividerDecoration
import com.velterio.libservice.bean.FollowListBean
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.SimpleListActivity

import org.greenrobot.eventbus.EventBus

/**
 *describe：关爱申请列表
 */
class CareApplyActivity :
        SimpleListActivity<FollowListBean, CareApplyAdapter>() {
    companion object {
        /**
         * Launches the screen with no Intent extras, so all of its content comes from the server
         * through requestData.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context, CareApplyActivity::class.java))
        }
    }

    /**
     * Passes the divider colour, a 0.75 dp line and two 15 dp values, each converted to pixels
     * with SizeUtils.
     */
    override fun getItemDecoration(): RecyclerView.ItemDecoration {
        return DividerDecoration(resources.getColor(R.color.color_eeeeee),
                SizeUtils.dp2px(0.75f),
                SizeUtils.dp2px(15f),
                SizeUtils.dp2px(15f)
        )
    }


    /**
     * Forwards the paging window unchanged to getFollowRequestList, and callBack receives the list
     * or the error, so this class does no filtering of its own.
     */
    override fun requestData(
            offset: Int,
            length: Int,
            callBack: BaseUIHttpTaskListener<List<FollowListBean>>
    ) {
        NetManager.getFollowRequestList(offset, length, callBack)
    }


    override fun initAdapter(): CareApplyAdapter {
        return CareApplyAdapter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)
        setToolBarTitle("关爱申请")

        // Only child views that CareApplyAdapter registers (rlAgree and rlRefuse) reach this
        // listener. i is the adapter position, and the bean is read from the adapter data at that
        // index so that the callbacks can change it in place.
        adapter
                .setOnItemChildClickListener { adapter, view, i ->
                    val dataBean = adapter.getData().get(i) as FollowListBean
                    when (view.id) {
                        R.id.rlAgree //同意
                        -> {
                            // The progress dialog stays up until onSuccess or onError hides it.
                            showProgressDialog()
                            // Sends the bean's shid and id as strings, the target status "2" and
                            // an empty string; refusal makes the same call with "4".
                            NetManager.updFollow(
                                    dataBean.shid.toString(),
                                    dataBean.id.toString(),
                                    "2",
                                    "",
                                    object : BaseUIHttpTaskListener<Any>() {
                                        override fun onSuccess(data: Any?) {
                                            // Skips all UI work once the view is destroyed, since
                                            // the request can finish after the screen has closed.
                                            if (isViewDestroyed()) return
                                            hideProgressDialog()
                                            // Setting status to 2 on the bean makes
                                            // CareApplyAdapter hide both buttons and show
                                            // tvHasAgree when notifyItemChanged rebinds row i.
                                            dataBean.status = 2
                                            ToastUtils.showShort("授权成功")
                                            adapter.notifyItemChanged(i)
                                            // Code 16 is posted after a successful agree or
                                            // refuse, so other EventBus subscribers can react to
                                            // the changed request.
                                            EventBus.getDefault().post(EventMessage<Any>(16))
                                        }

                                        override fun onError(error: Int, msg: String?) {
                                            if (isViewDestroyed()) return
                                            ToastUtils.showShort(msg)
                                            hideProgressDialog()
                                        }

                                        // Returns true once the view is destroyed, the same check
                                        // that guards each callback.
                                        override fun hasCanceled(): Boolean {
                                            return isViewDestroyed()
                                        }
                                    })
                        }
                        R.id.rlRefuse //拒绝
                        -> {

                            showProgressDialog()

                            // Mirrors the agree branch with status "4". On success row i is
                            // rebound to show tvHasRefuse instead of the buttons.
                            NetManager.updFollow(
                                    dataBean.shid.toString(),
                                    dataBean.id.toString(),
                                    "4",
                                    "",
                                    object : BaseUIHttpTaskListener<Any>() {
                                        override fun onSuccess(data: Any?) {
                                            if (isViewDestroyed()) return
                                            ToastUtils.showShort("拒绝成功")
                                            hideProgressDialog()
                                            dataBean.status = 4
                                            adapter.notifyItemChanged(i)
                                            EventBus.getDefault().post(EventMessage<Any>(16))
                                        }

                                        override fun onError(error: Int, msg: String?) {
                                            if (isViewDestroyed()) return
                                            ToastUtils.showShort(msg)
                                            hideProgressDialog()

                                        }

                                        override fun hasCanceled(): Boolean {
                                            return isViewDestroyed()
                                        }
                                    })
                        }

                    }
                }

    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_care_apply
    }
}
