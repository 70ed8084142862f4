package com.netease.nim.uikit.common.util.sys;

import java.util.Calendar;

public class TimeUtil {

    /**
     * 毫秒换算成秒，四舍五入（语音时长显示用）：1499 ms 为 1 秒，1500 ms 为 2 秒。
     */
    public static long getSecondsByMilliseconds(long milliseconds) {
        return (milliseconds + 500) / 1000;
    }

    /**
     * 两个时间戳是否落在本地时区的同一天
     */
    public static boolean isSameDay(long time1, long time2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(time1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(time2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }
}
