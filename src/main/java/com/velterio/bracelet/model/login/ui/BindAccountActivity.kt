/*
 * Binds a phone number to the current account through two network calls, an SMS code request and
 * the bind request. The code button checks the phone format, disables itself and starts a
 * 60-second countdown before the SMS request returns. The bind button runs only when the agreement
 * checkbox is ticked, and it also checks the phone and code fields. A successful bind writes the
 * phone number into the cached session, opens MainActivity and closes this screen. The countdown
 * fields are shared by sendCode, the runnable and onDestroy, which must clear pending posts so the
 * countdown stops touching views after destruction.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.RegexUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libcommon.util.DoubleClickUtils
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_bind_account.*

class BindAccountActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {

    // Launcher that needs no extras, because the screen reads everything it uses from its own
    // input fields.
    companion object {

        fun start(context: Context) {
            context.startActivity(Intent(context, BindAccountActivity::class.java))
        }
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    // Makes this activity the single listener for the code button, the bind button and both
    // agreement links, so onClick dispatches on the view id.
    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        super.initView(rootView, savedInstanceState)

        setToolBarTitle(R.string.title_login)

        rlCreateGetVerify.setOnClickListener(this)
        rlBind.setOnClickListener(this)
        tvProtocal1.setOnClickListener(this)
        tvProtocal4.setOnClickListener(this)
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_bind_account
    }

    // Pending callbacks are removed before super.onDestroy(), so a queued tick never runs against
    // the views of a destroyed activity.
    override fun onDestroy() {
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg =
        ToolBarView.ToolBarBg.WHITE

    override fun enabledVisibleToolBar(): Boolean {
        return false
    }

    // Taps that DoubleClickUtils reports as invalid are dropped before the keyboard is hidden or
    // any request starts.
    override fun onClick(v: View) {
        if (DoubleClickUtils.getInstance().isInvalidClick) {
            return
        }

        KeyboardUtils.hideSoftInput(v)

        when (v.id) {
            R.id.rlBind -> {
                // Each check returns early in a fixed order: agreement checkbox, then phone
                // format, then a non-blank code. No progress dialog is shown until all of them
                // pass.
                if (checkBox.isChecked) {
                    val phoneStr = etCreateAccount.text.toString()
                    val code = etCreateVerify.text.toString()
                    if (!RegexUtils.isMobileSimple(phoneStr)) {
                        ToastUtils.showShort("请输入正确的手机号码")
                        return
                    } else if (code.isBlank()) {
                        ToastUtils.showShort("请输入验证码")
                        return
                    }
                    showProgressDialog()
                    NetManager.bindAccount(phoneStr, code, object : BaseUIHttpTaskListener<Any>() {
                        override fun onSuccess(dataString: Any?) {
                            // The cached session is read, its account is replaced with the bound
                            // phone, and it is saved under the same "session" key. This runs
                            // before the isViewDestroyed check, so the cache is updated even if
                            // the screen is gone.
                            val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                            session.useraccount = phoneStr
                            CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", session)
                            // Once the view is destroyed, only the UI steps are skipped.
                            if (isViewDestroyed) return
                            hideProgressDialog()
                            ToastUtils.showShort("绑定成功")
                            MainActivity.start(this@BindAccountActivity)
                            finish()
                        }

                        override fun onError(error: Int, message: String?) {
                            if (isViewDestroyed) return
                            hideProgressDialog()
                            ToastUtils.showShort(message)
                        }
                    })
                } else {
                    ToastUtils.showShort("你还未阅读同意服务隐私协议")
                }
            }
            R.id.rlCreateGetVerify -> {
                val phoneStr = etCreateAccount.text.toString()
                // The button is disabled at once so a second tap cannot send another request. It
                // is re-enabled here only for an invalid phone; otherwise the countdown controls
                // it.
                rlCreateGetVerify.setEnabled(false)
                if (!RegexUtils.isMobileSimple(phoneStr)) {
                    ToastUtils.showShort("请输入正确的手机号码")
                    rlCreateGetVerify.setEnabled(true)
                    return
                }

                showProgressDialog()
                // The countdown starts before the send result is known, so it runs whether the SMS
                // request succeeds or fails.
                sendCode()
                NetManager.sendSMSMessage(phoneStr, object : BaseUIHttpTaskListener<String>() {
                    override fun onSuccess(dataString: String?) {
                        if (isViewDestroyed) return
                        hideProgressDialog()
                        ToastUtils.showShort("验证码发送成功")
                    }

                    // An error only dismisses the dialog and shows no message, and the countdown
                    // keeps running.
                    override fun onError(error: Int, message: String?) {
                        if (isViewDestroyed) return
                        hideProgressDialog()
                    }
                })
            }
            R.id.tvProtocal1 ->
                CommonWebActivity.startFull(this, "用户服务协议", "https://app.example/agreement/healthyuser.html")
            R.id.tvProtocal4 ->
                CommonWebActivity.startFull(this, "隐私政策", "https://app.example/agreement/healthyprivicy.html")
        }
    }

    // Seconds left before a resend is allowed. sendCode resets it to 60 and the runnable
    // decrements it before each display.
    private var recLen = 60
    // Created on the activity's thread, so the runnable's view updates run on the UI thread.
    private val handler = Handler()

    // Counts the resend button down once per second until it can be used again.
    private val runnable = object : Runnable {
        // Traced from sendCode: the first run shows "59s", and each later run one second apart
        // shows one less. The run that brings recLen to 0 restores the colour, re-enables the
        // button and posts nothing further.
        override fun run() {
            recLen--
            if (recLen > 0) {
                rlCreateGetVerify.setEnabled(false)
                tvCreateGetVerify.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
                tvCreateGetVerify.text = "${recLen}s"
                handler.postDelayed(this, 1000)
            } else {
                tvCreateGetVerify.setTextColor(ColorUtils.getColor(R.color.color_e6bf00))
                rlCreateGetVerify.setEnabled(true)
                tvCreateGetVerify.text = "重新发送"
            }
        }
    }

    fun sendCode() {
        recLen = 60
        // Removing callbacks before posting keeps a single chain alive, so a repeated call
        // restarts from 60 instead of adding a second, faster countdown.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
        rlCreateGetVerify.setEnabled(false)
        // Moves focus to the code field so the user can type the received code straight away.
        etCreateVerify.setFocusable(true)
        etCreateVerify.setFocusableInTouchMode(true)
        etCreateVerify.requestFocus()
    }
}
