/*
 * A mutable data class holding one user's session and profile state: the login token, account and
 * membership fields, app branding, store and streamer ids, earnings totals and further token
 * strings. Every property has a default, so an instance can be built with no arguments and filled
 * in later.
 */
package com.velterio.libservice.bean

/**
 * The generated equals, hashCode and copy cover every field, including isSelected, so toggling
 * selection makes two otherwise identical sessions unequal and changes the hash.
 */
data class SessionBean(
        var token: String = "",
        var bindwechat: Boolean = false, //是否绑定微信
        var userid: Int = 0,
        var avatarUrl: String = "",
        var fullName: String = "",
        var recommendCode: String = "",
        var memberLevel: Int = 0,
        var expireDate: String = "",
        var appicon: String = "",
        var appname: String = "",
        var tenantSecret: String = "",
        var poster: String = "",
        var website: String = "",
        var shopkeeper: Int = 0,
        var isSelected: Boolean = false, //是否被选中
        var storeid: Int = 0,  //门店id
        var useraccount: String = "",
        var liveid: Int = 0,  //创建者主播id
        var starliveid: Int = 0,  //是否订阅该主播
        var servicelevel: Int = 0,  //客服身份
        var MyReward: Double = 0.0,  //我的奖励
        var TotalShareMoney: Double = 0.0,  //我的总收入
        var yunxintoken: String = "",  //网易token
        var accid: String = ""   //网易accid
)
