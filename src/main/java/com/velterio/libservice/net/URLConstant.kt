/*
 * Holds server addresses and page paths; HOST picks the API host.
 */
package com.velterio.libservice.net

object URLConstant {
    const val HTTP = "http://"
    const val HTTPS = "https://"
    private const val HOST_DEBUG = "https://debug.host-a.example"
    private const val HOST_PREVIEW = "https://preview.host-b.example"
    private const val HOST_RELEASE = "https://api.host-b.example"
    private val REQUEST_URL_HOST =
            arrayOf(HOST_DEBUG, HOST_PREVIEW, HOST_RELEASE)
    /**
     * Index 0 is debug, 1 is preview, 2 is release. The system property yubo.host (e.g. a local
     * server, "http://127.0.0.1:8080") takes its place when set.
     */
    val HOST: String
        get() = System.getProperty("yubo.host") ?: REQUEST_URL_HOST[2]
    /**
     * These are relative paths that callers join to a host; only this object can reassign them.
     */
    var WEB_YUBEI_DETAILS = "/cash/details.html?recommendCode="
        private set
    var WEB_CHANGE_PHONE = "/phonenumber.html?v=1&phone="
        private set
    /**
     * These two always use the debug host, regardless of what HOST returns.
     */
    const val HOST_URL_PROTOCOL = "$HOST_DEBUG/agreement/healthyuser.html"
    const val HOST_URL_PRIVATE = "$HOST_DEBUG/agreement/healthyprivicy.html"
    const val HOST_URL_WEEKLY_WEB_URL = "/watch/week.html?assign="
    /**
     * When the property is set, weather requests use the override host under /api; otherwise they
     * go to a fixed public weather API.
     */
    val HOST_WEATHER: String
        get() = System.getProperty("yubo.host")?.let { "$it/api" } ?: "https://www.tianqiapi.com/api"

}
