/*
 * Builds, clears and watches the user-info and recent-contacts caches together, acting on each one
 * only when its flag in NimCacheManager.instance.options is set. A build runs on a pool thread and
 * always clears both enabled caches first, so old and new entries never mix. When options is null,
 * every method returns without touching either cache.
 */
package com.velterio.im.cache.base

import com.velterio.im.NimCacheManager
import com.velterio.im.cache.NimRecentContactsCache
import com.velterio.im.cache.NimUserInfoCache
import com.velterio.libcommon.util.ThreadPoolManager

/**
 * Description: NIM数据缓存入口
 */
class NimDataCache {

    /**
     * 注册/注销监听SDK数据变化
     * */
    fun observeSDKDataChanged(register: Boolean) {
        // Observer registration uses the same flags as building, so the caches that are subscribed
        // match the caches that get built.
        val options = NimCacheManager.instance.options ?: return
        if (options.buildNimUserInfoCache) {
            NimUserInfoCache.instance.registerObservers(register)
        }
        if (options.buildNimRecentContactsCache) {
            NimRecentContactsCache.instance.registerObservers(register)
        }
    }

    /**
     * 异步建立NIM数据缓存
     * */
    fun buildDataCacheAsync() {
        // buildDataCache runs on a pool thread, so this call returns before either cache is
        // filled.
        ThreadPoolManager.getInstance().runThread { buildDataCache() }
    }

    private fun buildDataCache() {
        // 重新建立前先清空
        clearDataCache()
        // 建立数据缓存
        val options = NimCacheManager.instance.options ?: return
        if (options.buildNimUserInfoCache) {
            NimUserInfoCache.instance.buildCache()
        }
        if (options.buildNimRecentContactsCache) {
            NimRecentContactsCache.instance.buildCache()
        }
    }

    /**
     * 清空NIM数据缓存
     * */
    fun clearDataCache() {
        val options = NimCacheManager.instance.options ?: return
        if (options.buildNimUserInfoCache) {
            NimUserInfoCache.instance.clear()
        }
        if (options.buildNimRecentContactsCache) {
            NimRecentContactsCache.instance.clear()
        }
    }
}
