/*
 * Turns incoming push messages into user-facing actions. A pass-through message becomes a local
 * notification whose tap opens NotificationTransferActivity, a notification-open message starts
 * that activity at once, and an arrival message is ignored. Both active paths go through
 * handleTransfer, which drops the message unless its content and extras are non-empty and
 * notifications are enabled, and uses the app name when the title is missing.
 */
package com.velterio.bracelet.push

import android.app.Notification
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import com.blankj.utilcode.util.LogUtils
import com.velterio.bracelet.R
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.push.common.PushMessage
import com.velterio.push.common.PushUtils

/**
 * 通知处理工具类
 */


object PushTools {

    private val TAG: String = PushUtils.logHeaderTag() + PushTools::class.java.simpleName

    /**
     * 处理透传消息
     */
    fun dealwithTransmissionAction(context: Context, message: PushMessage) {
        handleTransfer(context, message, true)
    }

    /**
     * 处理通知点击消息
     */
    fun dealwithNotificationOpenAction(context: Context, message: PushMessage) {
        handleTransfer(context, message, false)
    }

    /**
     * 处理通知到达消息，不作任何操作
     */
    fun dealwithNotificationArrivedAction(context: Context, message: PushMessage) {


    }

    /**
     * 处理消息
     */
    private fun handleTransfer(context: Context, pushMessage: PushMessage, awakeNotification: Boolean) {
        val title = pushMessage.title
        val content = pushMessage.content
        val extras = pushMessage.extras
        if (content.isNullOrEmpty() || extras.isNullOrEmpty()) {
            LogUtils.e(TAG, "handleTransfer", "Push content does not exist!")
            return
        }
        // This check also covers the notification-open path, so with notifications turned off, a
        // tapped push does not start the activity.
        if (!NotificationUtil.isNotificationEnabled(context)) {
            LogUtils.e(TAG, "handleTransfer手机设备未开启系统通知栏权限")
            return
        }
        LogUtils.d(TAG, "handleTransfer", "content:$content", "extras:$extras")
        generateTransferIntent(context, if (title.isNullOrEmpty()) context.getString(R.string.app_name) else title, content, extras, awakeNotification)
    }

    private fun generateTransferIntent(context: Context, pushTitle: String?, pushContent: String?, pushExtras: String?, awakeNotification: Boolean) {
        try {
            val transferIntent = Intent(context, NotificationTransferActivity::class.java)
            transferIntent.putExtra("push_title", pushTitle)
            transferIntent.putExtra("push_content", pushContent)
            transferIntent.putExtra("push_extras", pushExtras)
            // NEW_TASK allows startActivity from a non-Activity context. Any exception here is
            // logged and the message is dropped.
            transferIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
            if (awakeNotification) {
                addNotificaction(context, transferIntent, pushTitle, pushContent)
            } else {
                context.startActivity(transferIntent)
            }
        } catch (e: Exception) {
            LogUtils.e(TAG, "generateTransferIntent == > Exception:" + e.message)
        }
    }

    private fun addNotificaction(context: Context, transferIntent: Intent, pushTitle: String?, pushContent: String?) {
        try {
            //唤醒通知
            val id: Int = CacheHelper.getInstance().paramsCacheManager.getSPParam("pushNotifyId", Int::class.java, 0) as Int
            CacheHelper.getInstance().paramsCacheManager.saveSPParam("pushNotifyId", id + 1)
            // The same id serves as the PendingIntent request code, so each notification keeps its
            // own extras. With one shared code, FLAG_UPDATE_CURRENT would overwrite the extras of
            // older notifications with the newest ones.
            val pIntent = PendingIntent.getActivity(context, id, transferIntent, PendingIntent.FLAG_UPDATE_CURRENT)
            val vibrate = longArrayOf(0, 200, 300, 600)
            NotificationUtil.showNotification(context, id, pushTitle, pushContent, pIntent, Notification.DEFAULT_SOUND or Notification.DEFAULT_LIGHTS, vibrate)
        } catch (e: Exception) {
            LogUtils.e(TAG, "addNotificaction == > Exception:" + e.message)
        }
    }

}
