/*
 * Sets up app-wide services once per process, on top of BaseApplication. MultiDex is installed in
 * attachBaseContext, before onCreate runs. onCreate then builds the shared Retrofit client,
 * creates the notification channel and registers the push callbacks. After that it configures
 * AutoSize screen adaptation, initializes the IM helper and the Baidu map SDK, and last starts the
 * keep-alive daemon service. Memory-pressure callbacks go to GlideUtils before the framework
 * handles them.
 */
package com.velterio.bracelet

import android.content.Context

import androidx.multidex.MultiDex

import com.baidu.mapapi.SDKInitializer
import com.xdandroid.hellodaemon.DaemonEnv
import com.velterio.bracelet.daemon.DaemonServiceImpl
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.bracelet.push.NotificationTransferActivity
import com.velterio.bracelet.push.NotificationUtil
import com.velterio.bracelet.push.PushTools

import com.velterio.im.YuboIMHelper
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.application.BaseApplication
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.glide.GlideUtils
import com.velterio.libservice.net.URLConstant
import com.velterio.push.YuboPushHelper
import com.velterio.push.common.PushListener
import com.velterio.push.common.PushMessage

import me.jessyan.autosize.AutoSizeConfig

import org.greenrobot.eventbus.EventBus

class YuboApplication : BaseApplication() {

    override fun attachBaseContext(base: Context?) {
        super.attachBaseContext(base)
        // MultiDex.install has to run here, before onCreate, so that the rest of startup can load
        // classes from secondary dex files.
        MultiDex.install(base)
    }

    override fun onLowMemory() {
        GlideUtils.onLowMemory(this)
        super.onLowMemory()
    }

    override fun onTrimMemory(level: Int) {
        // The trim level is passed through unchanged, so GlideUtils acts on the same level before
        // the superclass handles the callback.
        GlideUtils.onTrimMemory(this, level)
        super.onTrimMemory(level)
    }
    override fun onCreate() {
        super.onCreate()
        configNet()
        NotificationUtil.createNotificationChannel(this)
        initPush()
        initAutoSizeUnits()
        YuboIMHelper.getInstance().init(NotificationTransferActivity::class.java)
        SDKInitializer.initialize(this)
        initDaemon()
    }

    private fun initDaemon() {
        // wake-up interval: 6 minutes
        DaemonEnv.initialize(this, DaemonServiceImpl::class.java, 360000)
        // The static stop flag is set to false before startServiceMayBind, so a true value left by
        // an earlier stop does not carry into this start.
        DaemonServiceImpl.sShouldStopService = false
        DaemonEnv.startServiceMayBind(DaemonServiceImpl::class.java)
    }

    private fun configNet() {
        // URLConstant.HOST is force-unwrapped, so a null host throws at startup. HeaderInterceptor
        // is added before LoginInterceptor, and the client is built once here.
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST!!).addInterceptor(HeaderInterceptor())
                .addInterceptor(LoginInterceptor()).build()
    }

    private fun initPush() {
        YuboPushHelper.getInstance()
                .init(this, false, object : PushListener {
                    override fun dealwithTransmissionAction(context: Context, message: PushMessage) {
                        PushTools.dealwithTransmissionAction(context, message)
                    }

                    override fun dealwithNotificationArrivedAction(context: Context, message: PushMessage) {
                        PushTools.dealwithNotificationArrivedAction(context, message)
                        // After PushTools handles the arrival, a plain event with codes 17 and -1
                        // is posted. EventBus caches the sticky post below, so subscribers that
                        // register later still receive it.
                        EventBus.getDefault().post(EventMessage(17, -1))
                        // 有消息到来的时候发送消息
                        EventBus.getDefault().postSticky(EventMessage<Any>(15))
                    }

                    override fun dealwithNotificationOpenAction(context: Context, message: PushMessage) {
                        PushTools.dealwithNotificationOpenAction(context, message)
                    }
                })
    }

    private fun initAutoSizeUnits() {
        AutoSizeConfig.getInstance().unitsManager
                .setSupportDP(true)
                .setSupportSP(true)
        AutoSizeConfig.getInstance()
                .setBaseOnWidth(true)
                .setCustomFragment(true)
    }
}
