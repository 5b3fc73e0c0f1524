/*
 * Runs the first screen of both the forgot-password and change-password flows, where the user
 * enters an account and the server confirms that it is registered. The "pwd" extra only picks the
 * toolbar title. Both flows then go on to ForgetPwdActivity. A text watcher enables submit only
 * while the trimmed input is non-empty and shows the clear icon at the same time. Submit calls
 * verifyRegistered and reads the IsRegistered flag from the response map to decide whether to move
 * on or show a toast.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.internal.LinkedTreeMap
import com.velterio.bracelet.R
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_check_account.*

/**
 * 忘记密码，修改密码，验证输入账号，已验证是否已注册
 */
class VerifyRegisteredActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    // A value of "1" selects the forgot-password title, and any other value, including the empty
    // default, selects the change-password title; the value is not used for anything else here.
    private var type = ""
    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun getBundleExtras(extras: Bundle) {
        type = extras.getString("pwd", "")
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        if (type == "1") {
            setToolBarTitle("忘记密码")
        } else {
            setToolBarTitle("修改密码")
        }
        // Disabled at start, because the watcher only runs once text changes.
        tvSubmit.isEnabled = false
        tvSubmit.setOnClickListener(this)
        ivDel.setOnClickListener(this)
        etPhone.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(edt: Editable) {
                val temp = edt.toString()
                val account = temp.trim()
                // Trimming means input made only of spaces keeps submit disabled and gray, while
                // the background and the enabled state always change together.
                if (StringUtils.null2Length0(account).isNotEmpty()) {
                    ivDel.visibility = View.VISIBLE
                    tvSubmit.delegate.backgroundColor = Color.parseColor("#FEE514")
                    tvSubmit.isEnabled = true
                } else {//未填写账号则置灰
                    ivDel.visibility = View.GONE
                    tvSubmit.delegate.backgroundColor = Color.parseColor("#cccccc")
                    tvSubmit.isEnabled = false
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
        })
    }

    override fun onClick(view: View) {
        when (view.id) {
            //点击删除输入框文字
            R.id.ivDel -> etPhone.setText("")

            //点击提交，判断是否输入账号，判断账号是否已注册
            R.id.tvSubmit -> {
                // Unlike the enable check, this text is not trimmed, so any spaces around it are
                // sent to the server and passed to the next screen.
                val account = etPhone.text.toString()

                showProgressDialog()
                NetManager.verifyRegistered(StringUtils.null2Length0(account), object : BaseUIHttpTaskListener<Any>() {
                    override fun onSuccess(data: Any?) {
                        if (isViewDestroyed) {
                            return
                        }
                        hideProgressDialog()
                        // Gson gives the untyped response as a LinkedTreeMap; the "IsRegistered"
                        // entry is expected to hold a Boolean.
                        val isRegistered = (data as LinkedTreeMap<*, *>?)!!["IsRegistered"]
                        if (isRegistered as Boolean) {
                            // The registered account goes forward whatever the type, and finish
                            // removes this screen from the back stack.
                            ForgetPwdActivity.startForgetPwdActivity(this@VerifyRegisteredActivity, account)
                            finish()
                        } else {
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

                })
            }
        }
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> finish()
        }
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_check_account
    }

    companion object {
        /**
         * type==1:忘记密码，其他:修改密码
         */
        fun startVerifyRegisteredActivity(context: Context, type: String) {
            val intent = Intent(context, VerifyRegisteredActivity::class.java)
            // The "pwd" key must match the one getBundleExtras reads.
            intent.putExtra("pwd", type)
            context.startActivity(intent)
        }
    }
}
