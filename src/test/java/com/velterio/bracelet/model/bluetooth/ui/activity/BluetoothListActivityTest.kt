/*
 * Robolectric test of the band search list: two devices advertise, the list is expected to show
 * one row, the search spinner closes after a quiet period, and tapping the row and confirming
 * pairing posts the chosen device on EventBus and finishes the screen. The test class itself
 * subscribes to EventBus, registered before the activity is built, to capture that device.
 */
package com.velterio.bracelet.model.bluetooth.ui.activity

import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velterio.band.BandDevice
import com.velterio.band.BandHost
import com.velterio.libcommon.application.Core
import com.velterio.bracelet.R
import com.velterio.libservice.bean.DeviceInfoBean
import com.velterio.libservice.eventbus.EventMessage
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class BluetoothListActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Advances the main looper by virtual time, 500 ms unless given.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))
    private val paired = ArrayList<DeviceInfoBean>()

    @Subscribe
    fun onEvent(e: EventMessage<Any>) {
        if (e.message == 1) paired.add(e.t as DeviceInfoBean)
    }

    @Test
    fun bandsFoundAreListedAndPickingOneBindsIt() {
        BandHost.loggedIn("13900000009")
        val band = BandDevice(app, "Yubo Watch", "C0:11:22:33:44:66")
        val other = BandDevice(app, "Speaker", "C0:11:22:33:44:77")
        EventBus.getDefault().register(this)
        val a = Robolectric.buildActivity(BluetoothListActivity::class.java).setup().get()
        // The band advertises twice and the other device once; a single row means the repeat adds
        // no second row and the other device gets none.
        band.advertise()
        other.advertise()
        band.advertise()
        idle()
        val list = a.findViewById<RecyclerView>(R.id.recyclerView)
        assertEquals(1, list.adapter!!.itemCount)
        // the spinner closes when no new band shows up for a while
        idle(6500)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)

        // Measuring and laying out the list creates its view holders, without which
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0); list.layout(0, 0, 1080, 1920)
        com.velterio.bracelet.Screens.tap(list.findViewHolderForAdapterPosition(0)!!.itemView)
        fun find(v: View): View? = if (v is TextView && v.text == "配对") v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        find((ShadowDialog.getLatestDialog() as Dialog).window!!.decorView)!!.performClick()
        // Pairing completes asynchronously, so the test waits for the subscriber to receive the
        // device.
        BandHost.until { paired.isNotEmpty() }
        assertEquals(band.address, paired.single().address)
        assertTrue(a.isFinishing)
        EventBus.getDefault().unregister(this)
    }
}
