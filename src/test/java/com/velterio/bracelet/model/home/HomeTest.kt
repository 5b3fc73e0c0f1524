package com.velterio.bracelet.model.home

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.google.gson.Gson
import com.velterio.bracelet.Screens
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.bean.BandBaseInfoBean
import com.velterio.libservice.bean.BandSleepInfoBean
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.net.URLConstant
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.util.Calendar

/** Test helper of the home screens: a logged-in user on the backend replacement, band records, screens. */
object HomeTest {
    val server: YuboServer = YuboServer.start()
    val app get() = RuntimeEnvironment.getApplication()

    fun login(phone: String = "13700000001", nick: String = "小明"): SessionBean {
        server.reset()
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST).addInterceptor(HeaderInterceptor()).addInterceptor(LoginInterceptor()).build()
        return user(phone, nick)
    }

    /** Makes a user and caches its session, as a login would. */
    fun user(phone: String, nick: String): SessionBean {
        val s = Gson().fromJson(server.login(server.addUser(phone, "secret", nick)), SessionBean::class.java)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", s)
        return s
    }

    /** Today's hourly band records of the cached user: hour to (steps, heart rate). */
    fun band(vararg hours: Pair<Int, Pair<Int, Int>>) {
        NetManager.reportBandBaseData(hours.map { (h, v) ->
            BandBaseInfoBean().apply {
                DataTimeStamp = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, 0) }.timeInMillis
                Step = v.first
                Cal = v.first / 25
                Heart = v.second
            }
        }, "")
    }

    /** Last night's sleep of the cached user: start hour of today to (state 2 deep / 1 light, minutes). */
    fun sleep(vararg parts: Pair<Int, Pair<Int, Int>>) {
        NetManager.reportBandSleepData(parts.map { (h, v) ->
            BandSleepInfoBean().apply {
                DataTimeStamp = Calendar.getInstance().apply { set(Calendar.HOUR_OF_DAY, h); set(Calendar.MINUTE, 0) }.timeInMillis
                State = v.first
                SleepTime = v.second
            }
        })
    }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T = Screens.open(cls, intent)

    /** Opens the screen the last started intent names. */
    fun follow(): Activity = Screens.follow()

    fun closeAll() = Screens.closeAll()

    fun toast(): String? = ShadowToast.getLatestToast()?.let {
        it.view?.findViewById<android.widget.TextView>(android.R.id.message)?.text?.toString() ?: ShadowToast.getTextOfLatestToast()
    }

    /** Runs the main looper until [done] holds (at most about 5 s). */
    fun until(done: () -> Boolean) {
        for (i in 0..500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (runCatching(done).getOrDefault(false)) return
            Thread.sleep(10)
        }
        throw AssertionError("timed out; last toast: " + toast())
    }
}
