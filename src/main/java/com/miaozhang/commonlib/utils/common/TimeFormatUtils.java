/*
 * Formats a millisecond duration as a zero-padded clock string.
 */
package com.miaozhang.commonlib.utils.common;

import java.util.Locale;

/**
 * 描述：时长格式化
 */
public class TimeFormatUtils {

    /**
     * A duration in milliseconds as mm:ss, or HH:mm:ss from one hour on. A negative one counts as 0.
     */
    public static String formatTime(long millis) {
        // Integer division drops the sub-second part: 3725400 ms gives 3725 s, which is 1 h, 2 min
        // and 5 s, shown as "01:02:05".
        long seconds = Math.max(0, millis) / 1000;
        long hours = seconds / 3600;
        long minutes = seconds % 3600 / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
