/*
 * Settings screen that shows the cache size, the app version and two notification statuses, and
 * sends each row tap to an upgrade check, cache clearing, the about page, system settings pages or
 * logout. Logout runs as a chain. onClick calls removeResitionId, which sends the push
 * registration ID to the server. Only a successful reply reaches logout, which clears the IM
 * session, resets band state and cached preferences, opens LoginActivity and then calls
 * finishAllActivities.
 */
package com.velterio.bracelet.model.my.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.AppUtils
import com.blankj.utilcode.util.ToastUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.auth.AuthService
import com.tencent.bugly.beta.Beta
import com.xdandroid.hellodaemon.IntentWrapper
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.bracelet.push.NotificationUtil
import com.velterio.bracelet.utils.AppConfig
import com.velterio.im.NimCacheManager
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.widget.ToolBarView
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.uibase.base.BaseYuboActivity
import com.velterio.libservice.uibase.presenter.DefaultYuboPresenter
import com.velterio.libservice.utils.ACache
import com.velterio.push.YuboPushHelper
import java.io.File
import kotlinx.android.synthetic.main.activity_settings.*
import org.greenrobot.eventbus.EventBus

class SettinsActivity : BaseYuboActivity<DefaultYuboPresenter>(), View.OnClickListener{

    companion object {
        fun startSettinsActivity(context: Context) {
            val intent = Intent(context, SettinsActivity::class.java)
            context.startActivity(intent)
        }
    }

    /**
     * Shared by initView and the clCache handler, so the size shown and the directory cleared are
     * always the same path.
     */
    private val cacheFile = File(AppConfig.PATH_CACHE)

    override fun initPresenter(): DefaultYuboPresenter {
        return DefaultYuboPresenter()
    }

    override fun getLayoutResId(): Int {
        return R.layout.activity_settings
    }

    override fun enabledVisibleToolBar(): Boolean {
        return true
    }

    override fun initView(rootView: View, savedInstanceState: Bundle?) {
        setToolBarTitle("设置")
        clAppVersion.setOnClickListener(this)
        clCache.setOnClickListener(this)
        clAboutUs.setOnClickListener(this)
        clAutoUsing.setOnClickListener(this)
        tv_logout.setOnClickListener(this)
        tvCache.text = ACache.getCacheSize(cacheFile)
        tvVersion.text = AppUtils.getAppVersionName()
        tv2.text = ""
        // Two separate checks feed the two labels: isEnabled drives tv3 and the clNewsUsing row,
        // and isNotificationEnabled drives tv2 and the clNewsStting row. Each row gets a click
        // listener only when its check reports disabled, so once a feature is on, tapping its row
        // does nothing.
        if(!NotificationUtil.isEnabled()){
            clNewsUsing.setOnClickListener(this)
            tv3.text = "已关闭"
        }else{
            tv3.text = "已开启"
        }
        if(!NotificationUtil.isNotificationEnabled(this)){
            clNewsStting.setOnClickListener(this)
            tv2.text = "已关闭"
        }else{
            tv2.text = "已开启"
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clAppVersion -> {
                Beta.checkUpgrade()
            }
            R.id.clCache -> {
                // The size is measured again after deleting, so the label shows whatever remains
                // rather than assuming zero.
                ACache.deleteDir(cacheFile)
                tvCache.text = ACache.getCacheSize(cacheFile)
            }
            R.id.clAboutUs -> AboutUsActivity.startAboutUsActivity(this)
            R.id.clNewsUsing -> {
                // Both settings shortcuts pass the application context from Core, not this
                // activity.
                NotificationUtil.openSetting(Core.getContext())
            }
            R.id.clNewsStting -> {
                NotificationUtil.startNotifySetting(Core.getContext())
            }
            R.id.clAutoUsing -> {
                // Hands this activity to the IntentWrapper whitelist flow, with a description
                // string for the message receiving service that needs to keep running.
                IntentWrapper.whiteListMatters(this, "消息接收服务的持续运行");

            }
            R.id.tv_logout ->{
                // Logout is not purely local: the server call must succeed before any session
                // state is cleared.
                removeResitionId()
            }
        }
    }

    override fun onClickToolBarView(view: View, event: ToolBarView.ViewType) {
        // Only the left image is handled; other toolbar events are ignored.
        when (event) {
            ToolBarView.ViewType.LEFT_IMAGE -> {
                finish()
            }
        }
    }


    /**
     * The IM logout and the band reset run before the session preference is removed. The login
     * screen is started before all activities are finished.
     */
    private fun logout() {
        clearNim()
        //清除蓝牙连接信息
        unConnectBand()
        val cacheHelper = CacheHelper.getInstance().getParamsCacheManager()
        cacheHelper.removeSPParam("session")
        ActivityUtils.startActivity(Intent(this, LoginActivity::class.java))
        ActivityUtils.finishAllActivities()
    }


    private fun unConnectBand() {
        BandDataManager.getInstance().isConnected = false
        // Three EventMessage codes are posted for subscribers elsewhere, then the cached device
        // and band entries are removed and IsBraceletBind is stored as false.
        EventBus.getDefault().post(EventMessage<Any>(2))
        EventBus.getDefault().post(EventMessage<Any>(24))
        EventBus.getDefault().post(EventMessage<Any>(22))
        CacheHelper.getInstance().getParamsCacheManager().removeSPParam("deviceInfo")
        CacheHelper.getInstance().getParamsCacheManager().removeSPParam("bandInfo")
        CacheHelper.getInstance().getParamsCacheManager().saveSPParam("IsBraceletBind",false)
    }

    private fun removeResitionId(){
        // The !! throws if Core has no context, before the progress dialog appears.
        val registrationID = YuboPushHelper.getInstance().getRegistrationID(Core.getContext()!!)
        showProgressDialog()
        NetManager.loginOut(registrationID,object :BaseUIHttpTaskListener<Any>(){
            override fun onSuccess(data: Any?) {
                // The reply may arrive after the screen is gone. In that case this returns early,
                // so logout() is skipped as well and the local session stays cached.
                if (isViewDestroyed()) {
                    return
                }
                hideProgressDialog()
                logout()

            }

            // On failure the user stays logged in, and the server's message is shown as a toast.
            override fun onError(error: Int, message: String?) {
                if (isViewDestroyed()) {
                    return
                }
                hideProgressDialog()
                ToastUtils.showShort(message)
            }
        })

    }

    private fun clearNim() {
        val dataCache = NimCacheManager.getInstance().nimDataCache
        // The safe call skips clearing when no IM data cache exists; the AuthService logout still
        // runs.
        dataCache?.clearDataCache()
        NIMClient.getService(AuthService::class.java).logout()
    }
}
