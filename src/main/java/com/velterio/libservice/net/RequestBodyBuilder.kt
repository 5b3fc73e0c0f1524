/*
 * Builds the JSON body for ApiService POSTs. Each new builder starts from common fields read from
 * the cache, callers add or overwrite keys, and build serializes the map with Gson.
 */
package com.velterio.libservice.net

import com.blankj.utilcode.util.AppUtils
import com.google.gson.Gson
import com.tormeria.mylibrary.bean.BandInfo
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

class RequestBodyBuilder {

    /**
     * Defaults are read when each builder is constructed, so a builder created before a session is
     * cached lacks userid.
     */
    private val paramsMap = HashMap<String, Any?>().apply {
        val bandInfo = CacheHelper.getInstance().paramsCacheManager.getSPParam("bandInfo", BandInfo::class.java, null)
        val deviceInfo = CacheHelper.getInstance().paramsCacheManager.getSPParam("deviceInfo", DeviceInfoBean::class.java, null)
        // The three bracelet keys are added only when both bandInfo and deviceInfo are cached.
        if (bandInfo != null && deviceInfo != null) {
            put("BraceletVersion", bandInfo.firmwareVersionCode)
            put("BraceletType", bandInfo.bandVersionCode)
            put("BraceletMac", deviceInfo.address)
        }
        put("appVersion", AppUtils.getAppVersionCode())
        put("devicetype", "AndroidYuboBracelet")
        put("system", "android")
        put("client", "app")
        put("projecttype", "yubohealthy")
        val session = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        if (session != null) {
            put("userid", session.userid)
        }
    }


    /**
     * A null value is ignored, so addParams("userid", null) keeps the cached userid.
     */
    fun addParams(key: String, value: Any?): RequestBodyBuilder {
        value?.let {
            paramsMap[key] = value
        }
        return this
    }

    /**
     * Copies every entry, including nulls, over the defaults. Gson omits null map values by
     * default, so a null here removes that key from the JSON.
     */
    fun addParams(params: java.util.HashMap<String, Any?>): RequestBodyBuilder {
        val keyIterator = params.iterator()
        while (keyIterator.hasNext()) {
            val entry = keyIterator.next()
            paramsMap[entry.key] = entry.value
        }
        return this
    }


    fun build(): RequestBody {
        return Gson().toJson(paramsMap).toRequestBody("application/json; charset=utf-8".toMediaType())
    }

}
