package com.velterio.bracelet.model.my.ui.activity

import android.view.View
import android.widget.ImageView
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import com.velterio.libcommon.application.Core
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class QrCodeSendActivityTest {
    // the native-graphics test has a sandbox and a server of its own: the other tests get theirs back
    private val host = System.getProperty("yubo.host")

    @After
    fun restoreHost() {
        host?.let { System.setProperty("yubo.host", it) }
    }

    @Test
    fun bundledPictureReachesTheBandPacketByPacket() {
        val band = BandHost.pairedBand(RuntimeEnvironment.getApplication())
        // the user leaves the screen and comes back before sending
        val a = Robolectric.buildActivity(QrCodeSendActivity::class.java).setup().pause().stop().restart().start().resume().get()
        a.findViewById<View>(R.id.rlSend).performClick()
        // the first packet's contents go out 3 s after its start command
        BandHost.idle(3000)
        assertTrue(band.pictureDone)
        // 240 × 240 pixels of two bytes each
        assertEquals(240 * 240 * 2, band.picture.size())
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inviteCodeFromTheServerReachesTheBand() {
        BandHost.loggedIn("13900000012")
        val band = BandHost.pairedBand(RuntimeEnvironment.getApplication())
        val a = Robolectric.buildActivity(QrCodeSend2Activity::class.java).setup().get()
        BandHost.until { a.findViewById<ImageView>(R.id.ivCode).drawable != null && Screens.toast() == "手环就绪完成" }
        BandHost.idle(1000)
        a.findViewById<View>(R.id.rlSend).performClick()
        BandHost.until { band.pictureDone }
        assertEquals("图片传输完成", Screens.toast())
        // the server's QR code: a white margin (RGB565 0xFFFF) around black modules (0x0000)
        val px = band.picture.toByteArray().toList().chunked(2)
        assertEquals(240 * 240, px.size)
        assertEquals(listOf<Byte>(-1, -1), px[0])
        assertTrue(listOf<Byte>(0, 0) in px)
    }
}
