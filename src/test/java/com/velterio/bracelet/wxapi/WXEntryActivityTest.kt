/*
 * Checks that WXEntryActivity turns WeChat responses into EventBus events. The test instance is
 * itself the subscriber: it registers in the test, and @After unregisters it and closes the
 * screens. Screens.weChatAnswers opens the entry screen with a response bundle.
 */
package com.velterio.bracelet.wxapi

import android.os.Bundle
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.velterio.bracelet.Screens
import com.velterio.libservice.bean.WecharResultBean
import com.velterio.libservice.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WXEntryActivityTest {
    private val events = ArrayList<EventMessage<Any?>>()

    @Subscribe
    fun onEvent(e: EventMessage<Any?>) {
        events.add(e)
    }

    @After
    fun close() {
        EventBus.getDefault().unregister(this)
        Screens.closeAll()
    }

    @Test
    fun authCodeAndShareResultReachTheBus() {
        EventBus.getDefault().register(this)
        val auth = SendAuth.Resp()
        auth.code = "code-1"
        // A successful auth finishes the screen.
        assertTrue(Screens.weChatAnswers(Bundle().also { auth.toBundle(it) }).isFinishing)
        val denied = SendAuth.Resp()
        denied.errCode = BaseResp.ErrCode.ERR_USER_CANCEL
        Screens.weChatAnswers(Bundle().also { denied.toBundle(it) })
        Screens.weChatAnswers(Bundle().also { SendMessageToWX.Resp().toBundle(it) })
        // Three responses give exactly two events, coded 12 and 13, and the first one carries the
        // auth code.
        assertEquals(listOf(12, 13), events.map { it.message })
        assertEquals("code-1", (events[0].t as WecharResultBean).code)
    }
}
