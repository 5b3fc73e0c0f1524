/*
 * Checks under Robolectric what the application does at start and how it reacts to an expired
 * login, against the local backend replacement YuboServer. The companion starts the server before
 * the class, so the host is set before Robolectric creates the application for each test. Each
 * test sends a real request through NetManager with an empty listener. It then uses Screens.until
 * to run the main looper until the server's records or the app's toast show the outcome.
 */
package com.velterio.bracelet

import android.app.NotificationManager
import android.content.Context
import com.netease.nimlib.sdk.NIMClient
import com.velterio.bracelet.daemon.DaemonServiceImpl
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.libservice.bean.UserInfoBean
import com.velterio.libservice.net.BaseUIHttpTaskListener
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import com.velterio.push.YuboPushHelper
import com.velterio.server.YuboServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The application of the manifest, as Robolectric starts it before each test. */
@RunWith(RobolectricTestRunner::class)
class YuboApplicationTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // the host is set before the application is created, as the start command does
            YuboServer.start()
        }
    }

    private val server = YuboServer.start()
    private val app = Screens.app

    /**
     * The callbacks are empty because the tests look only at server, cache and screen state, not
     * at the reply.
     */
    class Reply<T> : BaseUIHttpTaskListener<T>() {
        override fun onSuccess(data: T?) {}
        override fun onError(error: Int, message: String?) {}
    }

    @Test
    fun startFinishesEveryInit() {
        assertTrue(app is YuboApplication)
        // By the end of the application's start, the daemon service must have been started and at
        // least one service connection bound.
        assertTrue(shadowOf(app).allStartedServices.any { it.component!!.className == DaemonServiceImpl::class.java.name })
        assertTrue(shadowOf(app).boundServiceConnections.isNotEmpty())
        assertSame(app, NIMClient.getContext())
        // A non-empty registration id shows that push setup ran during start.
        assertTrue(YuboPushHelper.getInstance().getRegistrationID(app).isNotEmpty())
        val manager = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        assertNotNull(manager.getNotificationChannel("yubo_notification_channel_id"))
        // A real request proves the network client was configured at start; the test passes only
        // once the server has recorded an SMS code for this number.
        NetManager.sendSMSMessage("13500000001", Reply())
        Screens.until { server.smsCode("13500000001") != null }
    }

    @Test
    fun unauthorisedAnswerClearsTheSessionAndOpensLogin() {
        val cache = CacheHelper.getInstance().paramsCacheManager
        val session = Screens.loggedIn(server, "13500000002", "secret2")
        // Set so the test can check that the expired-login handling resets this flag as well.
        cache.saveSPParam("IsBraceletBind", true)
        // the account signs in on another phone: the cached token is no longer valid
        server.login(session.userid)
        NetManager.loadUserInfo(Reply<UserInfoBean>())
        // Waits for the expiry toast; until fails with the last toast after about 20 s.
        Screens.until { Screens.toast() == "登录过期，请重新登录" }
        assertNull(Screens.session())
        assertEquals(LoginActivity::class.java.name, Screens.startedClass())
        // The default of true makes this check pass only if the flag was written as false, not
        // merely removed.
        assertEquals(false, cache.getSPParam("IsBraceletBind", Boolean::class.java, true))
    }
}
