/*
 * Runs the step of the forgot-password flow that sends an SMS code to the account passed in the
 * intent and then checks the code the user types in. initView sends the first code at once. Each
 * successful send, whether from initView or from a tap on rlGetVerify, calls sendSMSCode, which
 * restarts a once-a-second countdown on the handler. That countdown keeps rlGetVerify disabled
 * until it runs out. Submit checks the code on the server with the same account, then hands both
 * values to ForgetPwd2Activity and closes this screen. onDestroy clears the pending countdown
 * tick, and each network callback returns early when isViewDestroyed is set.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.view.VerificationAction
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_forget_pwd_verifycode.*

/**
 * 验证码界面
 */
class ForgetPwdVerifyInputActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    // Read from the "account" extra and left empty if that extra is missing; null2Length0 wraps it
    // before every network call.
    private var account = ""
    // Seconds left on the resend countdown; sendSMSCode resets it to 60, and the runnable lowers
    // it before drawing, so the label shows 59s down to 1s.
    private var recLen = 60
    // Set only by onInputCompleted, so it stays empty until the code view reports that input is
    // complete, and submit then asks for the code.
    private var verifyCode = ""
    // Created while the activity is being built, so the countdown runnable runs on that same
    // thread and can update views.
    private val handler = Handler()

    override fun getBundleExtras(extras: Bundle) {
        account = extras.getString("account", "")
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("忘记密码")
        // Hidden again by whichever callback of the first SMS request runs.
        showProgressDialog()

        rlGetVerify.setOnClickListener(this)
        submit.setOnClickListener(this)
        tv_phone.text = account
        //获取账号,发送短信验证码
        NetManager.sendSMSMessage(StringUtils.null2Length0(account), object : BaseUIHttpTaskListener<String>() {
            override fun onSuccess(data: String?) {
                if (isViewDestroyed) {
                    return
                }
                hideProgressDialog()
                sendSMSCode()
            }

            override fun onError(error: Int, message: String?) {
                if (isViewDestroyed) {
                    return
                }
                ToastUtils.showShort(message)
                hideProgressDialog()
            }

        })

        //验证码输入监听
        etVerifyCode.setOnVerificationCodeChangedListener(object : VerificationAction.OnVerificationCodeChangedListener {
            override fun onInputCompleted(code: CharSequence?) {
                verifyCode = code.toString()
            }

            override fun onVerCodeChanged(code: CharSequence?, start: Int, before: Int, count: Int) {
            }

        })

    }

    override fun onClick(v: View) {
        when (v.id) {
            //点击重新发送获取账号,发送短信验证码
            R.id.rlGetVerify -> {
                showProgressDialog()
                // Same request as in initView; this button cannot be tapped again until the
                // countdown re-enables it.
                NetManager.sendSMSMessage(StringUtils.null2Length0(account), object : BaseUIHttpTaskListener<String>() {
                    override fun onSuccess(data: String?) {
                        if (isViewDestroyed) {
                            return
                        }
                        hideProgressDialog()
                        sendSMSCode()
                    }

                    override fun onError(error: Int, message: String?) {
                        if (isViewDestroyed) {
                            return
                        }
                        ToastUtils.showShort(message)
                        hideProgressDialog()
                    }

                })
            }
            //点击下一步,验证短信验证码
            R.id.submit -> {
                if (StringUtils.isEmpty(verifyCode)) {
                    ToastUtils.showShort("请输入验证码")
                } else {
                    // A code shorter than four characters gets the same prompt as an empty one,
                    // and no request is made.
                    if (verifyCode.length >= 4) { //是，则判断验证码长度不可小于四位，进行验证
                        showProgressDialog()
                        NetManager.unLoginVerifySMSCode(StringUtils.null2Length0(account), StringUtils.null2Length0(verifyCode), object : BaseUIHttpTaskListener<Any>() {

                            override fun onSuccess(data: Any?) {
                                if (isViewDestroyed) {
                                    return
                                }
                                hideProgressDialog()
                                // The verified account and code go on to the next step; finish
                                // keeps Back from returning to this screen.
                                ForgetPwd2Activity.startForgetPwd2Activity(this@ForgetPwdVerifyInputActivity, account, verifyCode)
                                finish()
                            }

                            override fun onError(error: Int, message: String?) {
                                if (isViewDestroyed) {
                                    return
                                }
                                ToastUtils.showShort(message)
                                hideProgressDialog()
                            }

                        })
                    } else { //否，则提示输入验证码
                        ToastUtils.showShort("请输入验证码")
                    }
                }
            }
        }
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> finish()
        }
    }

    /**
     * 验证码发送成功后,开始60秒倒计时
     */
    fun sendSMSCode() {
        recLen = 60
        // Removing the callback before posting keeps two tick chains from running together, which
        // would make the countdown fall two seconds per second after a quick resend.
        handler.removeCallbacks(runnable)
        handler.post(runnable)
    }

    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Example: after a reset to 60 the first tick shows 59s, and the tick that brings
            // recLen to 0 takes the else branch and re-enables resend.
            recLen--
            if (recLen > 0) {
                tvGetVerify.isEnabled = false
                rlGetVerify.isEnabled = false
                tvGetVerify.setTextColor(ColorUtils.getColor(R.color.color_bebebe))
                tvGetVerify.text = "$recLen" + "s"
                handler.postDelayed(this, 1000)
            } else {
                // This branch posts nothing more, so the chain ends here until sendSMSCode starts
                // it again.
                handler.removeCallbacks(this)
                tvGetVerify.setTextColor(ColorUtils.getColor(R.color.color_e6bf00))
                rlGetVerify.isEnabled = true
                tvGetVerify.text = "重新发送"
            }
        }
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun onDestroy() {
        // Removed before super so that no queued tick updates views after destruction.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_forget_pwd_verifycode
    }

    companion object {
        /**
         * The "account" extra set here is the one getBundleExtras reads.
         */
        fun startForgetPwdVerifyInputActivity(context: Context, account: String) {
            val intent = Intent(context, ForgetPwdVerifyInputActivity::class.java)
            intent.putExtra("account", account)
            context.startActivity(intent)
        }
    }
}
