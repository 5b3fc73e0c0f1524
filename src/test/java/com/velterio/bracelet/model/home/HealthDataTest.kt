package com.velterio.bracelet.model.home

import android.view.View
import android.widget.TextView
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.follow
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.HealthDataActivity
import com.velterio.bracelet.model.home.ui.activity.HeartRateActivity
import com.velterio.libcommon.application.Core
import kotlinx.android.synthetic.main.activity_heart_rate.*
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HealthDataTest {
    @After
    fun close() = HomeTest.closeAll()

    @Test
    fun hubShowsHeartAndSleepThenHeartRateDayChart() {
        HomeTest.login()
        band(8 to (3000 to 70), 9 to (2000 to 80))
        val hub = open(HealthDataActivity::class.java, android.content.Intent(HomeTest.app, HealthDataActivity::class.java)
            .putExtra("heart", 75).putExtra("totalSleep", 0))
        assertEquals("75bpm", hub.findViewById<TextView>(R.id.tvHeartRateData).text.toString())
        hub.findViewById<View>(R.id.rlHeartRate).performClick()
        val heart = follow() as HeartRateActivity
        until { heart.mLineChart.data != null }
        assertEquals(listOf(70f, 80f), heart.mLineChart.data.dataSets[0].values.map { it.y })
        assertEquals("75 BPM", heart.tvAvaHeart.text.toString())
    }
}
