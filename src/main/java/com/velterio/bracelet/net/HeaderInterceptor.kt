/*
 * Adds shared headers to every request before passing it on: a fixed content type header, and,
 * when a session is cached, an Authorization header and an optional TenantSecret header. The
 * session is reread on each call, so logging in or out affects the next request.
 */
package com.velterio.bracelet.net

import com.blankj.utilcode.util.StringUtils
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.libservice.utils.AESUtil
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import java.io.IOException

/**
 * 描述：统一添加参数拦截
 */
class HeaderInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val requestBuilder = request.newBuilder()
        requestBuilder.header("contentType", "application/json")

        // Null when no session is stored, in which case only the content type header is added.
        val sessionBean = CacheHelper.getInstance().paramsCacheManager.getSPParam("session", SessionBean::class.java, null)
        sessionBean?.let {
            // The value is the AES output of a fixed prefix, the user id and the token joined by
            // underscores.
            requestBuilder.header("Authorization", "BasicAuth ${AESUtil.getAES("AndroidYuboBracelet_${sessionBean.userid}_${sessionBean.token}")}")
            // Skipped when tenantSecret is blank or only whitespace.
            if (!StringUtils.isTrimEmpty(it.tenantSecret)) requestBuilder.header("TenantSecret", it.tenantSecret)
        }
        val build = requestBuilder.build()
        return chain.proceed(build)
    }
}
