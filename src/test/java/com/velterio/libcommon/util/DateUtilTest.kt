/*
 * Plain JUnit tests of DateUtil. Week bounds are checked against the current clock, while month
 * bounds and relative-date helpers use fixed dates. Numeric format codes are checked against one
 * fixed timestamp, which shows the pattern each code stands for. cal() wraps epoch millis in a
 * Calendar in the default zone so day-of-week and hour can be read.
 */
package com.velterio.libcommon.util

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.Calendar

class DateUtilTest {

    private fun cal(millis: Long) = Calendar.getInstance().apply { timeInMillis = millis }

    @Test
    fun weekAndMonthBounds() {
        val now = System.currentTimeMillis()
        val begin = DateUtil.getBeginDayOfWeek()
        val end = DateUtil.getEndDayOfWeek()
        // The week runs from Monday at hour 0 to Sunday, and now must fall inside it.
        assertEquals(Calendar.MONDAY, cal(begin.time).get(Calendar.DAY_OF_WEEK))
        assertEquals(0, cal(begin.time).get(Calendar.HOUR_OF_DAY))
        assertEquals(Calendar.SUNDAY, cal(end.time).get(Calendar.DAY_OF_WEEK))
        assertTrue(begin.time <= now && now <= end.time)
        // Formatted with code 11, Sunday and Monday of the same week are 6 days apart.
        assertEquals(6, DateUtil.compareDayTime(DateUtil.getTimeString(end, 11), DateUtil.getTimeString(begin, 11), 11))

        assertEquals("2024-02-01", DateUtil.getTimeString(DateUtil.getStartMonthDate(2024, 2), 12))
        // 2024 is a leap year, so February ends on the 29th at 23:59:59.
        assertEquals("2024-02-29 23:59:59", DateUtil.getTimeString(DateUtil.getEndMonthDate(2024, 2), DateUtil.YMDHMS_LINE))
        val jan = DateUtil.formatStr("2025-01-15")
        // From 2025-01-15 the previous month crosses into 2024, and the result is its first day.
        assertEquals("2024-12-01", DateUtil.getAgoMonth(jan))
        assertEquals("2024-12-31", DateUtil.getAgoMonthEndDay(jan))
        // February 2025 is not a leap-year February, so it ends on the 28th.
        assertEquals("2025-02-28", DateUtil.getNextMonthEndDay(jan))
        assertEquals("2025-01-08", DateUtil.getAgo7Day(jan))
        assertEquals("2024-12-31", DateUtil.getSpecifieDifferDayBefore("2025-01-01", 1))
        // A month offset of -4 moves 2025-3 back to 2024-11, shown as year-month.
        assertEquals("2024-11", DateUtil.getLastMonth("2025-3", 0, -4, 0))
        // The range 13–19 January 2025 runs Monday to Sunday and contains its own end date.
        assertTrue(DateUtil.isCurrentWeek("2025-01-13", "2025-01-19", "2025-01-19", 12))
    }

    @Test
    fun formatCodes() {
        val t = DateUtil.getTimeLong(DateUtil.getTimeCalendar("2025-03-07 08:05:09", DateUtil.YMDHMS_LINE))
        assertEquals("2025-03-07", DateUtil.getTimeString(t, 11))
        assertEquals("03月07日", DateUtil.getTimeString(t, 32))
        assertEquals("2025年03月", DateUtil.getTimeString(t, 35))
        assertEquals("03.07", DateUtil.getTimeString(t, 37))
        assertEquals("08:05:09", DateUtil.getTimeString(t, 39))
        assertEquals("08:05", DateUtil.getTimeString(t, 40))
        assertEquals("03-07", DateUtil.getTimeString(t, DateUtil.MD_LINE))
        assertEquals("2025.03.07", DateUtil.getTimeString(t, DateUtil.YMD_DOT))
        assertEquals("03.07", DateUtil.transformTimeString("2025-03-07", 37, 12))
        // The index counts from Monday, so 0 gives 周一 and 6 gives 周日.
        assertEquals("周一", DateUtil.getWeek(null, 0))
        assertEquals("周日", DateUtil.getWeek(null, 6))
    }
}
