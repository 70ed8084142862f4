/*
 * Formats dates with a fresh SimpleDateFormat on each call, always under Locale.CHINA; today
 * builds on format with the current time.
 */
package com.miaozhang.commonlib.utils.common;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述：日期格式化
 */
public class DateUtils {

    public static String format(Date date, String pattern) {
        // A new formatter per call means no SimpleDateFormat instance is shared between threads;
        // the time zone is the device default.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 今天的日期，yyyy-MM-dd
     */
    public static String today() {
        return format(new Date(), "yyyy-MM-dd");
    }
}
