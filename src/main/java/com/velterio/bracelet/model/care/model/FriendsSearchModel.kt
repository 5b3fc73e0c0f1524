/*
 * Turns NetManager's search and follow requests into DataCallBack results. Each method passes its
 * arguments straight to NetManager and wraps the caller's callback in a BaseUIHttpTaskListener.
 * That listener forwards success and error unchanged and ties its cancel state to the screen's
 * life.
 */
package com.velterio.bracelet.model.care.model

import com.velterio.bracelet.model.care.inner.MessageContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class FriendsSearchModel : BaseYuboModel(), MessageContract.Model {
    override fun getSearchUserList(data: String, callback: DataCallBack<List<SearchUserBean?>?>) {
        NetManager.searchUser(data, object : BaseUIHttpTaskListener<List<SearchUserBean?>?>() {
            // Answers true once the isViewDestroy flag inherited from BaseYuboModel is set, so the
            // request's cancel state follows the owning view.
            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

            override fun onSuccess(data: List<SearchUserBean?>?) {
                callback.onSuccess(data)
            }

            override fun onError(code: Int, message: String?) {
                callback.onError(code, message)
            }
        })
    }

    override fun addFollow(followShid: String, followType: String, callback: DataCallBack<Any?>) {
        NetManager.addFollow(followShid, followType, object : BaseUIHttpTaskListener<Any?>() {
            // Uses the same cancellation rule as the search request; the follow result is untyped,
            // so the presenter decides the outcome by whether it is null.
            override fun hasCanceled(): Boolean {
                return isViewDestroy
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onError(code: Int, message: String?) {
                callback.onError(code, message)
            }
        })
    }
}
