/*
 * Lets a user whose account arrives as an Intent extra request an SMS verification code and then
 * set a new password with it. Tapping the code button calls NetManager.sendSMSMessage, and on
 * success sendSMSCode starts a Handler-driven countdown that keeps that button disabled until it
 * runs out. The confirm button checks both fields and calls NetManager.changePassword, finishing
 * the screen on success. onDestroy removes the pending countdown so it stops touching views.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.ColorUtils
import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.roundview.RoundRelativeLayout
import com.flyco.roundview.RoundTextView
import com.velterio.bracelet.R
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class ForgetPwdActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {


    companion object{
        /**
         * The account passed here is read back under the same "account" key in getBundleExtras.
         */
        fun startForgetPwdActivity(context: Context, account:String){
            val inter = Intent(context, ForgetPwdActivity::class.java)
            inter.putExtra("account", account)
            context.startActivity(inter)
        }
    }

    /**
     * Account the code and the password change are requested for; it stays empty when the extra is
     * missing, and that empty value is still sent to the server.
     */
    private var account = ""

    override fun getLayoutResId(): Int {
        return R.layout.activity_forget_pwd;
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle) {
        account = extras.getString("account", "")
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("修改密码")
        findViewById<RoundRelativeLayout>(R.id.rlGetVerify).setOnClickListener(this)
        findViewById<RoundTextView>(R.id.tvChangeSure).setOnClickListener(this)
        findViewById<AppCompatImageView>(R.id.ivTogglePwd).setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivTogglePwd->{
                // mPwdVorG true means the password is currently shown as plain text, so this
                // branch masks it and clears the flag; the else branch reveals it.
                if(mPwdVorG){
                    mPwdVorG = false;
                    findViewById<AppCompatImageView>(R.id.ivTogglePwd).setImageResource(R.drawable.icon_login_eyes_close);
                    findViewById<AppCompatEditText>(R.id.etPwd). inputType = InputType.TYPE_TEXT_VARIATION_PASSWORD or InputType.TYPE_CLASS_TEXT;
                }else{
                    mPwdVorG = true;
                    findViewById<AppCompatImageView>(R.id.ivTogglePwd).setImageResource(R.drawable.icon_login_eyes_open);
                    findViewById<AppCompatEditText>(R.id.etPwd). inputType = InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD or InputType.TYPE_CLASS_TEXT;
                }
            }
            R.id.tvChangeSure->{
                val verto:String = findViewById<AppCompatEditText>(R.id.etVerify).text.toString()
                val changePwd:String = findViewById<AppCompatEditText>(R.id.etPwd).text.toString()
                // Only empty fields are rejected, and the code is checked before the password, so
                // with both empty only the code prompt shows; a value of only spaces passes.
                if(verto.length <=0){
                    ToastUtils.showShort("请输入验证码");
                    return
                }
                if(changePwd.length <=0){
                    ToastUtils.showShort("请输入密码");
                    return
                }

                // The dialog is hidden in both callbacks unless the view was already destroyed.
                showProgressDialog()

                NetManager.changePassword(StringUtils.null2Length0(account), changePwd, verto, object :BaseUIHttpTaskListener<Any>(){

                    override fun onSuccess(data: Any?) {
                        // Skips UI work if the screen was closed while the request was in flight.
                        if(isViewDestroyed){
                            return
                        }
                        hideProgressDialog();
                        ToastUtils.showShort("修改成功,请登录")
                        finish();
                    }

                    override fun onError(error: Int, message: String?) {
                        if(isViewDestroyed){
                            return
                        }
                        ToastUtils.showShort(message)
                        hideProgressDialog();
                    }
                });

            }
            // Requesting a code does not disable this button by itself; that happens only in
            // sendSMSCode, after the server accepts the request.
            R.id.rlGetVerify->{
                showProgressDialog();

                NetManager.sendSMSMessage(StringUtils.null2Length0(account), object :BaseUIHttpTaskListener<String>(){
                    override fun onSuccess(data: String?) {
                        if(isViewDestroyed){
                            return
                        }
                        hideProgressDialog();
                        sendSMSCode();
                    }

                    override fun onError(error: Int, message: String?) {
                        if(isViewDestroyed){
                            return
                        }
                        ToastUtils.showShort(message)
                        hideProgressDialog();
                    }
                });

            }
        }
    }

    /**
     * The left toolbar image acts as back; other toolbar events are ignored.
     */
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when(event){
            ToolBarView.ViewType.LEFT_IMAGE->{
                finish();
            }
        }
    }


    /**
     * Password visibility flag, false at start and flipped by ivTogglePwd.
     */
    private var mPwdVorG = false;
    /**
     * Seconds left before another code may be requested; reset to 60 by sendSMSCode and
     * decremented by the runnable.
     */
    private var recLen = 60;
    private val handler: Handler = Handler()
    // Counts the resend delay down once a second, then re-enables the button.
    private val runnable: Runnable = object : Runnable {
        override fun run() {
            // Decrements before displaying, so from 60 the first tick shows 59s; the tick that
            // reaches 0 runs about 59 seconds after the first and takes the else branch.
            recLen = recLen - 1
            if (recLen > 0) {
                findViewById<RoundRelativeLayout>(R.id.rlGetVerify).setEnabled(false);
                findViewById<AppCompatTextView>(R.id.tvGetVerify).setTextColor(ColorUtils.getColor(R.color.color_bebebe));
                findViewById<AppCompatTextView>(R.id.tvGetVerify).setText(recLen.toString()+"s");
                handler.postDelayed(this, 1000)
            } else {
                handler.removeCallbacks(this)
                findViewById<AppCompatTextView>(R.id.tvGetVerify).setTextColor(ColorUtils.getColor(R.color.color_e6bf00));
                findViewById<RoundRelativeLayout>(R.id.rlGetVerify).setEnabled(true);
                findViewById<AppCompatTextView>(R.id.tvGetVerify).setText("重新发送");
            }
        }
    }

    fun sendSMSCode() {
        recLen = 60
        // Removing before posting keeps a second call from running two countdowns that would both
        // decrement recLen each second.
        handler.removeCallbacks(runnable)
        handler.post(runnable)

        // Disabled here as well because post only queues the first tick, which would leave the
        // button clickable until that tick runs.
        findViewById<RoundRelativeLayout>(R.id.rlGetVerify).setEnabled(false);

        // The focus flags are set before requestFocus, which has no effect on a view that is not
        // focusable.
        findViewById<AppCompatEditText>(R.id.etVerify).isFocusable = true
        findViewById<AppCompatEditText>(R.id.etVerify).isFocusableInTouchMode = true
        findViewById<AppCompatEditText>(R.id.etVerify).requestFocus()
    }

    override fun onDestroy() {
        // Stops the countdown so no tick calls findViewById after the activity is gone.
        handler.removeCallbacks(runnable)
        super.onDestroy()
    }
}
