/*
 * A short-lived activity started from a notification click. It pulls a JSON push payload from the
 * intent, reports the open to JPush and forwards title, content and extras to the listener as an
 * open event. The payload comes from the intent's data URI first, and otherwise from the
 * JMessageExtra string extra. If both are empty, nothing is sent. finish runs in finally, so the
 * activity closes on success, on empty input or on a parse error alike, and errors are only
 * printed.
 */
package com.velterio.push.jpush

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils

import cn.jpush.android.api.JPushInterface

import com.velterio.push.YuboPushHelper
import com.velterio.push.common.PushExtra
import com.velterio.push.common.PushLog
import com.velterio.push.common.PushMessage
import com.velterio.push.common.PushUtils

import org.json.JSONObject

/**
 *
 * 接收来自notification的自定义内容
 */
class OpenClickActivity : Activity() {

    private val TAG = PushUtils.logHeaderTag() + OpenClickActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleOpenClick()
    }

    private fun handleOpenClick() {
        try {
            PushLog.d(TAG, "用户点击打开了通知")
            var jsonText: String? = null
            if (intent != null) {
                // 获取intent的数据（极光SDK处理的intent），如果为空，就从extra中获取
                if (intent.data != null) {
                    val data = intent.data
                    // The whole URI string is given to JSONObject, so the data must be raw JSON
                    // text to parse.
                    jsonText = data!!.toString()
                }
            }
            if (TextUtils.isEmpty(jsonText)) {
                if (intent.extras != null) {
                    val bundle = intent.extras
                    // This is the fallback used when the data URI is missing or gives empty text.
                    jsonText = bundle!!.getString("JMessageExtra")
                }
            }
            if (TextUtils.isEmpty(jsonText)) {
                // 都为空，则不作处理
                return
            }
            jsonText?.run {
                val json = JSONObject(this)
                // optString and optInt return "" and 0 for absent keys. A payload without rom_type
                // therefore reads as 0, which is reported as that channel and logged as "jpush".
                val msg_id = json.optString(PushExtra.Key.KEY_MSGID)
                // toByte keeps only the low 8 bits. For example, 2 stays 2 (huawei), but 258 also
                // becomes 2.
                val whichPushSDK = json.optInt(PushExtra.Key.KEY_WHICH_PUSH_SDK).toByte()
                val title = json.optString(PushExtra.Key.KEY_TITLE)
                val content = json.optString(PushExtra.Key.KEY_CONTENT)
                val extra = json.optString(PushExtra.Key.KEY_EXTRAS)
                PushLog.w(TAG, "PushSDKName:" + getPushSDKName(whichPushSDK))
                //上报被点击的通知
                JPushInterface.reportNotificationOpened(this@OpenClickActivity, msg_id, whichPushSDK)
                // 根据业务进行跳转
                val pMessage = PushMessage().apply {
                    this.title = title
                    this.content = content
                    this.extras = extra
                }
                // Unlike JPushReceiver, extras here is the raw n_extras value as a string, or ""
                // when the key is absent.
                YuboPushHelper.instance.dealwithNotificationOpenAction(this@OpenClickActivity, pMessage)
            }
        } catch (t: Throwable) {
            // Any throwable, including a JSONException from malformed text, is caught and only
            // printed, so the listener is simply not called.
            t.printStackTrace()
        } finally {
            finish()
        }
    }

    /**
     * 根据 rom_type 返回推送通道名称
     */
    private fun getPushSDKName(whichPushSDK: Byte): String {
        var name = "jpush"

        // Codes 1, 2, 3, 4 and 8 map to a vendor name. Every other value, including 0, falls
        // through to "jpush". For example, rom_type 8 gives "fcm".
        when (whichPushSDK.toInt()) {
            // XIAOMI
            1 ->  name = "xiaomi"

            // HUAWEI
            2 -> name = "huawei"

            // MEIZU
            3 -> name = "meizu"

            // OPPO
            4 -> name = "oppo"

            // FCM
            8 -> name = "fcm"

            else -> name = "jpush"
        }

        return name
    }
}
