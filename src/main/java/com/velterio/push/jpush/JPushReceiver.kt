/*
 * Receives JPush broadcast callbacks and logs each one. It turns three of them into PushMessage
 * objects sent through the YuboPushHelper singleton: custom pass-through messages, notification
 * arrivals and notification opens. The other callbacks only log: dismissal, registration,
 * connection, commands, and the tag, alias and mobile-number results. The four operator-result
 * callbacks also hand on to the base class afterwards. Delivery to the app depends on
 * YuboPushHelper.init having set a listener first.
 */
package com.velterio.push.jpush

import android.content.Context
import android.content.Intent

import cn.jpush.android.api.CmdMessage
import cn.jpush.android.api.CustomMessage
import cn.jpush.android.api.JPushMessage
import cn.jpush.android.api.NotificationMessage
import cn.jpush.android.service.JPushMessageReceiver

import com.velterio.push.YuboPushHelper
import com.velterio.push.common.PushLog
import com.velterio.push.common.PushMessage
import com.velterio.push.common.PushUtils

class JPushReceiver : JPushMessageReceiver() {

    /**
     * The PushUtils prefix gives logs from this module a shared header.
     */
    private val TAG = PushUtils.logHeaderTag() + JPushReceiver::class.java.simpleName

    /**
     * 自定义消息回调
     */
    override fun onMessage(context: Context, customMessage: CustomMessage) {
        PushLog.d(TAG, "[onMessage] $customMessage")
        // Custom messages carry title, message and extra. message maps to content and extra maps
        // to extras, so listeners see the same PushMessage fields as for notifications.
        val pMessage = PushMessage().apply {
            title = customMessage.title
            content = customMessage.message
            extras = customMessage.extra
        }
        YuboPushHelper.instance.dealwithTransmissionAction(context, pMessage)
    }

    /**
     * 通知消息打开回调
     */
    override fun onNotifyMessageOpened(context: Context, message: NotificationMessage) {
        PushLog.d(TAG, "[onNotifyMessageOpened] $message")
        // The mapping matches onNotifyMessageArrived, so a listener reads the same fields for an
        // arrival and for an open.
        val pMessage = PushMessage().apply {
            title = message.notificationTitle
            content = message.notificationContent
            extras = message.notificationExtras
        }
        YuboPushHelper.instance.dealwithNotificationOpenAction(context, pMessage)
    }

    /**
     * 通知栏按钮点击回调
     */
    override fun onMultiActionClicked(context: Context, intent: Intent) {
        // Action-button clicks are only logged and never reach the listener.
        PushLog.d(TAG, "[onMultiActionClicked]")
    }

    /**
     * 通知消息到达回调
     */
    override fun onNotifyMessageArrived(context: Context, message: NotificationMessage) {
        PushLog.d(TAG, "[onNotifyMessageArrived] $message")
        //推送系统的通知消息事件在此接收
        val pMessage = PushMessage().apply {
            title = message.notificationTitle
            content = message.notificationContent
            extras = message.notificationExtras
        }
        YuboPushHelper.instance.dealwithNotificationArrivedAction(context, pMessage)
    }

    /**
     * 通知消息被删除回调
     */
    override fun onNotifyMessageDismiss(context: Context, message: NotificationMessage) {
        PushLog.d(TAG, "[onNotifyMessageDismiss] $message")
    }

    /**
     * 注册成功的返回
     */
    override fun onRegister(context: Context, registrationId: String) {
        // The registration ID is only logged here. Callers read it later through
        // YuboPushHelper.getRegistrationID.
        PushLog.d(TAG, "[onRegister] $registrationId")
    }

    /**
     * 极光推送服务连接状态变化的消息
     */
    override fun onConnected(context: Context, isConnected: Boolean) {
        PushLog.d(TAG, "[onConnected] $isConnected")
    }

    /**
     * 命令执行结果回调
     */
    override fun onCommandResult(context: Context, cmdMessage: CmdMessage) {
        PushLog.d(TAG, "[onCommandResult] $cmdMessage")
    }

    override fun onTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        PushLog.d(TAG, "[onTagOperatorResult] ")
        // Calling super after logging keeps the base receiver's own handling of the result.
        super.onTagOperatorResult(context, jPushMessage)
    }

    override fun onCheckTagOperatorResult(context: Context, jPushMessage: JPushMessage) {
        PushLog.d(TAG, "[onCheckTagOperatorResult] ")
        super.onCheckTagOperatorResult(context, jPushMessage)
    }

    override fun onAliasOperatorResult(context: Context, jPushMessage: JPushMessage) {
        PushLog.d(TAG, "[onAliasOperatorResult] ")
        super.onAliasOperatorResult(context, jPushMessage)
    }

    override fun onMobileNumberOperatorResult(context: Context, jPushMessage: JPushMessage) {
        PushLog.d(TAG, "[onMobileNumberOperatorResult] ")
        super.onMobileNumberOperatorResult(context, jPushMessage)
    }

}
