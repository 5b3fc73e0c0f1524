/*
 * Tests NetManager calls against an in-process YuboServer. RetrofitUtils is rebuilt before each
 * test with the header and login interceptors. Reply records whichever callback fires, and await()
 * polls while idling the main looper for up to 5 s so that callbacks posted there can run. The
 * tests cover a cached session that returns a payload, a failing status that carries the server's
 * message, and having no active network.
 */
package com.velterio.libservice.net

import android.content.Context
import android.net.ConnectivityManager
import android.os.Looper
import com.google.gson.Gson
import com.velterio.bracelet.net.HeaderInterceptor
import com.velterio.bracelet.net.LoginInterceptor
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.net.RetrofitUtils
import com.velterio.libservice.bean.SessionBean
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.server.YuboServer
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NetManagerTest {
    /**
     * Each test instance starts its own server, and setUp resets its state before each test.
     */
    private val server = YuboServer.start()

    class Reply<T> : BaseUIHttpTaskListener<T>() {
        var done = false
        var data: T? = null
        var code = 0
        var message: String? = null

        override fun onSuccess(data: T?) {
            this.data = data
            done = true
        }

        override fun onError(error: Int, message: String?) {
            code = error
            this.message = message
            done = true
        }

        // await returns when until() is true or after 5000 ms without failing, so a missing reply
        // shows up as a failed assertion afterwards.
        fun await(until: () -> Boolean = { done }): Reply<T> {
            val end = System.currentTimeMillis() + 5000
            while (!until() && System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle()
                Thread.sleep(5)
            }
            return this
        }
    }

    @Before
    fun setUp() {
        server.reset()
        RetrofitUtils.Builer().baseUrl(URLConstant.HOST).addInterceptor(HeaderInterceptor()).addInterceptor(LoginInterceptor()).build()
    }

    private fun cacheSession(userId: Int) {
        // The JSON returned by server.login is parsed into a SessionBean and saved under the
        // "session" key.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("session", Gson().fromJson(server.login(userId), SessionBean::class.java))
    }

    @Test
    fun callWithCachedSessionReturnsPayload() {
        val id = server.addUser("13800000001", "123456", "小李")
        cacheSession(id)
        val reply = Reply<UserInfoBean>().also { NetManager.loadUserInfo(it) }.await()
        assertEquals(id, reply.data!!.shid)
        assertEquals("小李", reply.data!!.nickName)
    }

    @Test
    fun failedStatusGivesTheServersMessage() {
        server.addUser("13800000001", "123456", "小李")
        // The code passed, "654321", differs from the password registered for this number, so the
        // request fails.
        val reply = Reply<List<SessionBean>>().also { NetManager.codeLogin("13800000001", "", "", "", "654321", it) }.await()
        // The error arrives with code 0 and the message text from the server.
        assertEquals(0, reply.code)
        assertEquals("账号或密码错误", reply.message)
    }

    @Test
    fun offlineGivesTheDisconnectMessage() {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        shadowOf(cm).setActiveNetworkInfo(null)
        // There is no await here: with no active network the 1001 error has already been recorded
        // by the time the call returns.
        val reply = Reply<UserInfoBean>().also { NetManager.loadUserInfo(it) }
        assertEquals(1001, reply.code)
        assertEquals("网络连接不可用，请检查网络", reply.message)
    }
}
