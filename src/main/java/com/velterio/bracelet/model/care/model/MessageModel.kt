/*
 * Performs the same user search and follow requests as FriendsSearchModel, forwarding each
 * NetManager success or error to the caller's DataCallBack. Its listeners do not override
 * hasCanceled and leave that answer to BaseUIHttpTaskListener itself. Both search presenters
 * create this model through initModel.
 */
package com.velterio.bracelet.model.care.model

import com.velterio.bracelet.model.care.inner.MessageContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SearchUserBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class MessageModel : BaseYuboModel(), MessageContract.Model {
    override fun getSearchUserList(data: String, callback: DataCallBack<List<SearchUserBean?>?>) {
        NetManager.searchUser(data, object : BaseUIHttpTaskListener<List<SearchUserBean?>?>() {
            // The list and its elements may be null; the value is passed on exactly as received.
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
            // The untyped result goes through unchanged; the presenters treat a null here as a
            // successful follow.
            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }

            override fun onError(code: Int, message: String?) {
                callback.onError(code, message)
            }
        })
    }


}
