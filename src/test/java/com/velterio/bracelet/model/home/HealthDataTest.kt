/*
 * Checks the health-data hub and the heart-rate screen it opens, using hourly band records
 * reported for the cached user through HomeTest. Each test logs in fresh, opens a screen and then
 * calls HomeTest.until, which runs the main looper until the views filled by asynchronous loads
 * are ready. The @After hook closes every opened screen so the next test starts from nothing.
 */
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
        // The hub reads its heart and sleep figures from these intent extras, so the extra 75
        // becomes the "75bpm" checked below.
        val hub = open(HealthDataActivity::class.java, android.content.Intent(HomeTest.app, HealthDataActivity::class.java)
            .putExtra("heart", 75).putExtra("totalSleep", 0))
        assertEquals("75bpm", hub.findViewById<TextView>(R.id.tvHeartRateData).text.toString())
        hub.findViewById<View>(R.id.rlHeartRate).performClick()
        val heart = follow() as HeartRateActivity
        // The chart has data only after the day's records come back; until counts a check that
        // throws as not yet done.
        until { heart.mLineChart.data != null }
        // One point per reported hour, in hour order: 70 from eight o'clock, then 80 from nine.
        assertEquals(listOf(70f, 80f), heart.mLineChart.data.dataSets[0].values.map { it.y })
        // 75 is both the hub's extra and the mean of 70 and 80, so this text holds whichever of
        // the two the screen shows.
        assertEquals("75 BPM", heart.tvAvaHeart.text.toString())
    }

    @Test
    fun heartRateWeekScaleNamesOnlyThisWeek() {
        HomeTest.login()
        val heart = open(HeartRateActivity::class.java)
        heart.findViewById<View>(R.id.btnWeek).performClick()
        val weeks = heart.mHeartRateDateWeekAdapter.data
        // the weeks after this one are empty placeholders
        assertEquals("", weeks[4]!!.heartDateDayBeginBean.strDate)
        // Until it is measured and laid out, the list has no bound view holders, so
        // findViewHolderForAdapterPosition would return null and the !! below would throw.
        heart.mRecyclerView.measure(0, 0)
        heart.mRecyclerView.layout(0, 0, 1080, 200)
        val labels = weeks.indices.map {
            heart.mRecyclerView.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(R.id.tvDate).text.toString()
        }
        // Index 2 is labelled "本周" and every other week shows its strText, including the empty
        // placeholder weeks.
        assertEquals(weeks.mapIndexed { i, w -> if (i == 2) "本周" else w!!.strText }, labels)
    }
}
