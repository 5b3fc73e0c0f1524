/*
 * Loads one page of older peer-to-peer history from the NIM SDK, anchored at a given time, and
 * passes it to the caller's DataCallBack. Paging happens by calling again with an earlier anchor
 * time.
 */
package com.velterio.im.chat.model

import com.blankj.utilcode.util.LogUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.velterio.im.chat.inner.ChatContract
import com.velterio.libcommon.uibase.inner.DataCallBack
import com.velterio.libservice.uibase.model.BaseYuboModel

class ChatModel : BaseYuboModel(), ChatContract.Model {

    // 消息获取配置
    private val defaultLength = 10

    override fun loadMessageList(
            accid: String, times: Long,
            callBack: DataCallBack<List<IMMessage>>
    ) {
        // An empty message that carries only the account, the P2P session type and times serves as
        // the query anchor. With QUERY_OLD, at most defaultLength (10) messages from before it
        // come back.
        val anchor = MessageBuilder.createEmptyMessage(accid, SessionTypeEnum.P2P, times)
        NIMClient.getService(MsgService::class.java)
                .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, defaultLength, false)
                .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                    override fun onResult(
                            code: Int, result: List<IMMessage>?,
                            exception: Throwable?
                    ) {
                        // A result that arrives after the view is destroyed is dropped, so
                        // callBack cannot touch a torn-down screen.
                        if (isViewDestroyed()) return
                        // Only code 200 counts as success, and result may still be null then. For
                        // any other code the failure is only logged and callBack is not invoked.
                        if (200 == code) {
                            callBack.onSuccess(result)
                        } else {
                            LogUtils.e("ChatModel", "获取历史数据失败")
                        }
                    }
                })
    }

}
