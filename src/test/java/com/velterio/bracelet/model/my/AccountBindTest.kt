/*
 * Checks the binding screen for a logged-in user. The phone row already shows bound, and the
 * WeChat row becomes bound once the WeChat flow goes through the fake server. The stored session
 * shows the new binding too.
 */
package com.velterio.bracelet.model.my

import android.os.Bundle
import android.widget.TextView
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.open
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.Screens.until
import com.velterio.bracelet.model.my.ui.activity.AccountBindActivity
import com.velterio.server.YuboServer
import com.velterio.libcommon.application.Core
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AccountBindTest {
    companion object {
        @JvmStatic
        @BeforeClass
        fun server() {
            YuboServer.start()
        }
    }

    private val server = YuboServer.start()

    @After
    fun close() = Screens.closeAll()

    /**
     * Registers code with openid-<code> on the server, opens the binding screen and taps the
     * WeChat row. It checks that WeChat was launched, then answers with a SendAuth response
     * carrying that code. The screen is returned still open.
     */
    private fun bindWeChat(code: String): AccountBindActivity {
        Screens.installWeChat()
        server.weChatCode(code, "openid-$code")
        val a = open(AccountBindActivity::class.java)
        tap(a.findViewById(R.id.clWeiChat))
        assertEquals("com.tencent.mm", Screens.startedClass()?.substringBefore(".plugin"))
        val resp = SendAuth.Resp()
        resp.code = code
        Screens.weChatAnswers(Bundle().also { resp.toBundle(it) })
        return a
    }

    @Test
    fun showsBindingsAndBindsWeChat() {
        Screens.loggedIn(server, "13700000001", "secret1")
        val a = bindWeChat("wx-bind-1")
        assertEquals("已绑定", a.findViewById<TextView>(R.id.tvPhone).text)
        // The WeChat row changes only after the server accepts the code, so it is polled, unlike
        // the phone row.
        until { a.findViewById<TextView>(R.id.tvWeiChat).text == "已绑定" }
        assertTrue(Screens.session()!!.bindwechat)
    }
}
