/*
 * Checks the push helper on a host with no vendor push service. The registration id made when the
 * app starts must reach the server when a user logs in through the login screen. A notification
 * tap delivered to OpenClickActivity must be passed to the listener as an opened message, and bad
 * tap data must still close that screen. The brand checks and the Huawei lifecycle hooks must run
 * without throwing.
 */
package com.velterio.push

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.velterio.push.common.PushListener
import com.velterio.push.common.PushMessage
import com.velterio.push.jpush.OpenClickActivity
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.model.login.ui.LoginActivity
import com.velterio.server.YuboServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild

@RunWith(RobolectricTestRunner::class)
class YuboPushHelperTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            // Started once before any test in the class. The login test calls start again and uses
            // the server that call returns.
            YuboServer.start()
        }
    }

    private val app = RuntimeEnvironment.getApplication()
    /**
     * Holds every message the listener hears as opened. Arrivals and pass-through messages are
     * dropped, so only taps add to it.
     */
    private val opened = ArrayList<PushMessage>()
    private val listener = object : PushListener {
        override fun dealwithTransmissionAction(context: Context, message: PushMessage) {}
        override fun dealwithNotificationArrivedAction(context: Context, message: PushMessage) {}
        override fun dealwithNotificationOpenAction(context: Context, message: PushMessage) {
            opened.add(message)
        }
    }

    @Test
    fun pushStartRegistersAndLoginSendsTheId() {
        // YuboApplication.initPush registered this device at start; the login screen sends its id
        val id = YuboPushHelper.getInstance().getRegistrationID(app)
        // An empty id would mean nothing registered at start, and the later comparison with the
        // server would prove nothing.
        assertTrue(id.isNotEmpty())
        val server = YuboServer.start()
        val user = server.addUser("13700000001", "secret1", "小周")
        val login = Screens.open(LoginActivity::class.java)
        Screens.type(login.findViewById(R.id.etLoginAccount), "13700000001")
        Screens.type(login.findViewById(R.id.etLoginPwd), "secret1")
        Screens.tap(login.findViewById(R.id.rlLogin))
        // The test waits until the login screen is finishing, which it takes as the sign that
        // login and the id upload are done.
        Screens.until { login.isFinishing }
        assertEquals(id, server.registrationId(user))
        Screens.closeAll()
    }

    @Test
    fun vendorTapIsPassedOnAndBadDataStillCloses() {
        // init is called here with debug off, so that the collecting listener is the one that
        // hears the taps below.
        YuboPushHelper.getInstance().init(app, false, listener)
        // The tap data is JSON carried as the intent's data URI. Its n_title, n_content and
        // n_extras must reach the listener as title, content and extras, with n_extras kept as the
        // raw JSON text.
        val json = """{"msg_id":"7","rom_type":2,"n_title":"关怀","n_content":"申请","n_extras":"{\"pushMsgType\":15}"}"""
        val tap = Robolectric.buildActivity(OpenClickActivity::class.java,
                Intent(app, OpenClickActivity::class.java).setData(Uri.parse(json))).setup().get()
        assertTrue(tap.isFinishing)
        // single() also fails unless exactly one message was opened.
        assertEquals(listOf("关怀", "申请", """{"pushMsgType":15}"""), opened.map { listOf(it.title, it.content, it.extras) }.single())
        // This time the data comes as a JMessageExtra extra that is not JSON. The screen must
        // still finish, and the listener must hear nothing more, so the count stays at 1.
        val bad = Robolectric.buildActivity(OpenClickActivity::class.java,
                Intent(app, OpenClickActivity::class.java).putExtra("JMessageExtra", "not json")).setup().get()
        assertTrue(bad.isFinishing)
        assertEquals(1, opened.size)
    }

    @Test
    fun brandChecksAndHuaweiHooksRunWithoutVendorSdk() {
        val helper = YuboPushHelper.getInstance()
        // ShadowBuild sets the brand the helper reads. "vivo" must match only the vivo check, and
        // "Meizu" must then match the Meizu check.
        ShadowBuild.setBrand("vivo")
        assertTrue(helper.isBrandVivo(app))
        assertFalse(helper.isBrandOppo(app) || helper.isBrandMeizu(app))
        ShadowBuild.setBrand("Meizu")
        assertTrue(helper.isBrandMeizu(app))
        // A plain Activity goes through each hook in turn, with request code 10001, RESULT_OK and
        // null data. The test passes as long as none of them throws.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        helper.onCreate(activity)
        helper.onStart(activity)
        helper.onActivityResult(activity, 10001, Activity.RESULT_OK, null)
        helper.onStop(activity)
    }
}
