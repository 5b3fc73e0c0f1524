/*
 * The callback contract an app implements and hands to YuboPushHelper.init. JPushReceiver and
 * OpenClickActivity drive its three methods with PushMessage objects.
 */
package com.velterio.push.common

import android.content.Context

interface PushListener {
    /**
     * 透传回调
     */
    fun dealwithTransmissionAction(context: Context, message: PushMessage)

    /**
     * 通知消息到达回调
     */
    fun dealwithNotificationArrivedAction(context: Context, message: PushMessage)

    /**
     *  通知消息点击回调
     */
    fun dealwithNotificationOpenAction(context: Context, message: PushMessage)
}
