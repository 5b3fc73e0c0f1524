/*
 * Loads a UserInfoBean through NetManager.loadUserInfo and hands either the result or the error
 * code and message unchanged to the caller's DataCallBack.
 */
package com.velterio.bracelet.model.home.model

import com.velterio.bracelet.model.home.inner.TabMyContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class TabMyModel : BaseYuboModel(), TabMyContract.Model {
    override fun loadUserInfo(callback: DataCallBack<UserInfoBean>) {
        NetManager.loadUserInfo(object : BaseUIHttpTaskListener<UserInfoBean>(){
            override fun onError( error: Int, message: String?) {
                callback.onError(error,message)
            }

            override fun onSuccess(data: UserInfoBean?) {
                callback.onSuccess(data);
            }

            override fun hasCanceled(): Boolean {
                // Answers cancellation queries with the inherited isViewDestroy flag, read fresh
                // each time it is asked.
                return isViewDestroy
            }

        })
    }
}
