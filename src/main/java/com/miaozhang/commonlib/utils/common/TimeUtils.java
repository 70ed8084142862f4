/*
 * Time checks: the seconds a Chronometer has counted, and whether a wall-clock timestamp falls
 * within the last day.
 */
package com.miaozhang.commonlib.utils.common;

import android.os.SystemClock;
import android.widget.Chronometer;

/**
 * 描述：时间判断与计时
 */
public class TimeUtils {

    /**
     * One day in milliseconds, 86400000.
     */
    private static final long RECENT_MILLIS = 24 * 60 * 60 * 1000L;

    /**
     * 计时器从 base 起走过的整秒数
     */
    public static long getElapsedSeconds(Chronometer chronometer) {
        // Chronometer bases use the elapsedRealtime clock. The division truncates, so 1999 ms
        // counts as 1 second.
        return (SystemClock.elapsedRealtime() - chronometer.getBase()) / 1000;
    }

    /**
     * 时间（毫秒）是否在最近 24 小时内；0 表示从未记录，不算近期
     */
    public static boolean isRecent(long timeMillis) {
        if (timeMillis <= 0) {
            return false;
        }
        long passed = System.currentTimeMillis() - timeMillis;
        // A timestamp in the future gives a negative difference and counts as not recent.
        return passed >= 0 && passed < RECENT_MILLIS;
    }
}
