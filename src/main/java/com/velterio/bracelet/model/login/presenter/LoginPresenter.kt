/*
 * Drives the login screen. Each action checks its input in a fixed order and stops at the first
 * failure with a toast; otherwise it shows a progress dialog and hands the request to LoginModel.
 * Every callback returns at once if the view is destroyed, then hides the dialog. Errors show the
 * server's message, while success depends on the action. The three logins share model.loadLogin,
 * and on success they store the first SessionBean under "session" before opening the next screen
 * and finishing this one.
 */
package com.velterio.bracelet.model.login.presenter

import android.text.TextUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.StringUtils
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.login.inner.LoginContract
import com.velterio.bracelet.model.login.model.LoginModel
import com.velterio.bracelet.model.login.ui.BindAccountActivity
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.presenter.BaseYuboPresenter
import com.velterio.push.YuboPushHelper

class LoginPresenter : BaseYuboPresenter<LoginActivity, LoginModel>(), LoginContract.Presenter {
    override fun register(phone: String, verifycode: String, password: String) {
        // Checks run in this order: empty phone, phone format, code, then password length. Only
        // the first problem found is reported.
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号码")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(verifycode)) {
            view.showToast("请输入验证码")
            return
        }
        // Both bounds are inclusive: a length of 5 or 17 is rejected, while 6 and 16 pass.
        if (StringUtils.length(password) < 6 || StringUtils.length(password) > 16) {
            view.showToast("请输入6-16位数密码")
            return
        }
        // The dialog is shown only after validation passes, and each callback path below hides it
        // unless the view is already gone.
        view.showProgressDialog()
        model.register(phone, verifycode, password,object : DataCallBack<Any> {
            override fun onSuccess(data: Any?) {
                // The callback may arrive after the screen is destroyed. Returning first keeps
                // every view call below from running then.
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                // A null payload hides the dialog but shows no toast and does not switch to the
                // login case.
                if (data != null) {
                    view.showToast("注册成功，请登录")
                    view.showLoginCase()
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    override fun sendSMSMessage(phone: String, type: Int) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号码")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        view.showProgressDialog()
        model.sendSMSMessage(phone,object : DataCallBack<String> {
            override fun onSuccess(data: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                if (data != null) {
                    view.showToast("发送验证码成功")
                    // A type of 1 calls sendSMSLoginCode, and any other value calls
                    // sendSMSRegistCode. Both run only when the payload is non-null.
                    if (type == 1){
                        view.sendSMSLoginCode()
                    }else{
                        view.sendSMSRegistCode()
                    }
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    override fun initModel(): LoginModel {
        return LoginModel()
    }

    //验证码登陆
    override fun codeLogin(phone: String, verifycode: String) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号码")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        if (TextUtils.isEmpty(verifycode)) {
            view.showToast("请输入验证码")
            return
        }
        // This path has no password check because code login never sends a password.
        view.showProgressDialog()
        // The push registration ID goes with every login request. The !! throws if Core has no
        // context yet.
        val registrationID = YuboPushHelper.getInstance().getRegistrationID(Core.getContext()!!)
        // Code and password are sent empty, so only phone and verifycode carry credentials.
        model.loadLogin(phone, verifycode, registrationID,"","",object : DataCallBack<List<SessionBean>> {
            override fun onSuccess(data: List<SessionBean>?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                if (data != null) {
                    // Only element 0 is stored, and any further sessions in the list are ignored.
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam<SessionBean?>("session", data[0])
                    MainActivity.start(getActivity())
                    view.finish()
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    //手号密码登陆
    override fun pwdLogin(phone: String, password: String) {
        if (TextUtils.isEmpty(phone)) {
            view.showToast("请输入手机号码")
            return
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.showToast("请输入正确的手机号码")
            return
        }
        if (StringUtils.length(password) < 6 || StringUtils.length(password) > 16) {
            view.showToast("请输入6-16位数密码")
            return
        }
        view.showProgressDialog()
        val registrationID = YuboPushHelper.getInstance().getRegistrationID(Core.getContext()!!)
        // Here verifycode and code are sent empty, and the password carries the credential.
        model.loadLogin(phone, "", registrationID, "",password,object : DataCallBack<List<SessionBean>> {
            override fun onSuccess(data: List<SessionBean>?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                if (data != null) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam<SessionBean?>("session", data[0])
                    // Unlike code login, this path also saves the phone number under
                    // "user_account".
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam("user_account", phone)
                    MainActivity.start(getActivity())
                    view.finish()
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }

    //微信登陆
    override fun weiChatLogin(code:String) {
        // No input checks run here; the code is passed to the model exactly as given.
        view.showProgressDialog()
        val registrationID = YuboPushHelper.getInstance().getRegistrationID(Core.getContext()!!)
        val userAccount = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)?.useraccount
        // Phone and verifycode are empty here, and code carries the WeChat value.
        model.loadLogin("", "", registrationID, code,"",object : DataCallBack<List<SessionBean>> {
            override fun onSuccess(data: List<SessionBean>?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                if (data != null) {
                    CacheHelper.getInstance().paramsCacheManager.saveSPParam<SessionBean?>("session", data[0])
                    // null2Length0 turns a null account into an empty string, so null and blank
                    // accounts take the same branch below.
                    val useraccount = StringUtils.null2Length0(data[0].useraccount)
                    // isEmpty is true when the account has non-blank text. For example, an empty
                    // or blank account gives false, so the branch below takes the binding path.
                    val isEmpty = useraccount.isNotBlank()
                    // With no phone account, a toast asks the user to bind a phone number and
                    // BindAccountActivity opens; otherwise MainActivity opens. This screen
                    // finishes on both paths.
                    if (!isEmpty){
                        com.blankj.utilcode.util.ToastUtils.showShort("请先绑定手机号")
                        BindAccountActivity.start(getActivity())
                    }else{
                        MainActivity.start(getActivity())
                    }
                    view.finish()
                }
            }

            override fun onError(errorCode: Int?, errorMessage: String?) {
                if (isViewDestroyed) {
                    return
                }
                view.hideProgressDialog()
                view.showToast(errorMessage)
            }
        })
    }
}
