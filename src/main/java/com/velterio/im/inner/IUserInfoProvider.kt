/*
 * Declares user-info lookups for one account or a list, each direct or through SimpleCallback,
 * plus an icon lookup by session id.
 */
package com.velterio.im.inner

import com.netease.nimlib.sdk.uinfo.model.UserInfo

interface IUserInfoProvider<T : UserInfo> {

    fun getUserInfo(account: String): T?

    fun getUserInfoAsync(account: String, callback: SimpleCallback<T>?)

    fun getUserInfo(accounts: MutableList<String>): MutableList<T>

    fun getUserInfoAsync(accounts: MutableList<String>, callback: SimpleCallback<List<T>>?)

    fun getUserIcon(sessionid:String): String?
}
