/*
 * First step of password recovery: the user enters a phone number, which is checked with
 * NetManager.verifyRegistered. A TextWatcher on the phone field keeps the submit button and the
 * clear icon in step with whether the trimmed text is empty. When the server reports the account
 * as registered, ForgetPwdVerifyInputActivity is started with that account and this screen
 * finishes; otherwise a toast asks the user to register.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.flyco.roundview.RoundTextView
import com.google.gson.internal.LinkedTreeMap
import com.velterio.bracelet.R
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class ForgetPwdInputPhoneActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    companion object{
        fun starForgetPwdInputPhoneActivity(context: Context){
            context.startActivity(Intent(context, ForgetPwdInputPhoneActivity::class.java));
        }
    }


    override fun getLayoutResId(): Int {
        return R.layout.activity_foget_pwd_input_phone;
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    /**
     * Nothing to read, because starForgetPwdInputPhoneActivity puts no extras on its Intent.
     */
    override fun getBundleExtras(extras: Bundle) {
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when(event){
            ToolBarView.ViewType.LEFT_IMAGE->{
                finish();
            }
        }
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("忘记密码");

        // Starts disabled; the watcher below enables it once non-blank text is typed.
        findViewById<RoundTextView>(R.id.tvSubmit).setEnabled(false);

        findViewById<RoundTextView>(R.id.tvSubmit).setOnClickListener(this);
        findViewById<AppCompatImageView>(R.id.ivDel).setOnClickListener(this);

        findViewById<AppCompatEditText>(R.id.etPhone).addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable) {
                val userName = s.toString()
                // Blank input such as "   " counts as empty here, which hides the clear icon and
                // disables submit.
                if (StringUtils.null2Length0(userName.trim()).length > 0 ) {
                    findViewById<AppCompatImageView>(R.id.ivDel).visibility = View.VISIBLE;
                    // The delegate background colour is swapped together with the enabled state,
                    // so the button's look matches whether it can be tapped.
                    findViewById<RoundTextView>(R.id.tvSubmit).delegate.setBackgroundColor(Color.parseColor("#FEE514"));
                    findViewById<RoundTextView>(R.id.tvSubmit).setEnabled(true);
                } else {
                    findViewById<AppCompatImageView>(R.id.ivDel).visibility = View.GONE;
                    findViewById<RoundTextView>(R.id.tvSubmit).delegate.setBackgroundColor(Color.parseColor("#cccccc"));
                    findViewById<RoundTextView>(R.id.tvSubmit).setEnabled(false);
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }
        })
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivDel->{
                // Clearing the text fires afterTextChanged, which hides this icon and disables
                // submit.
                findViewById<AppCompatEditText>(R.id.etPhone).setText("");
            }
            R.id.tvSubmit->{
                // The raw text is sent, so leading or trailing spaces reach the server even though
                // the enablement check trims them.
                val account:String = findViewById<AppCompatEditText>(R.id.etPhone).text.toString()


                showProgressDialog();
                // The dialog is hidden in both callbacks unless the view was destroyed first.
                NetManager.verifyRegistered(StringUtils.null2Length0(account), object :BaseUIHttpTaskListener<Any>() {
                    override fun onSuccess(data: Any?) {
                        if (isViewDestroyed) {
                            return
                        }
                        hideProgressDialog()
                        // Gson turns an untyped JSON object into a LinkedTreeMap, so the response
                        // is read as a string-keyed map.
                        val resu = data as LinkedTreeMap<String, Any>;
                        val isRegister = resu.get("IsRegistered") as Boolean;

                        // Only a registered account moves on; this screen finishes, so it is no
                        // longer on the back stack beneath the next step.
                        if(isRegister){
                            ForgetPwdVerifyInputActivity.startForgetPwdVerifyInputActivity(this@ForgetPwdInputPhoneActivity, account)
                            finish();
                        }else{
                            ToastUtils.showShort("该账号还未注册,请先注册")
                        }
                    }

                    override fun onError(error: Int, message: String?) {
                        if (isViewDestroyed) {
                            return
                        }
                        ToastUtils.showShort(message)
                        hideProgressDialog()
                    }
                });

            }
        }
    }
}
