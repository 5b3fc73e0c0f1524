/*
 * Builds a WeChat web-page share request and sends it through an SDK instance that is registered
 * with the app ID when the object is created.
 */
package com.velterio.bracelet.wxapi

import android.app.Activity
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.velterio.libservice.constant.Constant

/**
 * 微信分享：把网页链接分享给好友(scene 0)或朋友圈(scene 1)，结果由 WXEntryActivity 回调
 */
class WXShare(activity: Activity) {

    private val api: IWXAPI = WXAPIFactory.createWXAPI(activity, Constant.WECHAT.WEICHAT_APP_ID)

    init {
        api.registerApp(Constant.WECHAT.WEICHAT_APP_ID)
    }

    fun shareUrl(title: String, description: String, url: String, scene: Int) {
        val webpage = WXWebpageObject()
        webpage.webpageUrl = url
        val msg = WXMediaMessage(webpage)
        msg.title = title
        msg.description = description
        val req = SendMessageToWX.Req()
        // The timestamp makes the transaction tag differ from one request to the next.
        req.transaction = "webpage" + System.currentTimeMillis()
        req.message = msg
        // Only 1 picks the timeline, while 0 and any other value go to a chat session.
        req.scene = if (scene == 1) SendMessageToWX.Req.WXSceneTimeline else SendMessageToWX.Req.WXSceneSession
        api.sendReq(req)
    }
}
