/*
 * Formats a millisecond duration and drops any sub-second remainder, e.g. 3725900 ms gives
 * 01:02:05 and 59999 ms gives 00:59.
 */
package com.velterio.im.util;

import java.util.Locale;

public class VideoUtil {
    /**
     * 毫秒转为 mm:ss，超过一小时为 hh:mm:ss
     */
    public static String generateTime(long ms) {
        long totalSeconds = ms / 1000;
        long seconds = totalSeconds % 60;
        long minutes = totalSeconds / 60 % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }
}
