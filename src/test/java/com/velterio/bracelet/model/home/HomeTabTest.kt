/*
 * Drives the main screen's home tab and the screens it opens: dashboard figures and
 * pull-to-refresh, the daily reward, connecting a band over Bluetooth, measuring, and the day's
 * measurement records. Each test logs in through HomeTest, reports band data or sets up shadowed
 * system services, opens MainActivity through home(), then taps views and polls with until while
 * the main looper runs the asynchronous loads. A screen started by a tap is opened with
 * HomeTest.follow, which uses the last started intent, so each follow must come after the tap that
 * starts its screen.
 */
package com.velterio.bracelet.model.home

import android.Manifest
import android.app.Activity
import android.bluetooth.BluetoothAdapter
import android.bluetooth.BluetoothManager
import android.location.LocationManager
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.velterio.band.BandDevice
import com.velterio.band.BandHost
import com.velterio.bracelet.model.bluetooth.ui.activity.BluetoothListActivity
import com.velterio.bracelet.R
import com.velterio.bracelet.Screens
import com.velterio.bracelet.Screens.later
import com.velterio.bracelet.Screens.tap
import com.velterio.bracelet.model.clock.Social.call
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.MainActivity
import com.velterio.bracelet.model.home.ui.activity.MeasureActivity
import com.velterio.bracelet.model.home.ui.activity.MearsureRecordActivity
import com.velterio.libservice.bean.BandBaseInfoBean
import androidx.recyclerview.widget.RecyclerView
import com.velterio.libcommon.application.Core
import com.velterio.libcommon.util.DateUtil
import com.velterio.libservice.bean.HomeInfoBean
import com.velterio.libservice.net.NetManager
import com.velterio.libservice.sharepreference.CacheHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class HomeTabTest {
    @After
    fun close() = HomeTest.closeAll()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /** The main screen on its home tab, the prompts already answered; the band service bound unless a band is. */
    private fun home(bind: Boolean = true): MainActivity {
        // measureFromTheHomeTab passes false, because it has already set up a device with
        // BandHost.pairedBand.
        if (bind) BandHost.bindBluetoothService(HomeTest.app)
        // Both refusal counters at 4 and auto start marked done keep the start-up prompts away
        // from these tests. MainTest sets the counters to 0 and auto start to false when it wants
        // the prompts to show.
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenSysNotifyNumb", 4)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("refuseOpenUseNotifyNumb", 4)
        CacheHelper.getInstance().paramsCacheManager.saveSPParam("app_auto_start", true)
        return open(MainActivity::class.java)
    }

    /** A finger drags the page down. */
    private fun pull(v: View) {
        // One timestamp serves as both down time and event time for all four events.
        val t = SystemClock.uptimeMillis()
        // Down at y 10, a move to 60 and then to 400, and a lift at 400: a 390-pixel drag downward
        // at x 50, which the test expects to start a refresh.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 10f, MotionEvent.ACTION_MOVE to 60f,
                MotionEvent.ACTION_MOVE to 400f, MotionEvent.ACTION_UP to 400f))
            v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 50f, y, 0))
    }

    @Test
    fun dashboardWeatherAndPullToRefresh() {
        HomeTest.login()
        band(9 to (3000 to 70))
        val a = home()
        // 3000 steps show as 2.1. After the second report, the 5000-step total shows as 3.5, which
        // is 0.7 per thousand steps.
        until { text(a, R.id.tv_distance) == "2.1" }
        // The time part comes from DateUtil with the current date and argument 12, so the expected
        // text follows the clock the test runs under.
        assertEquals("20℃ 空气 良\n" + DateUtil.getTimeString(Date(), 12), text(a, R.id.tv_weather))
        assertEquals(R.drawable.icon_qing, shadowOf(a.findViewById<View>(R.id.img_weather).background).createdFromResId)
        // The only user on the server ranks first.
        assertEquals("步行排行 1", text(a, R.id.tv_step_rank))
        // These steps are reported after the screen has loaded, so the distance changes only if
        // the pull reloads the data.
        band(10 to (2000 to 80))
        later(2)
        pull(a.findViewById(R.id.refreshLayout))
        until { text(a, R.id.tv_distance) == "3.5" }
        // The first child of the refresh header shows the finished text once the reload is done.
        assertEquals("刷新完成", ((a.findViewById<ViewGroup>(R.id.clasHeader)).getChildAt(0) as TextView).text.toString())
    }

    @Test
    fun todaysRewardCollected() {
        HomeTest.login()
        band(9 to (9000 to 70))
        val a = home()
        val collect = a.findViewById<View>(R.id.img_get_yubei)
        // Waits for both the zero balance and the visible button, so the tap lands on a loaded
        // screen.
        until { text(a, R.id.tv_yubei) == "鱼贝 0" && collect.visibility == View.VISIBLE }
        tap(collect)
        until { HomeTest.toast() == "领取成功" }
        // 9000 steps earn 9, and the collect button is hidden after a successful collection.
        until { text(a, R.id.tv_yubei) == "鱼贝 9" }
        assertEquals(View.GONE, collect.visibility)
    }

    @Test
    fun connectBandTurnsBluetoothOnAndListsTheBandNearby() {
        HomeTest.login()
        // location allowed and GPS on, as the two prompts leave them; Bluetooth off
        shadowOf(HomeTest.app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        shadowOf(HomeTest.app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val adapter = HomeTest.app.getSystemService(BluetoothManager::class.java).adapter
        // With the adapter off, the tap must first ask the system to turn Bluetooth on, as checked
        // below.
        shadowOf(adapter).setEnabled(false)
        val a = home()
        tap(a.findViewById(R.id.tv_connect_bracelet))
        // nextStartedActivity removes the intent it returns, so the follow below sees the screen
        // started after the user comes back.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(HomeTest.app).nextStartedActivity.action)
        // the user allows it in the system's dialog and comes back
        shadowOf(adapter).setEnabled(true)
        // Returning to the screen lets the flow continue now that the adapter is on, and it then
        // starts the band list.
        Screens.comeBack(a)
        val scan = HomeTest.follow() as BluetoothListActivity
        // The list starts empty and should grow by exactly this one advertised band.
        BandDevice(HomeTest.app, "Yubo Watch", "C0:11:22:33:44:88").advertise()
        until { scan.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount == 1 }
    }

    @Test
    fun measureFromTheHomeTab() {
        HomeTest.login()
        val device = BandHost.pairedBand(HomeTest.app)
        device.heartRate = 66
        // The heart rate of the paired device is the value the measure screen is expected to show.
        val a = home(false)
        tap(a.findViewById(R.id.tvMeasure))
        val m = HomeTest.follow() as MeasureActivity
        // Tapping the quality icon starts the measurement.
        m.findViewById<View>(R.id.ivQuality).performClick()
        // the minute of measuring (the view's animation runs the clock on)
        later(61)
        until { text(m, R.id.tvHeartRate) == "66 bpm" }
        // The test does not set this blood-pressure value. measurementRecordsOfTheDay shows the
        // same reading from a record it reports itself.
        assertEquals("118/76 mmHg", text(m, R.id.tvBlood))
        // the reading reaches the server
        until { call<HomeInfoBean> { NetManager.loadHomeInfo(it) }!!.daily.lastHeart == 66 }
    }

    @Test
    fun measurementRecordsOfTheDay() {
        HomeTest.login()
        // No listener is passed, so the report is never awaited directly. The until on the record
        // screen below waits for the data instead.
        NetManager.reportBandBaseData(listOf(BandBaseInfoBean().apply {
            DataTimeStamp = System.currentTimeMillis()
            Heart = 66
            MaxBlood = 118
            MinBlood = 76
            DataType = 2
        }), "")
        val a = open(MearsureRecordActivity::class.java)
        // This screen writes the unit as "bmp", unlike the "bpm" on the measure screen.
        until { text(a, R.id.tvLastHeart) == "66 bmp" }
        assertEquals("118/76 mmHg", text(a, R.id.tvLastBlood))
        // One list row for the one reported record.
        assertEquals(1, a.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
    }
}
