/*
 * Wraps NetManager calls for the personal-info screen and passes each request's error or success
 * unchanged to the caller's DataCallBack. Both listeners report the task as canceled once the
 * model's isViewDestroy flag is set.
 */
package com.velterio.bracelet.model.my.model

import com.velterio.bracelet.model.my.inner.PersonInfoContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class PersonInfoModel : BaseYuboModel(), PersonInfoContract.Model {

    override fun updateHead(avatar: String, callBack: DataCallBack<Any>) {
        NetManager.updateHead(avatar, object : BaseUIHttpTaskListener<Any>() {
            override fun onError(error: Int, message: String?) {
                callBack.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callBack.onSuccess(data)
            }

            // The labeled this reads the outer model's flag, since a plain this here would be the
            // anonymous listener.
            override fun hasCanceled(): Boolean {
                return this@PersonInfoModel.isViewDestroy
            }
        })
    }

    /**
     * Not declared in the Model interface, so callers need the concrete PersonInfoModel type, as
     * PersonInfoPresenter has through its generic parameter.
     */
    fun updateUserInfo(
        userName: String, sex: String,
        age: String, height: String,
        weight: String, step: String,
        callBack: DataCallBack<Any>
    ) {
        NetManager.updateUserInfo(userName, sex, age, height, weight, step, object : BaseUIHttpTaskListener<Any>() {
            override fun onError(error: Int, message: String?) {
                callBack.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callBack.onSuccess(data)
            }

            override fun hasCanceled(): Boolean {
                return this@PersonInfoModel.isViewDestroy
            }
        })
    }
}
