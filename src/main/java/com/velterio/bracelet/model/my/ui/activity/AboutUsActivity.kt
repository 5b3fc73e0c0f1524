/*
 * Shows an about screen with its own title bar in place of the base toolbar, the installed app
 * version, and two text links that open the service agreement and the privacy policy in a
 * full-screen web activity. initView routes every tap to this activity's onClick. onClick either
 * closes the screen or passes a title and page address to CommonWebActivity.startFull. Other
 * screens open it through the companion start method.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.RelativeLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.BarUtils
import com.velterio.bracelet.R
import com.velterio.bracelet.model.web.ui.CommonWebActivity
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter

class AboutUsActivity : BaseYuboActivity<DefaultYuboPresenter>(),View.OnClickListener {
    /**
     * Returning false hides the base class toolbar, which is why the layout carries its own back
     * arrow and title row.
     */
    override fun enabledVisibleToolBar(): Boolean = false

    override fun getLayoutResId(): Int = R.layout.activity_about_us

    override fun initData() {

    }

    override fun initPresenter(): DefaultYuboPresenter = DefaultYuboPresenter()

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        findViewById<AppCompatImageView>(R.id.ivBack).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvProtocal).setOnClickListener(this)
        findViewById<AppCompatTextView>(R.id.tvXieyi).setOnClickListener(this)

        // Top padding equal to the status bar height places the custom title row below the status
        // bar, so the two do not overlap.
        findViewById<RelativeLayout>(R.id.rlTitlle).setPadding(0, BarUtils.getStatusBarHeight(), 0, 0)
        // The version name is read from the installed package at runtime, so it always matches the
        // build being run.
        findViewById<AppCompatTextView>(R.id.tvVersion).text = AppUtils.getAppVersionName()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivBack -> finish()
            R.id.tvXieyi -> {
                CommonWebActivity.startFull(this,"服务协议","https://app.example/agreement/healthyuser.html")
            }
            R.id.tvProtocal -> {
                CommonWebActivity.startFull(this,"隐私政策","https://app.example/agreement/healthyprivicy.html")
            }
        }
    }

    companion object {
        fun startAboutUsActivity(context:Context) {
            context.startActivity(Intent(context, AboutUsActivity::class.java))
        }
    }
    /**
     * Builds a two-button confirm dialog. Its body text comes from R.string.notification_yubei,
     * with cancel on the left and the action on the right, and the dialog is shown at once.
     */
    fun showSettingNotifactionPop() {
        val dialog  = CommonAlertDialog(this)
        dialog.type = CommonAlertDialog.DialogType.Confirm
        dialog.title= ""
        dialog.contentResId =R.string.notification_yubei
        dialog.leftBtnText = "取消"
        dialog.rightBtnText = "去打开"
        dialog.listener = object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
            }
        }
        dialog.show();
    }
}
