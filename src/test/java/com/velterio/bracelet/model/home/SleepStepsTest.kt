/*
 * Checks the sleep-detail and steps-report screens in their day and week views. Each test reports
 * today's records through HomeTest.sleep or band, opens the screen, and waits for the
 * asynchronously loaded top date or chart. The two layouts share view ids such as tvTopDate and
 * mBarChart, so their synthetic imports are aliased per layout.
 */
package com.velterio.bracelet.model.home

import android.view.View
import com.velterio.bracelet.R
import com.velterio.bracelet.model.home.HomeTest.band
import com.velterio.bracelet.model.home.HomeTest.open
import com.velterio.bracelet.model.home.HomeTest.sleep
import com.velterio.bracelet.model.home.HomeTest.until
import com.velterio.bracelet.model.home.ui.activity.SleepDetailActivity
import com.velterio.bracelet.model.home.ui.activity.StepsReportActivity
import com.velterio.libcommon.application.Core
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import kotlinx.android.synthetic.main.activity_home_list_of_running.tvStepNum
import kotlinx.android.synthetic.main.activity_home_list_of_running.mRecyclerView
import kotlinx.android.synthetic.main.activity_sleep_detail.mSleepViewEmpty
import kotlinx.android.synthetic.main.activity_sleep_detail.tvTopDate as sleepTop
import kotlinx.android.synthetic.main.activity_home_list_of_running.tvTopDate as stepsTop
import kotlinx.android.synthetic.main.activity_sleep_detail.mBarChart as sleepChart
import kotlinx.android.synthetic.main.activity_home_list_of_running.mBarChart as stepsChart

@RunWith(RobolectricTestRunner::class)
class SleepStepsTest {
    @After
    fun close() = HomeTest.closeAll()

    @Test
    fun sleepDayThenWeekBarsAndPagingBack() {
        HomeTest.login()
        // Deep sleep of 120 minutes from one o'clock and light sleep of 180 minutes from three:
        // 300 minutes in all.
        sleep(1 to (2 to 120), 3 to (1 to 180))
        val a = open(SleepDetailActivity::class.java)
        until { a.sleepTop.text.startsWith("今天") }
        // With sleep records present, the empty view stays hidden.
        assertEquals(View.GONE, a.mSleepViewEmpty.visibility)
        a.findViewById<View>(R.id.btnWeek).performClick()
        until { a.sleepChart.data != null }
        // One bar per day of the week, and the tallest is last night's 300 minutes.
        assertEquals(7, a.sleepChart.data.entryCount)
        assertEquals(300f, a.sleepChart.data.yMax)
        val week = a.sleepTop.text.toString()
        a.findViewById<View>(R.id.ivLast).performClick()
        // The changed top date shows that the previous week has loaded; only after that is the
        // chart checked.
        until { a.sleepTop.text.toString() != week }
        // Nothing was reported for that week, so its highest bar is 0.
        assertEquals(0f, a.sleepChart.data.yMax)
    }

    @Test
    fun stepsDayTotalsThenWeekBarsAndDailyRows() {
        HomeTest.login()
        band(8 to (3000 to 70), 9 to (2000 to 80))
        val a = open(StepsReportActivity::class.java)
        // The total of the two hours, 3000 plus 2000 steps.
        until { a.tvStepNum.text.toString() == "5000 步数" }
        a.findViewById<View>(R.id.btnWeek).performClick()
        until { a.stepsChart.data != null && a.stepsChart.data.entryCount == 7 }
        // Today's 5000 steps are the highest day of the week.
        assertEquals(5000f, a.stepsChart.data.yMax)
        assertEquals(7, a.mRecyclerView.adapter!!.itemCount)
        // The week header is a date range joined by "至".
        assertTrue(a.stepsTop.text.contains("至"))
    }
}
