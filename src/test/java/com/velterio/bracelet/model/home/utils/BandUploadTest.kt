/*
 * Checks that band data reaches the server through the app, using BandHost's simulated band and
 * reading the results back with NetManager.getDaily. Records go into the band's hourly and sleep
 * maps, keyed by epoch milliseconds. The host is then advanced with idle, and until polls the
 * server's day summary. The first test syncs twice to show that an hour already sent is not sent
 * again; the second drives a one-tap measurement from MeasureActivity.
 */
package com.velterio.bracelet.model.home.utils

import android.view.View
import android.widget.TextView
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.velterio.band.BandHost
import com.velterio.bracelet.R
import com.velterio.bracelet.model.clock.Social
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.home.ui.activity.MeasureActivity
import com.velterio.libcommon.application.Core
import com.velterio.libservice.bean.ListOfRunningDailyBean
import com.velterio.libservice.net.NetManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.time.LocalDate
import java.time.ZoneId

@RunWith(RobolectricTestRunner::class)
class BandUploadTest {
    private val app = RuntimeEnvironment.getApplication()
    private val yesterday = LocalDate.now().minusDays(1)
    /**
     * at(h) is yesterday at hour h in the device's zone, as epoch milliseconds, the key form that
     * the band's maps use.
     */
    private fun at(h: Int) = yesterday.atTime(h, 0).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    private fun day(d: LocalDate) = Social.call<ListOfRunningDailyBean> { NetManager.getDaily(d.toString(), it) }!!

    @Test
    fun syncedHistoryReachesTheServerAndASecondSyncSendsOnlyNewRecords() {
        BandHost.loggedIn("13900000010")
        lateinit var main: ActivityController<MainActivity>
        // main is lateinit and is set only inside the callback, so reading it later throws if the
        // callback never ran.
        val band = BandHost.pairedBand(app) { main = Robolectric.buildActivity(MainActivity::class.java).setup() }
        // bound on the server, so the uploads must carry the band's Sign
        Social.call<Any> { NetManager.bindBraceletMac(band.address, it) }
        band.hourly[at(9)] = intArrayOf(500, 20, 70, 98, 120, 80)
        band.hourly[at(10)] = intArrayOf(800, 32, 75, 97, 118, 78)
        band.sleep[at(1)] = intArrayOf(2, 60)
        band.sleep[at(2)] = intArrayOf(1, 90)
        BandHost.idle(5000)
        // 1300 is 500 + 800 from the two hourly records; the sleep record holding 60 is expected
        // as deep sleep and the one holding 90 as light sleep.
        BandHost.until { day(yesterday).daily.lightSleep == 90 && day(yesterday).daily.step == 1300 }
        assertEquals(60, day(yesterday).daily.deepSleep)
        // the home tab set the band up when it connected
        assertEquals("连接成功", main.get().findViewById<TextView>(R.id.tv_connect_bracelet).text.toString())
        assertTrue(band.settings["9b"] == 0 && "time" in band.settings)

        // the band changed an hour it already sent, and has a new one: only the new one goes up
        band.hourly[at(9)] = intArrayOf(9000, 360, 70, 98, 120, 80)
        band.hourly[at(11)] = intArrayOf(700, 28, 72, 98, 119, 79)
        band.sleep[at(3)] = intArrayOf(1, 30)
        // autoRefresh on the home pull-to-refresh starts the second sync.
        main.get().findViewById<SmartRefreshLayout>(R.id.refreshLayout).autoRefresh()
        BandHost.idle(5000)
        BandHost.until { day(yesterday).daily.lightSleep == 120 }
        // 2000 is the first sync's 1300 plus hour 11's 700, so the 9000 written over hour 9 is not
        // counted; light sleep becomes 90 + 30 = 120.
        assertEquals(2000, day(yesterday).daily.step)
        // Runs the activity through the rest of its lifecycle so that it is torn down before the
        // next test.
        main.pause().stop().destroy()
    }

    @Test
    fun oneButtonMeasurementIsUploaded() {
        BandHost.loggedIn("13900000011")
        val band = BandHost.pairedBand(app)
        band.heartRate = 81
        band.high = 125
        val a = Robolectric.buildActivity(MeasureActivity::class.java).setup().get()
        a.findViewById<View>(R.id.ivQuality).performClick()
        BandHost.idle(62_000)
        BandHost.until { day(LocalDate.now()).detailsManuals.isNotEmpty() }
        val m = day(LocalDate.now()).detailsManuals.single()
        // The single manual record must carry the heart rate and the high value set on the band
        // above.
        assertEquals(listOf(81, 125, 76), listOf(m.heart, m.maxBlood, m.minBlood))
    }
}
