package com.velterio.libservice.eventbus

/**
 * Event posted on the bus: message holds one of the Code values and t an optional payload.
 */
class EventMessage<T> {
    object Code{
        //连接手环
        const val CONNECTED_BAND = 0x01
        //断开手环
        const val DISCONNECT_BAND = 0x02
        //手环电池信息
        const val BAND_BATTERY = 0x03
        //实时手环数据---基础数据通道、发送服务器
        const val BAND_BASE_DATA_REPORT_OK = 0x04
        //实时手环数据---睡眠数据通道、发送服务器
        const val BAND_SLEEP_DATA_REPORT_OK = 0x05
        //打开蓝牙列表
        const val OPEN_BLUETOOLTH_LIST = 0x06
        //刷新全景获取推荐闹钟列表
        const val UPDATE_RECOMMOND_CLOCK_LIST = 0x07
        //刷新全景获取关注闹钟列表
        const val UPDATE_FOCUS_CLOCK_LIST = 0x08
        //点赞、刷新评论列表
        const val UPDATE_COMMENT_ZAN = 0x09
        //刷新回复信息列表
        const val UPDATE_REPLY_INFO = 0x0a
        //更换头像
        const val UPDATE_HEAD = 0x0b
        //微信登录
        const val WEICHAT_LOGIN = 0x0c
        //分享
        const val WEICHAT_SHARE = 0x0d
        //更新网易云信用户信息
        const val UPDATE_NIM_USERINFO = 0x0e
        //刷新网易云信会话列表信息
        const val UPDATE_NIM_RECENT_CONTACTS = 0x0f
        //刷新消息列表
        const val UPDATE_MSG_LIST = 0x10
        //更新未读消息数量显示
        const val UPDATE_MSG_UNREAD_COUNT = 0x11
        //刷新关注圈友（取消关注）
        const val CANCEL_CARE = 0x12
        //刷新手环中配置里的二维码显示
        const val UPDATE_QR_SEND = 0x13
        //抽离出用户信息中的更换头像、昵称
        const val UPDATE_USER_INFO = 0x14
        //更新备注名
        const val UPDATE_USER_REMARKNAME = 0x1A
        //默认连接服务器数据
        const val HAS_CONNECTED_BAND = 0x15
        //还未连接蓝牙服务器
        const val SERVICE_UNCONNECTED = 0x16
        //正在连接中
        const val CONNECTEING_BAND = 0x17
        //用户手动断连蓝牙
        const val User_DISCONNECT_BAND = 0x18
        //上传数据到手环
        const val UPLOAD_BRACELET_DATA = 0x19

    }

    var message = 0
    var t:T? = null

    constructor(message:Int, t:T){
        this.message = message
        this.t = t
    }

    /**
     * Event without a payload; t stays null here, so receivers must handle a missing payload.
     */
    constructor(message: Int){
        this.message = message
    }
}
