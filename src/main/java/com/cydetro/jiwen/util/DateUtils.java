/*
 * Formats millisecond timestamps as date text and millisecond durations as Chinese hour, minute or
 * second text. Formatting uses the device's default locale and time zone.
 */
package com.cydetro.jiwen.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {

    /**
     * Date and time, e.g. "2019-03-08 14:05".
     */
    public static String ms2Date(long ms) {
        return formatDate(new Date(ms), "yyyy-MM-dd HH:mm");
    }

    /**
     * Date only, e.g. "2019-03-08".
     */
    public static String ms2Date1(long ms) {
        return formatDate(new Date(ms), "yyyy-MM-dd");
    }

    /**
     * Duration text, e.g. 5400000 ms gives "1小时30分钟", 45000 ms gives "45秒"; 0 or less gives
     * "0分钟".
     */
    public static String getDatePoor(long durationMs) {
        if (durationMs <= 0) {
            return "0分钟";
        }
        long totalSeconds = durationMs / 1000;
        long hours = totalSeconds / 3600;
        // Minutes within the hour: for 5400 s, 5400 % 3600 = 1800 and 1800 / 60 = 30. Hours drop
        // the seconds, so 3661000 ms gives 1小时1分钟.
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        // Seconds are shown only when the duration is under a minute; 999 ms or less truncates to
        // 0秒.
        return seconds + "秒";
    }

    /**
     * A new SimpleDateFormat is built on every call, so no formatter state is shared between
     * threads. A null date gives "".
     */
    public static String formatDate(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
