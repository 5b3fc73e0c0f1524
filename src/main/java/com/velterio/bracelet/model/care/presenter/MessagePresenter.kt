/*
 * Runs the same search and follow flow as FriendsSearchPresenter, against FriendsSearchActivity
 * and MessageModel. The one difference is that a successful follow also notifies the view through
 * addFollowSuccessed. Each callback returns early when the view is destroyed. Otherwise it hides
 * the progress dialog opened at the start of the request.
 */
package com.velterio.bracelet.model.care.presenter

import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.model.care.activity.FriendsSearchActivity
import com.velterio.bracelet.model.care.inner.MessageContract
import com.velterio.bracelet.model.care.model.MessageModel
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class MessagePresenter : BaseYuboPresenter<FriendsSearchActivity, MessageModel>(),
    MessageContract.Presenter {
    override fun searchUser(data: String) {
        view.showProgressDialog()
        model.getSearchUserList(
            data,
            object : DataCallBack<List<SearchUserBean?>?> {
                override fun onSuccess(data: List<SearchUserBean?>?) {
                    if (this@MessagePresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    // Null results are dropped; a non-null list, even an empty one, goes to the
                    // activity.
                    data?.let { (view as FriendsSearchActivity).getSearchUserListSuccessed(it) }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (this@MessagePresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    // Errors only close the dialog and show the message, so the view keeps
                    // whatever list it already had.
                    view.showToast(errorMessage)
                }
            })
    }

    override fun addFollow(followShid: String, followType: String) {
        view.showProgressDialog()
        model.addFollow(followShid, followType,
            object : DataCallBack<Any?> {
                override fun onSuccess(data: Any?) {
                    if (this@MessagePresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    // A null payload means success: the view is told first through
                    // addFollowSuccessed, then the review-pending toast appears. A non-null
                    // payload only closes the dialog.
                    if (data == null) {
                        view.addFollowSuccessed()
                        ToastUtils.showShort("添加关注成功,请等待用户审核")
                    }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (this@MessagePresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    view.showToast(errorMessage)
                }
            })
    }


    override fun initModel(): MessageModel {
        return MessageModel()
    }
}
