/*
 * Supplies NIM user profiles through NimUserInfoCache, mainly from the cache with remote fetches
 * started on misses. The single-account lookup feeds the list lookup, getUserIcon and any caller
 * wanting an immediate answer, while the async variants wrap the cache's remote fetch and turn its
 * result code into a success flag. getUserIcon relies on the recent-contacts provider registered
 * in NimCacheManager as a fallback source.
 */
package com.velterio.im.provider

import android.text.TextUtils
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.velterio.im.NimCacheManager
import com.velterio.im.cache.NimUserInfoCache
import com.velterio.im.inner.IUserInfoProvider
import com.velterio.im.inner.SimpleCallback

class DefaultUserInfoProvider : IUserInfoProvider<NimUserInfo> {

    // Returns the cached user; on a cache miss a remote fetch is started and null is returned
    override fun getUserInfo(account: String): NimUserInfo? {
        var userInfo = NimUserInfoCache.getInstance().getUserInfo(account)
        if (userInfo == null) {
            NimUserInfoCache.getInstance().getUserInfoFromRemote(account, null)
        }
        return userInfo
    }

    /**
     * Accounts not yet cached are skipped, so the result can be shorter than the input and
     * positions do not line up; each miss also starts its own remote fetch.
     */
    override fun getUserInfo(accounts: MutableList<String>): MutableList<NimUserInfo> {
        val list = mutableListOf<NimUserInfo>()
        accounts.forEach {
            val info = getUserInfo(it)
            if (info != null) {
                list.add(info)
            }
        }
        return list
    }


    override fun getUserInfoAsync(account: String, callback: SimpleCallback<NimUserInfo>?) {
        NimUserInfoCache.getInstance()
            .getUserInfoFromRemote(account, object : RequestCallbackWrapper<NimUserInfo>() {
                override fun onResult(code: Int, result: NimUserInfo?, exception: Throwable?) {
                    // Only code 200 counts as success; the code itself is forwarded unchanged, and
                    // a null result can still arrive with it.
                    if (null != callback) {
                        callback.onResult(code == 200, result, code)
                    }
                }
            })
    }

    override fun getUserInfoAsync(
        accounts: MutableList<String>,
        callback: SimpleCallback<List<NimUserInfo>>?
    ) {
        // Requests all accounts in one remote call instead of one per account, and maps the
        // outcome the same way as the single-account variant.
        NimUserInfoCache.getInstance().getUserInfoFromRemote(
            accounts,
            object : RequestCallbackWrapper<List<NimUserInfo>>() {
                override fun onResult(
                    code: Int,
                    result: List<NimUserInfo>?,
                    exception: Throwable?
                ) {
                    if (null != callback) {
                        callback.onResult(code == 200, result, code)
                    }
                }
            })
    }

    override fun getUserIcon(sessionid: String): String? {
        val userInfo = getUserInfo(sessionid)
        // An empty or missing avatar falls through to the recent-contact icon, which needs a
        // recentContactsProvider registered on NimCacheManager, and may itself be null.
        return if (userInfo != null && !TextUtils.isEmpty(userInfo.avatar)) {
            userInfo.avatar
        } else {
            val provider = NimCacheManager.getInstance().recentContactsProvider
            provider!!.getRecentContactInfo(sessionid)?.icon
        }
    }


}
