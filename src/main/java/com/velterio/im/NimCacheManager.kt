/*
 * Holds one shared set of user-info and recent-contacts providers and, once the IM login state is
 * settled, a data cache. init reads the stored "session" bean. With no accid it gets one from the
 * server through authLogin, logs in, and writes the new accid and token back into the session
 * before building the cache. With an accid but no active login it logs in and then builds the
 * cache. When already logged in it builds the cache at once. Failed server or login calls build
 * only the recent-contacts cache.
 */
package com.velterio.im

import android.text.TextUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallback
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthService
import com.netease.nimlib.sdk.auth.LoginInfo
import com.velterio.im.bean.NimOptions
import com.velterio.im.cache.NimRecentContactsCache
import com.velterio.im.cache.base.NimDataCache
import com.velterio.im.provider.DefaultRecentContactsProvider
import com.velterio.im.provider.DefaultUserInfoProvider
import com.velterio.libservice.bean.AccidBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.CommonResponse
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper

class NimCacheManager private constructor() {
    /**
     * Each of these stays null until init runs, so readers must call init first.
     */
    var options: NimOptions? = null
    var recentContactsProvider: DefaultRecentContactsProvider? = null
    var userInfoProvider: DefaultUserInfoProvider? = null

    var nimDataCache: NimDataCache? = null

    fun init(options: NimOptions) {
        this.options = options
        initUserInfoProvider()
        initRecentContactsProvider()
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        // When no session bean is stored, init stops after creating the two providers and builds
        // neither cache.
        sessionBean?.run {
            if (TextUtils.isEmpty(sessionBean.accid)) {
                authLogin()
            } else if (NIMClient.getStatus() != StatusCode.LOGINED) {
                NIMClient.getService(AuthService::class.java).login(LoginInfo(sessionBean.accid, sessionBean.yunxintoken))
                        .setCallback(object : RequestCallbackWrapper<LoginInfo>() {
                            // onResult runs for success and failure alike, so the data cache is
                            // built even when this login fails.
                            override fun onResult(code: Int, result: LoginInfo?, exception: Throwable?) {
                                buildNimDataCache()
                            }
                        })
            } else {
                buildNimDataCache()
            }
        }
    }

    private fun authLogin() {
        NetManager.getAccid(0, object : BaseUIHttpTaskListener<CommonResponse<AccidBean>>() {
            override fun onError(error: Int, message: String?) {
                NimRecentContactsCache.instance.buildCache()
            }

            override fun onSuccess(accidBean: CommonResponse<AccidBean>?) {
                // Login is attempted only when the status is 1 and data is non-null; otherwise
                // this callback builds no cache at all.
                if (accidBean != null && accidBean.status == 1){
                    val data = accidBean.data
                    if (data != null) {
                        NIMClient.getService(AuthService::class.java).login(LoginInfo(data.accid.toString(), data.yunxintoken))
                                .setCallback(object : RequestCallback<LoginInfo> {
                                    override fun onSuccess(info: LoginInfo?) {
                                        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
                                        sessionBean.accid = data.accid.toString()
                                        sessionBean.yunxintoken = data.yunxintoken
                                        // The session is saved before the cache is built, so a
                                        // later init finds the accid and takes the direct-login
                                        // branch instead of asking the server again.
                                        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", sessionBean)
                                        buildNimDataCache()
                                    }
                                    override fun onFailed(i: Int) {
                                        NimRecentContactsCache.instance.buildCache()
                                    }

                                    override fun onException(e: Throwable?) {
                                        NimRecentContactsCache.instance.buildCache()
                                    }
                                })
                    }
                }
            }

        })
    }

    private fun initUserInfoProvider() {
        userInfoProvider = DefaultUserInfoProvider()
    }

    private fun initRecentContactsProvider() {
        recentContactsProvider = DefaultRecentContactsProvider()
    }

    /**
     * Every call discards the previous cache and creates a fresh one. Observation of SDK data
     * changes is switched on before the asynchronous build starts, and the method returns before
     * the cache is filled.
     */
    fun buildNimDataCache() {
        nimDataCache = NimDataCache()
        nimDataCache!!.observeSDKDataChanged(true)
        nimDataCache!!.buildDataCacheAsync()
    }

    companion object {
        /**
         * The getter is renamed because the property would otherwise compile to a getInstance()
         * that clashes with the JvmStatic function below; lazy creates the instance once, under
         * synchronization.
         */
        @get:JvmName("instanceValue")
        val instance by lazy { NimCacheManager() }

        @JvmStatic
        fun getInstance() = instance
    }


}
