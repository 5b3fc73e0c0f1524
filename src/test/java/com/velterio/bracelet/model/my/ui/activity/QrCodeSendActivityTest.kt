package com.velterio.bracelet.model.my.ui.activity

import android.os.Looper
import android.view.View
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import com.velterio.libcommon.application.Core
import org.robolectric.annotation.Config
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Core::class)
class QrCodeSendActivityTest {
    @Test
    fun bundledPictureReachesTheBandPacketByPacket() {
        val band = BandHost.pairedBand(RuntimeEnvironment.getApplication())
        val a = Robolectric.buildActivity(QrCodeSendActivity::class.java).setup().get()
        a.findViewById<View>(R.id.rlSend).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(band.pictureDone)
        // 240 × 240 pixels of two bytes each
        assertEquals(240 * 240 * 2, band.picture.size())
    }
}
