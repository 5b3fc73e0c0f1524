/*
 * Plain mutable row for the recent-contacts list; text fields start null and numeric fields start
 * at zero.
 */
package com.velterio.im.bean

/**
 * 最近联系人列表的一行
 */
class RecentContactBean {
    var content: String? = null
    var time: Long = 0
    var tag: Long = 0
    var fromAccount: String? = null
    var contactId: String? = null
    var unreadCount: Int = 0
    var chatType: Int = 0
    var msgType: Int = 0
    var name: String? = null
    var icon: String? = null
    var mute: Int = 0
    var shid: Int = 0
}
