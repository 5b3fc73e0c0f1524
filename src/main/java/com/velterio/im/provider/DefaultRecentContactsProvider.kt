/*
 * Serves recent-contact data from NimRecentContactsCache, either straight from the cache or by a
 * remote fetch whose result is adapted to SimpleCallback.
 */
package com.velterio.im.provider

import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.velterio.im.bean.RecentContactBean
import com.velterio.im.cache.NimRecentContactsCache
import com.velterio.im.inner.IRecentContactsProvider
import com.velterio.im.inner.SimpleCallback
import com.velterio.libservice.bean.AccidBean

class DefaultRecentContactsProvider : IRecentContactsProvider {

    override fun getRecentContactInfo(sessionid: String): RecentContactBean? {
        return NimRecentContactsCache.getInstance().getUserInfo(sessionid)
    }

    override fun getRecentContactInfoAsync(
        sessionid: String,
        callback: SimpleCallback<AccidBean>?
    ) {
        NimRecentContactsCache.getInstance()
            .getUserInfoFromRemote(sessionid, object : RequestCallbackWrapper<AccidBean>() {
                override fun onResult(code: Int, result: AccidBean?, exception: Throwable?) {
                    if (callback != null) {
                        // Success means exactly code 200, and the raw code is passed on so callers
                        // can tell failures apart; with a null callback the result is dropped.
                        callback.onResult(code == 200, result, code)
                    }
                }
            })
    }


}
