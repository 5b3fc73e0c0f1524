/*
 * Builds relative time labels for a conversation list by comparing the timestamp with local
 * midnight today.
 */
package com.velterio.im.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /**
     * 会话列表的时间：今天 HH:mm，昨天 "昨天"，一周内 星期几，更早 yyyy/M/d；
     * abbreviate 为 false 时，昨天及更早的也带上 HH:mm
     */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar today = (Calendar) now.clone();
        // Using midnight today as the boundary makes the branches test calendar days rather than
        // 24-hour spans.
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long dayMs = 24 * 60 * 60 * 1000L;
        Date date = then.getTime();
        String time = new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        String day;
        // Future timestamps also take this branch and show only the time.
        if (milliseconds >= today.getTimeInMillis()) {
            return time;
        } else if (milliseconds >= today.getTimeInMillis() - dayMs) {
            day = "昨天";
        } else if (milliseconds >= today.getTimeInMillis() - 6 * dayMs) {
            day = new SimpleDateFormat("EEEE", Locale.CHINA).format(date);
        } else {
            day = new SimpleDateFormat("yyyy/M/d", Locale.CHINA).format(date);
        }
        return abbreviate ? day : day + " " + time;
    }
}
