/*
 * Drives the user search screen. Each request first shows a progress dialog, then calls
 * MessageModel. When the callback arrives it returns early if the view is gone. Otherwise it hides
 * the dialog and either hands results to FriendsSearchActivity or shows the error message as a
 * toast.
 */
package com.velterio.bracelet.model.care.presenter

import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.model.care.activity.FriendsSearchActivity
import com.velterio.bracelet.model.care.inner.MessageContract
import com.velterio.bracelet.model.care.model.MessageModel
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter

class FriendsSearchPresenter : BaseYuboPresenter<FriendsSearchActivity, MessageModel>(),
    MessageContract.Presenter {
    override fun searchUser(data: String) {
        view.showProgressDialog()
        model.getSearchUserList(
            data,
            object : DataCallBack<List<SearchUserBean?>?> {
                override fun onSuccess(data: List<SearchUserBean?>?) {
                    // This check comes before any view access because the response can arrive
                    // after the activity is destroyed; returning here skips hiding the dialog as
                    // well.
                    if (this@FriendsSearchPresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    // A null list is dropped without notice, while an empty list still reaches the
                    // activity.
                    data?.let { (view as FriendsSearchActivity).getSearchUserListSuccessed(it) }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (this@FriendsSearchPresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    view.showToast(errorMessage)
                }
            })
    }

    override fun addFollow(followShid: String, followType: String) {
        view.showProgressDialog()
        model.addFollow(
            followShid, followType,
            object : DataCallBack<Any?> {
                override fun onSuccess(data: Any?) {
                    if (this@FriendsSearchPresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    // Only a null payload counts as success and shows the toast saying the follow
                    // was added and awaits the user's review; a non-null payload just closes the
                    // dialog.
                    if (data == null) {
                        ToastUtils.showShort("添加关注成功,请等待用户审核")
                    }
                }

                override fun onError(errorCode: Int?, errorMessage: String?) {
                    if (this@FriendsSearchPresenter.isViewDestroyed) {
                        return
                    }
                    view.hideProgressDialog()
                    view.showToast(errorMessage)
                }
            })
    }


    /**
     * Supplies MessageModel as this presenter's model.
     */
    override fun initModel(): MessageModel {
        return MessageModel()
    }
}
