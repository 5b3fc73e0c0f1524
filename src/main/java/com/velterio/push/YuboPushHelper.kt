/*
 * A process-wide singleton that starts JPush, forwards activity lifecycle calls to
 * HuaweiPushManager, answers vendor push-support checks and relays push events to one app-supplied
 * PushListener. JPushReceiver and OpenClickActivity build PushMessage objects and call the three
 * dealwith methods on instance, and each of those forwards to the listener stored by init. Call
 * init before messages can arrive, or the listener is still null and events are dropped. onCreate
 * must run before onStart, onStop or onActivityResult, or those calls reach nothing.
 */
package com.velterio.push

import android.app.Activity
import android.content.Context
import android.content.Intent

import cn.jpush.android.api.JPushInterface

import com.heytap.mcssdk.PushManager
import com.meizu.cloud.pushsdk.util.MzSystemUtils
import com.vivo.push.PushClient
import com.velterio.push.common.PushListener
import com.velterio.push.common.PushLog
import com.velterio.push.common.PushMessage
import com.velterio.push.huawei.HuaweiPushManager

import kotlin.LazyThreadSafetyMode

class YuboPushHelper:PushListener {
    companion object{
        /**
         * Without this, the property getter and the getInstance function below would both compile
         * to getInstance() on the JVM, and the signatures would clash.
         */
        @get:JvmName("instanceProp")
        val instance by lazy (LazyThreadSafetyMode.SYNCHRONIZED){
            YuboPushHelper()
        }

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * This stays null until init runs. The three overrides below only relay, and nothing is
     * queued, so events before init are lost.
     */
    private var listener: PushListener? = null

    //推送初始化
    fun init(ctx:Context, mode: Boolean, listener:PushListener) {
        // The one mode flag switches both this module's logging and JPush's debug output.
        PushLog.init(mode)
        JPushInterface.setDebugMode(mode)
        JPushInterface.init(ctx)
        this.listener = listener
    }
    fun getRegistrationID(context: Context): String{
        // Returns an empty string when JPush has no ID yet, for example before registration has
        // finished.
        return JPushInterface.getRegistrationID(context) ?: ""
    }

    fun onCreate(context: Context) {
        HuaweiPushManager.onCreate(context)
    }
    fun onStart(ac: Activity){
        HuaweiPushManager.onStart(ac)
    }
    fun onStop(ac: Activity){
        HuaweiPushManager.onStop(ac)
    }
    fun onActivityResult(ac: Activity, requestCode: Int, resultCode: Int, data: Intent?){
        HuaweiPushManager.onActivityResult(ac,requestCode,resultCode,data)
    }

    fun getOppoRegisterId(): String {
        return PushManager.getInstance().registerID
    }

    /**
     * 魅族
     */
    fun isBrandMeizu(context: Context): Boolean = MzSystemUtils.isBrandMeizu(context)

    /**
     * oppo
     */
    fun isBrandOppo(context: Context):Boolean{
        return PushManager.isSupportPush(context)
    }

    fun isBrandVivo(context: Context):Boolean {
        return PushClient.getInstance(context).isSupport
    }

    override fun dealwithTransmissionAction(context: Context, message: PushMessage) {
        listener?.dealwithTransmissionAction(context, message)
    }

    override fun dealwithNotificationArrivedAction(context: Context, message: PushMessage) {
        listener?.dealwithNotificationArrivedAction(context, message)
    }

    override fun dealwithNotificationOpenAction(context: Context, message: PushMessage) {
        listener?.dealwithNotificationOpenAction(context, message)
    }

}
