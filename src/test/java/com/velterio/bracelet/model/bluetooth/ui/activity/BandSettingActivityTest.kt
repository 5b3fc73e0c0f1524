/*
 * Robolectric test of the band settings screen against a paired band: it checks the battery and
 * firmware shown and cached, toggles reminder switches and verifies what the band stores and what
 * the preferences keep, then confirms a reset and an unbind. confirm() is the shared step for both
 * prompts: it finds and clicks the latest dialog's confirm text and then waits 500 ms.
 */
package com.velterio.bracelet.model.bluetooth.ui.activity

import android.app.Dialog
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.tormeria.mylibrary.bean.BandInfo
import com.velterio.band.BandHost
import com.velterio.band.BandHost.idle
import com.velterio.bracelet.R
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.sharepreference.CacheHelper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import com.velterio.libcommon.application.Core
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class BandSettingActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val cache = CacheHelper.getInstance().paramsCacheManager

    private fun confirm() {
        // Depth-first search of the view tree for a TextView reading "确定"; children are tried in
        // order and the first match wins, with null when no view matches, which the !! below turns
        // into a test failure.
        fun find(v: View): View? = if (v is TextView && v.text == "确定") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView)!!.performClick()
        idle(500)
    }

    @Test
    fun batteryVersionSwitchesResetAndUnbind() {
        BandHost.loggedIn("13900000008")
        val band = BandHost.pairedBand(app)
        val a = Robolectric.buildActivity(BandSettingActivity::class.java).setup().get()
        idle()
        assertEquals("85%", a.findViewById<AppCompatTextView>(R.id.tv_battery).text.toString())
        // The firmware reported by the band is expected to have been cached under "bandInfo" once
        // the screen has loaded.
        assertEquals(band.firmware, cache.getSPParam("bandInfo", BandInfo::class.java, null)!!.firmwareVersionCode)
        // a frame cut off before its command byte is passed over
        band.notifyAll(byteArrayOf(0xAB.toByte(), 0, 1, 0xFF.toByte()))
        idle()

        a.findViewById<View>(R.id.tbTwlp).performClick()
        a.findViewById<View>(R.id.tbLdtx).performClick()
        a.findViewById<View>(R.id.cl_message).performClick()
        idle()
        a.findViewById<View>(R.id.tbWeiChat).performClick()
        idle()
        // Only the key "77" and keys starting with "message" are compared, and each of the three
        // is expected to be 0 after the toggles.
        assertEquals(mapOf("77" to 0, "message1" to 0, "message9" to 0), band.settings.filterKeys { it == "77" || it.startsWith("message") })
        assertEquals(false, cache.getSPParam("bracelet_news_weichat", Boolean::class.java, true))
        a.onBackPressed()
        idle()

        a.findViewById<View>(R.id.clReset).performClick()
        confirm()
        assertEquals(1, band.resets)
        // Unbinding goes through its own confirm prompt; the test waits until the screen finishes
        // before checking that "deviceInfo" was removed.
        a.findViewById<View>(R.id.tv_logout_band).performClick()
        confirm()
        BandHost.until { a.isFinishing }
        assertNull(cache.getSPParam("deviceInfo", DeviceInfoBean::class.java, null))
        assertTrue(a.isFinishing)
    }
}
