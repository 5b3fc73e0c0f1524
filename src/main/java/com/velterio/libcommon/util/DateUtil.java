/*
 * Formats, parses and shifts dates, taking the pattern from an integer type code. Every call
 * builds a fresh SimpleDateFormat in the default locale, so no formatter is shared between calls.
 * Parsing goes through getTimeCalendar, which falls back to the current time on bad input. Most
 * shifting helpers work on a Calendar and then render it as yyyy-MM-dd. Week and month bounds use
 * the default time zone and treat Monday as the first day of the week.
 */
package com.velterio.libcommon.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：格式以整数代号指定
 */
public class DateUtil {

    public static final int YMD_LINE = 1;      //yyyy-MM-dd
    public static final int MD_LINE = 2;       //MM-dd
    public static final int YMD_DOT = 3;       //yyyy.MM.dd
    public static final int YMDHMS_LINE = 4;   //yyyy-MM-dd HH:mm:ss

    private static final String[] WEEKS = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};

    /**
     * Several codes share a pattern. Any code not listed, YMDHMS_LINE included, falls back to
     * yyyy-MM-dd HH:mm:ss.
     */
    private static String pattern(int type) {
        switch (type) {
            case YMD_LINE:
            case 11:
            case 12:
            case 38:
                return "yyyy-MM-dd";
            case MD_LINE:
                return "MM-dd";
            case YMD_DOT:
                return "yyyy.MM.dd";
            case 14:
            case 40:
                return "HH:mm";
            case 32:
                return "MM月dd日";
            case 33:
                return "MM-dd HH:mm";
            case 35:
                return "yyyy年MM月";
            case 36:
                return "yyyy";
            case 37:
                return "MM.dd";
            case 39:
                return "HH:mm:ss";
            default:
                return "yyyy-MM-dd HH:mm:ss";
        }
    }

    private static SimpleDateFormat format(int type) {
        return new SimpleDateFormat(pattern(type), Locale.getDefault());
    }

    public static String getTimeString(long millis, int type) {
        return format(type).format(new Date(millis));
    }

    public static String getTimeString(Date date, int type) {
        return format(type).format(date);
    }

    public static String getTimeString(Calendar calendar, int type) {
        return format(type).format(calendar.getTime());
    }

    /**
     * When parsing fails, the exception is only printed and the calendar keeps the current time,
     * so callers get now instead of an error.
     */
    public static Calendar getTimeCalendar(String time, int type) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(format(type).parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }

    public static long getTimeLong(Calendar calendar) {
        return calendar.getTimeInMillis();
    }

    /**
     * The target type comes before the source type; transformTimeString("2024-05-10", MD_LINE,
     * YMD_LINE) yields "05-10".
     */
    public static String transformTimeString(String time, int toType, int fromType) {
        return getTimeString(getTimeCalendar(time, fromType), toType);
    }

    /**
     * 解析 yyyy-MM-dd
     */
    public static Date formatStr(String time) {
        return getTimeCalendar(time, YMD_LINE).getTime();
    }

    private static Calendar dayStart(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    private static Calendar dayEnd(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar;
    }

    /**
     * 本周一 00:00:00
     */
    public static Date getBeginDayOfWeek() {
        Calendar calendar = dayStart(Calendar.getInstance());
        int dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        // DAY_OF_WEEK counts Sunday as 1 and Monday as 2, so a Wednesday (4) steps back 2 days and
        // a Sunday steps back 6 to reach Monday.
        int fromMonday = dayOfWeek == Calendar.SUNDAY ? 6 : dayOfWeek - Calendar.MONDAY;
        calendar.add(Calendar.DATE, -fromMonday);
        return calendar.getTime();
    }

    /**
     * 本周日 23:59:59
     */
    public static Date getEndDayOfWeek() {
        Calendar calendar = Calendar.getInstance();
        // Starts from this week's Monday at midnight, adds 6 days, then moves the time to the last
        // millisecond of that Sunday.
        calendar.setTime(getBeginDayOfWeek());
        calendar.add(Calendar.DATE, 6);
        return dayEnd(calendar).getTime();
    }

    public static Date getBeginDayOfMonth() {
        Calendar now = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so 1 is added to match the 1-12 month that
        // getStartMonthDate expects.
        return getStartMonthDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    public static Date getEndDayOfMonth() {
        Calendar now = Calendar.getInstance();
        return getEndMonthDate(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1);
    }

    /**
     * 某年某月（1-12）第一天 00:00:00
     */
    public static Date getStartMonthDate(int year, int month) {
        Calendar calendar = dayStart(Calendar.getInstance());
        // set(year, month, date) changes only the date fields, so the midnight time from dayStart
        // is kept.
        calendar.set(year, month - 1, 1);
        return calendar.getTime();
    }

    /**
     * 某年某月（1-12）最后一天 23:59:59
     */
    public static Date getEndMonthDate(int year, int month) {
        Calendar calendar = dayEnd(Calendar.getInstance());
        calendar.set(year, month - 1, 1);
        // getActualMaximum reads the length of the month just set, for example 29 for February
        // 2024, and the 23:59:59.999 time from dayEnd is kept.
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return calendar.getTime();
    }

    private static String shift(Date date, int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        return getTimeString(calendar, YMD_LINE);
    }

    public static String getAgo7Day(Date date) {
        return shift(date, Calendar.DATE, -7);
    }

    public static String getNext7Day(Date date) {
        return shift(date, Calendar.DATE, 7);
    }

    /**
     * 上个月第一天
     */
    public static String getAgoMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Moving to day 1 before the month shift makes the result the first of the previous month;
        // 2024-03-31 becomes 2024-03-01 and then 2024-02-01.
        calendar.set(Calendar.DATE, 1);
        return shift(calendar.getTime(), Calendar.MONTH, -1);
    }

    /**
     * 上个月最后一天
     */
    public static String getAgoMonthEndDay(Date date) {
        return monthEnd(date, -1);
    }

    /**
     * 下个月第一天
     */
    public static String getNextMonth(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.DATE, 1);
        return shift(calendar.getTime(), Calendar.MONTH, 1);
    }

    /**
     * 下个月最后一天
     */
    public static String getNextMonthEndDay(Date date) {
        return monthEnd(date, 1);
    }

    private static String monthEnd(Date date, int months) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting day 1 before adding months avoids day clamping, and the maximum is taken after
        // the shift; from 2024-01-31 with months 1 this gives 2024-02-29.
        calendar.set(Calendar.DATE, 1);
        calendar.add(Calendar.MONTH, months);
        calendar.set(Calendar.DATE, calendar.getActualMaximum(Calendar.DATE));
        return getTimeString(calendar, YMD_LINE);
    }

    /**
     * yyyy-MM-dd 的前 n 天
     */
    public static String getSpecifieDifferDayBefore(String day, int n) {
        // A day that cannot be parsed falls back to today through getTimeCalendar before the
        // shift.
        return shift(formatStr(day), Calendar.DATE, -n);
    }

    /**
     * yyyy-MM-dd 的后 n 天
     */
    public static String getSpecifieDifferDayNext(String day, int n) {
        return shift(formatStr(day), Calendar.DATE, n);
    }

    /**
     * "年-月"（月不补零）按年、月、日偏移后的 "年-月"
     */
    public static String getLastMonth(String yearMonth, int years, int months, int days) {
        String[] parts = yearMonth.split("-");
        Calendar calendar = Calendar.getInstance();
        // clear() drops the current time fields, so only the parsed year and month, on day 1, take
        // part in the shifts.
        calendar.clear();
        calendar.set(Integer.parseInt(parts[0]), Integer.parseInt(parts[1]) - 1, 1);
        calendar.add(Calendar.YEAR, years);
        calendar.add(Calendar.MONTH, months);
        // Days count from the first of the month, so "2024-3" with days -1 gives "2024-2"; the
        // month in the result is not zero-padded, as in "2024-1".
        calendar.add(Calendar.DATE, days);
        return calendar.get(Calendar.YEAR) + "-" + (calendar.get(Calendar.MONTH) + 1);
    }

    public static Integer getNowYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static Integer getNowMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /**
     * 两个日期相差的天数 a - b
     */
    public static int compareDayTime(String a, String b, int type) {
        // Both dates are moved to midnight before subtracting, so the time of day is ignored; a
        // date that cannot be parsed counts as today.
        long diff = dayStart(getTimeCalendar(a, type)).getTimeInMillis() - dayStart(getTimeCalendar(b, type)).getTimeInMillis();
        // Rounding rather than truncating counts a 23- or 25-hour day across a daylight-saving
        // change as one day; 2024-05-10 minus 2024-05-07 gives 3.
        return (int) Math.round(diff / (24 * 3600 * 1000.0));
    }

    /**
     * yyyy-MM-dd 两个日期相差的天数 a - b，无法解析时为 0
     */
    public static int differDays(String a, String b) {
        try {
            SimpleDateFormat format = format(YMD_LINE);
            // Parsing with yyyy-MM-dd yields midnight of each date, so the difference is in whole
            // days apart from daylight-saving hours, which the rounding absorbs.
            long diff = format.parse(a).getTime() - format.parse(b).getTime();
            return (int) Math.round(diff / (24 * 3600 * 1000.0));
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * 周一开始的第 index 天的名称
     */
    public static String getWeek(Context context, int index) {
        // The double modulo maps any index, negatives included, into 0-6: 8 picks entry 1 and -1
        // picks entry 6, the last.
        return WEEKS[((index % 7) + 7) % 7];
    }

    /**
     * now 是否在 begin 到 end 之间（含两端）；无法解析的日期不在其中
     */
    public static boolean isCurrentWeek(String begin, String end, String now, int type) {
        try {
            // Each string is test-parsed first, because compareDayTime would treat an unparseable
            // date as today instead of failing.
            format(type).parse(begin);
            format(type).parse(end);
            format(type).parse(now);
        } catch (ParseException e) {
            return false;
        }
        // Both ends are inclusive: a now equal to begin or end gives a difference of 0, which
        // passes.
        return compareDayTime(now, begin, type) >= 0 && compareDayTime(end, now, type) >= 0;
    }
}
