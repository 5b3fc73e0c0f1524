/*
 * Second step of a password reset: it receives the account and verification code from the
 * launching intent and asks for the new password twice. If both entries are non-blank and equal,
 * it sends the account, the password and the code to NetManager.changePassword. On success it
 * shows a toast and finishes so the user can log in; on failure it shows the server message and
 * stays open. The extra keys written by startForgetPwd2Activity must match the ones read in
 * getBundleExtras.
 */
package com.velterio.bracelet.model.login.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.blankj.utilcode.util.StringUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_forget_pwd2.*

class ForgetPwd2Activity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.activity_forget_pwd2
    }

    companion object {
        /**
         * The keys "verifyCode" and "account" must stay identical to those read in
         * getBundleExtras.
         */
        fun startForgetPwd2Activity(context: Context, account: String, verifyCode: String) {
            val intent = Intent(context, ForgetPwd2Activity::class.java)
            intent.putExtra("verifyCode", verifyCode)
            intent.putExtra("account", account)
            context.startActivity(intent)

        }
    }

    private var verifyCode = ""
    private var account = ""

    override fun getBundleExtras(extras: Bundle) {
        // The default argument makes both fields fall back to an empty string instead of null when
        // a key is missing.
        verifyCode = extras.getString("verifyCode", "")
        account = extras.getString("account", "")
    }

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("忘记密码")
        // The confirm button is the only click target wired, so onClick needs just one branch.
        tvChangeSure.setOnClickListener(this)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvChangeSure-> {
                val pwd1 = etPwd1.text.toString()
                val pwd2 = etPwd2.text.toString()
                // Blank input is checked before equality. For example, "abc" and "abd" pass the
                // blank check, fail the comparison and trigger the mismatch toast without a
                // request.
                if (pwd1.isBlank() || pwd2.isBlank()) {
                    ToastUtils.showShort("请输入密码")
                } else {
                    if (pwd1 == pwd2) {
                        showProgressDialog()
                        NetManager.changePassword(StringUtils.null2Length0(account), pwd1, verifyCode, object :
                            BaseUIHttpTaskListener<Any>() {
                            override fun onSuccess(dataString: Any?) {
                                // Once the view is destroyed, the toast and finish are skipped.
                                if (isViewDestroyed) {
                                    return
                                }
                                hideProgressDialog()
                                ToastUtils.showShort("修改成功,请登录")
                                finish()
                            }

                            // The server's message is shown and the dialog hidden, leaving the
                            // fields in place for another try.
                            override fun onError(error: Int, message: String?) {
                                if (isViewDestroyed) {
                                    return
                                }
                                ToastUtils.showShort(message)
                                hideProgressDialog()
                            }
                        })
                    } else {
                        ToastUtils.showShort("两次输入的密码不一致")
                    }
                }
            }
        }
    }

    // Only the left image closes the screen; every other toolbar view type falls through the when
    // and does nothing.
    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
        }
    }

    // The toolbar is shown here, which makes the back handling in onClickToolBarView reachable.
    override fun enabledVisibleToolBar(): Boolean {
        return true
    }
}
