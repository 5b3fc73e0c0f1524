/*
 * Lazily creates one shared holder whose CacheManager is bound to the preference file named by
 * CacheKey.SP_NAME, so all callers share one memory map and one store.
 */
package com.velterio.libservice.sharepreference;

/**
 * 保存缓存切换使用不同sp
 */

public class CacheHelper {

    private static CacheHelper instance;
    private CacheManager paramsCacheManager;

    private CacheHelper() {
        paramsCacheManager = new CacheManager.Builder().spName(CacheKey.SP_NAME).build();
    }

    /**
     * Synchronized so concurrent first calls construct only one instance.
     */
    public static synchronized CacheHelper getInstance() {
        if (instance == null) {
            instance = new CacheHelper();
        }
        return instance;
    }

    /**
     * 获取参数缓存管理者
     *
     * @return 缓存管理者
     */
    public CacheManager getParamsCacheManager() {
        return paramsCacheManager;
    }

}
