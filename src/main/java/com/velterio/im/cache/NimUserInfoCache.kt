/*
 * Mirrors IM SDK user profiles in a map keyed by account. buildCache loads every profile that
 * UserService.allUserInfo returns, and a registered update observer merges later changes. Both
 * paths go through addOrUpdateUsers, which posts the changed list as a sticky EventBus message
 * with id 14. getUserInfo reads only the map. The single-account getUserInfoFromRemote shares one
 * SDK fetch among callers of the same account, while the list overload forwards straight to the
 * SDK.
 */
package com.velterio.im.cache

import android.text.TextUtils
import com.blankj.utilcode.util.CollectionUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.uinfo.UserService
import com.netease.nimlib.sdk.uinfo.UserServiceObserve
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo
import com.velterio.libservice.eventbus.EventMessage
import java.util.concurrent.ConcurrentHashMap
import org.greenrobot.eventbus.EventBus

class NimUserInfoCache private constructor() {
    companion object {
        @get:JvmName("instanceValue")
        val instance : NimUserInfoCache by lazy {
            NimUserInfoCache()
        }

        @JvmStatic
        fun getInstance() = instance
    }

    /**
     * Entries are replaced per account and removed only by clear().
     */
    private val account2UserMap = ConcurrentHashMap<String,NimUserInfo>()
    /**
     * An account key is present while its fetch is pending and holds the callbacks waiting on that
     * fetch.
     */
    private val requestUserInfoMap = ConcurrentHashMap<String, ArrayList<RequestCallback<NimUserInfo>>>()

    private val userInfoUpdateObserver =
        Observer<List<NimUserInfo>> { list ->
            if (!(list == null || list.isEmpty())) {
                // Updates from the SDK always notify, so listeners receive the changed list.
                addOrUpdateUsers(list, true)
            }
        }

    fun buildCache() {
        addOrUpdateUsers(NIMClient.getService(UserService::class.java).allUserInfo, true)
    }

    /**
     * Returns null for an empty account or a cache miss; it does no remote lookup.
     */
    fun getUserInfo(account: String): NimUserInfo? {
        if (TextUtils.isEmpty(account)) {
            return null
        }
        return account2UserMap[account]
    }

    fun clear() {
        clearUserCache()
    }

    //注册与注销观察者
    fun registerObservers(register: Boolean) {
        NIMClient.getService(UserServiceObserve::class.java).observeUserInfoUpdate(userInfoUpdateObserver, register)
    }
    

    /**
     * Unlike the recent-contacts cache, empty input posts no event; the event carries exactly the
     * list passed in, not the whole map.
     */
    private fun addOrUpdateUsers(users: List<NimUserInfo>?, notify: Boolean) {
        if (users == null || users.isEmpty()) {
            return
        }
        for(user in users) {
            account2UserMap[user.account] = user
        }
        if (notify) {
            if (!CollectionUtils.isEmpty(users)) {
                EventBus.getDefault().postSticky(EventMessage<List<NimUserInfo>>(14, users))
            }
        }
    }

    private fun clearUserCache() {
        account2UserMap.clear()
        requestUserInfoMap.clear()
    }

    /**
     * An empty account returns silently; a second call for a pending account adds its callback and
     * sends no new fetch.
     */
    fun getUserInfoFromRemote(
        account: String,
        callback: RequestCallback<NimUserInfo>?
    ) {
        if (TextUtils.isEmpty(account)) {
            return
        }

        // cancel later similar request
        if (requestUserInfoMap.containsKey(account)) {
            if (callback != null) {
                val list = requestUserInfoMap[account]
                list?.add(callback)
            }
            return
        }

        val reqCallbacks = ArrayList<RequestCallback<NimUserInfo>>()

        if (callback != null) {
            reqCallbacks.add(callback)
        }

        // Stored before fetching, so concurrent callers for this account find the list and join
        // it.
        requestUserInfoMap[account] = reqCallbacks

        val accounts = ArrayList<String>(1)
        accounts.add(account)

        NIMClient.getService(UserService::class.java).fetchUserInfo(accounts)
            .setCallback(object : RequestCallbackWrapper<List<NimUserInfo>>(){

                override fun onResult(code: Int, users: List<NimUserInfo>?,exception: Throwable?) {
                    if (null != exception) {
                        // The two-argument remove deletes the entry only if it still holds this
                        // list, so an entry created by a newer request after clear() is kept.
                        requestUserInfoMap.remove(account, reqCallbacks)
                        reqCallbacks.forEach { it.onException(exception) }
                        return;
                    }
                    var user: NimUserInfo? = null
                    val doCallback = !CollectionUtils.isEmpty(reqCallbacks)
                    // A 200 code with an empty result still calls onSuccess, with a null user; any
                    // other code calls onFailed with that code.
                    if (code == 200 && !CollectionUtils.isEmpty(users)) {
                        user = users!![0]
                    }

                    if (doCallback) {
                        for (cb in reqCallbacks) {
                            if (code == 200) {
                                cb.onSuccess(user)
                            }else{
                                cb.onFailed(code)
                            }
                        }
                    }
                    requestUserInfoMap.remove(account, reqCallbacks)
                }
            })
    }

    /**
     * No coalescing and no cache writes; with a null callback the result is dropped.
     */
    fun getUserInfoFromRemote(accounts: List<String>, callback: RequestCallback<List<NimUserInfo>>?) {
        NIMClient.getService(UserService::class.java).fetchUserInfo(accounts)
            .setCallback(object : RequestCallback<List<NimUserInfo>>{
                override fun onSuccess(users: List<NimUserInfo>) {
                    callback?.onSuccess(users)
                }

                override fun onFailed(code: Int) {
                    callback?.onFailed(code)
                }

                override fun onException(exception: Throwable) {
                    callback?.onException(exception)
                }

            })
    }

}
