/*
 * Starts the IM SDK at application start. Storage and screen helpers are set up first. The SDK is
 * then started with any stored login and an options object. The custom-attachment parser and
 * status-bar notifications are switched on only in the main process. The options set the
 * notification entry activity, an SDK storage root on public external storage, attachment
 * preloading, thumbnail size and the user-info provider. Core.context must already be set when
 * init is called.
 */
package com.velterio.im

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Environment
import android.text.TextUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.SDKOptions
import com.netease.nimlib.sdk.StatusBarNotificationConfig
import com.netease.nimlib.sdk.auth.LoginInfo
import com.netease.nimlib.sdk.mixpush.MixPushConfig
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.util.NIMUtil
import com.velterio.im.attach.CustomAttachParser
import com.velterio.im.provider.NimUserInfoProvider
import com.velterio.im.util.ScreenUtil
import com.velterio.im.util.StorageUtil
import com.velterio.libcommon.application.Core
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import java.io.File
import java.io.IOException

class YuboIMHelper private constructor() {

    //1. SDK 初始化参数
    fun init(entranceAc: Class<out Activity>) {
        // The helper storage root is the app cache directory with "/app" appended, so it follows
        // the same external-cache-or-public fallback as getAppCacheDir.
        StorageUtil.init(Core.context, getAppCacheDir(Core.context!!) + "/app")
        ScreenUtil.init(Core.context)
        // A null loginInfo starts the SDK without automatic login; a stored session with an accid
        // logs in during startup.
        NIMClient.init(Core.context, loginInfo(), options(entranceAc))

        // init runs in every process that starts the app, but parser registration and notification
        // toggling are done only in the main one.
        if (NIMUtil.isMainProcess(Core.context)) {
            // 注册自定义消息附件解析器
            NIMClient.getService(MsgService::class.java).registerCustomAttachmentParser(CustomAttachParser())
            NIMClient.toggleNotification(true)
        }
    }

    /**
     * Prefers the canonical path of the app-specific external cache. If that directory is null or
     * canonicalPath throws IOException, it falls back to the public external storage root plus "/"
     * plus the package name. That is also the path returned when only the fallback applies.
     */
    private fun getAppCacheDir(context: Context): String? {
        var storageRootPath: String? = null
        try {
            // SD卡应用扩展存储区(APP卸载后，该目录下被清除，用户也可以在设置界面中手动清除)，请根据APP对数据缓存的重要性及生命周期来决定是否采用此缓存目录.
            // 该存储区在API 19以上不需要写权限，即可配置 <uses-permission android:name="android.permission.WRITE_EXTERNAL_STORAGE"
            // android:maxSdkVersion="18" />到AndroidManifest中
            if (context.getExternalCacheDir() != null) {
                storageRootPath = (context.externalCacheDir as File).canonicalPath
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }

        if (TextUtils.isEmpty(storageRootPath)) {
            // SD卡应用公共存储区(APP卸载后，该目录不会被清除，下载安装APP后，缓存数据依然可以被加载。SDK默认使用此目录)，该存储区域需要写权限!
            storageRootPath = Environment.getExternalStorageDirectory().toString() + "/" + Core.context!!.packageName
        }

        return storageRootPath
    }

    private fun loginInfo(): LoginInfo? {
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        // Both a missing session and a session without an accid give null, which means no
        // automatic login.
        return if (sessionBean == null || sessionBean.accid == null) {
            null
        } else LoginInfo(sessionBean.accid, sessionBean.yunxintoken)

    }

    private fun options(entranceAc: Class<out Activity>): SDKOptions {
        val options = SDKOptions()
        // 配置消息提醒
        options.statusBarNotificationConfig = loadStatusBarNotificationConfig(entranceAc)
        // 配置保存图片，文件，log等数据的目录
        val sdkPath = Environment.getExternalStorageDirectory().toString() + "/" + Core.context!!.packageName + "/nim"
        // Unlike getAppCacheDir, this root always sits on public external storage, under the
        // package-named folder with "/nim" added.
        options.sdkStorageRootPath = sdkPath
        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true
        // 配置附件缩略图的尺寸大小，
        options.thumbnailSize = (ScreenUtil(Core.context).getDisplayWidth() * 0.515625).toInt()
        // 配置应用的用户信息的提供者
        options.userInfoProvider = NimUserInfoProvider()
        return options
    }

    private fun loadStatusBarNotificationConfig(entranceAc: Class<out Activity>): StatusBarNotificationConfig {
        val config = StatusBarNotificationConfig()
        // Tapping a notification opens the activity class passed to init.
        config.notificationEntrance = entranceAc
        config.notificationSmallIconId = R.drawable.jpush_notification_icon
        config.ledARGB = Color.GREEN
        // The notification LED blinks green, on for 1000 ms and off for 1500 ms.
        config.ledOnMs = 1000
        config.ledOffMs = 1500
        return config
    }

    private fun buildMixPushConfig(): MixPushConfig {
        val config = MixPushConfig()
        // 小米推送
        config.xmAppId = "YOUR_XM_APP_ID"
        config.xmAppKey = "YOUR_XM_APP_KEY"
        config.xmCertificateName = "MiPush"
        // 华为推送
        config.hwCertificateName = "HuaweiPush"
        // 魅族推送
        config.mzAppId = "YOUR_MZ_APP_ID"
        config.mzAppKey = "YOUR_MZ_APP_KEY"
        config.mzCertificateName = "MeizuPush"
        // VIVO推送
        config.vivoCertificateName = "VivoPush"
        // OPPO推送
        config.oppoAppId = "YOUR_OPPO_APP_ID"
        config.oppoAppKey = "YOUR_OPPO_APP_KEY"
        config.oppoAppSercet = "YOUR_OPPO_APP_SECRET"
        config.oppoCertificateName = "OppoPush"

        return config
    }

    companion object {
        /**
         * The renamed getter avoids a clash with getInstance() below, and lazy creates the single
         * helper on first access.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { YuboIMHelper() }

        @JvmStatic
        fun getInstance() = instance
    }

}
