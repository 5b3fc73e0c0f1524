/*
 * Watches each response for a 401 code and, on one, logs the user out locally: the cached session
 * is removed, the top activity is closed, the login screen is started and the band is marked
 * disconnected with its stored info cleared. The response itself is still returned unchanged to
 * the caller.
 */
package com.velterio.bracelet.net

import android.content.Intent
import com.blankj.utilcode.util.ActivityUtils
import com.velterio.bracelet.model.home.utils.BandDataManager
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.libcommon.application.Core
import com.velterio.libservice.eventbus.EventMessage
import com.velterio.libservice.sharepreference.CacheHelper
import okhttp3.Interceptor
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import java.io.IOException

/**
 * 描述：拦截401返回码，跳转登录页
 */
class LoginInterceptor: Interceptor{
    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val response = chain.proceed(request)
        // Checked after the call completes, so the 401 response still reaches the caller; other
        // codes pass through untouched.
        if (response.code == 401) {
            //清空本地登录信息
            CacheHelper.getInstance().paramsCacheManager.removeSPParam("session")
            //关闭顶部activity并跳到登录
            if (ActivityUtils.getTopActivity() != null) {
                ActivityUtils.finishActivity(ActivityUtils.getTopActivity())
            }
            ActivityUtils.startActivity(Intent(Core.context, LoginActivity::class.java))
            unConnectBand()
        }
        return response
    }

    /**
     * Clears band state in memory and in preferences and saves the bind flag as false, so after
     * the next login the app starts with no bound device.
     */
    private fun unConnectBand() {
        //直接将手表置为未连接
        BandDataManager.getInstance().isConnected = false
        //通知手表断开
        EventBus.getDefault().post(EventMessage<Any>(24))
        //清除保存的设备信息
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("deviceInfo")
        CacheHelper.getInstance().paramsCacheManager.removeSPParam("bandInfo")
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("IsBraceletBind",false)

    }
}
