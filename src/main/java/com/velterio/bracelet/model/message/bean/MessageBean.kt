package com.velterio.bracelet.model.message.bean

/**
 * @desc: 消息bean
 */
data class MessageBean(
    var chatType: Int,
    var msgType: Int,
    var title: String,
    var avatar: String,
    var date: String,
    var unReadCount: Int,
    var content: String,
    var contactid: String
)
