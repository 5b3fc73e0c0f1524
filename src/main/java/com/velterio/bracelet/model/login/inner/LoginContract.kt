/*
 * Declares the view, presenter and model roles for login and registration: the presenter takes raw
 * user input for code, password and WeChat login, registration and SMS sending, and the model
 * exposes the network calls it hands that input to.
 */
package com.velterio.bracelet.model.login.inner

import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.uibase.inner.IBaseYuboView
import com.velterio.libservice.uibase.model.IBaseYuboModel
import com.velterio.libservice.uibase.presenter.IBaseYuboPresenter

interface LoginContract {

    interface View : IBaseYuboView {

    }

    interface Presenter : IBaseYuboPresenter {
        fun codeLogin(phone: String, verifycode: String)
        fun pwdLogin(phone: String, password: String)
        fun weiChatLogin(code:String)
        fun register(phone: String, verifycode: String, password: String)
        fun sendSMSMessage(phone: String, type: Int)
    }

    interface Model : IBaseYuboModel {
        /**
         * One call serves every login kind. Callers fill the credentials that apply and pass empty
         * strings for the rest.
         */
        fun loadLogin(phone: String, verifycode: String, registrationID: String, code: String, password: String, callback: DataCallBack<List<SessionBean>>)
        fun register(phone: String, verifycode: String, password: String, callback: DataCallBack<Any>)
        fun sendSMSMessage(phone: String, callback: DataCallBack<String>)
    }

}
