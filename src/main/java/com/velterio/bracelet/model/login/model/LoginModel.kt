/*
 * Implements the login contract's model by forwarding each request to NetManager with a
 * BaseUIHttpTaskListener. Each listener relays onError and onSuccess straight to the caller's
 * DataCallBack, unchanged and including null data. Every listener answers hasCanceled from the
 * model's isViewDestroy flag, which ties the check to the view this model serves. No method here
 * checks its input; LoginPresenter does that before calling in.
 */
package com.velterio.bracelet.model.login.model

import com.velterio.bracelet.model.login.inner.LoginContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.model.BaseYuboModel

class LoginModel : BaseYuboModel(), LoginContract.Model {
    override fun register(phone: String, verifycode: String, password: String, callback: DataCallBack<Any>) {
        NetManager.register(phone, verifycode, password, object : BaseUIHttpTaskListener<Any>() {
            // The flag is read each time the listener is asked, not captured when the request
            // starts, so it reflects the view's state at that moment.
            override fun hasCanceled(): Boolean {
                return this@LoginModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: Any?) {
                callback.onSuccess(data)
            }
        })
    }

    override fun sendSMSMessage(phone: String, callback: DataCallBack<String>) {
        // Only the phone goes out here. The presenter's type argument is not passed on, so the
        // request is the same for a login code and a register code.
        NetManager.sendSMSMessage(phone, object : BaseUIHttpTaskListener<String>() {
            override fun hasCanceled(): Boolean {
                return this@LoginModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: String?) {
                callback.onSuccess(data)
            }
        })
    }

    override fun loadLogin(phone: String, verifycode: String, registrationID: String, code: String, password: String, callback: DataCallBack<List<SessionBean>>) {
        // All three presenter logins end up in NetManager.codeLogin. They differ only in which of
        // phone, verifycode, code and password are non-empty.
        NetManager.codeLogin(phone, verifycode, registrationID,code,password, object : BaseUIHttpTaskListener<List<SessionBean>>() {
            override fun hasCanceled(): Boolean {
                return this@LoginModel.isViewDestroy
            }

            override fun onError(error: Int, message: String?) {
                callback.onError(error, message)
            }

            override fun onSuccess(data: List<SessionBean>?) {
                callback.onSuccess(data)
            }
        })
    }
}
