/*
 * Wallet screen that shows a balance string passed in by the caller and offers a withdraw button.
 * The value travels as the "yubei_total" extra: startWalletActivity puts it, getBundleExtras
 * copies it into yubeiTotal, and initView writes it to tvWallet. The displayed value therefore
 * depends on getBundleExtras running before initView. Tapping tvTiXian opens a confirm dialog
 * whose right button launches another installed app when a session is cached, or shows a toast
 * asking the user to install it.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.velterio.bracelet.R
import com.velterio.libcommon.dialog.CommonAlertDialog
import com.velterio.libcommon.dialog.DialogClickListener
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import kotlinx.android.synthetic.main.activity_wallet.*

/**
 * 钱包界面
 */
class WalletActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener {



    // Stays "" when the extra is absent, because getBundleExtras reads the key with an empty
    // default.
    private var yubeiTotal = ""

    companion object {
        fun startWalletActivity(context: Context, yubeiTotal: String) {
            val intent = Intent(context, WalletActivity::class.java)
            // The key must match the one read in getBundleExtras.
            intent.putExtra("yubei_total", yubeiTotal)
            context.startActivity(intent)
        }
    }


    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_wallet
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun getBundleExtras(extras: Bundle?) {
        super.getBundleExtras(extras)
        // Null extras throw NullPointerException, so this screen must be started with an intent
        // that carries extras, as startWalletActivity does.
        if (extras != null) {
            yubeiTotal = extras.getString("yubei_total", "")
        } else {
            throw NullPointerException()
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            // Only the withdraw button is registered with this listener.
            R.id.tvTiXian -> {
             showSettingNotifactionPop()
            }
        }
    }

    override fun initData() {
    }

    // The white toolbar goes with the bottom line that initView hides.
    override fun initCommonToolBarBg(): ToolBarView.ToolBarBg {
        return ToolBarView.ToolBarBg.WHITE
    }


    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("钱包")
        tvTiXian.setOnClickListener(this)
        setToolBarBottomLineVisible(false)
        tvWallet.text = yubeiTotal
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        if (event == ToolBarView.ViewType.LEFT_IMAGE) {
            finish()
        }
    }

    // 提示并跳转到娱播app
    fun showSettingNotifactionPop() {
        // The dialog has an empty title, content from a string resource, a cancel button on the
        // left and a "go open" button on the right.
        val dialog = CommonAlertDialog(this)
        dialog.setType(CommonAlertDialog.DialogType.Confirm)
        dialog.setTitle("")
        dialog.setContentResId(R.string.notification_yubei)
        dialog.setLeftBtnText("取消")
        dialog.setRightBtnText("去打开")
        dialog.setListener(object : DialogClickListener.DefaultLisener() {
            override fun onRightBtnClick(view: View) {
                // The session is read when the button is tapped, not when the screen opens; a
                // missing entry gives null.
                var sessionBean :SessionBean? =  CacheHelper.getInstance().getParamsCacheManager().getSPParam("session", SessionBean::class.java,null)

                // There are three outcomes. If the package is installed and a session exists, the
                // app is launched. If it is installed but no session exists, nothing happens. If
                // it is not installed, a toast asks the user to download it.
                if(AppUtils.isAppInstalled("com.velterio.yubo")){
                    if(sessionBean!=null){
                        var intent: Intent? = packageManager.getLaunchIntentForPackage("com.velterio.yubo")
                        startActivity(intent)
                    }
                }else{
                    ToastUtils.showShort("请先到应用市场下载娱播app")
                }

            }
        })
        dialog.show()

    }
}
