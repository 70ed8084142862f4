/*
 * Debug, info and error logging through android.util.Log; every method except debugWithTag uses
 * the fixed tag "LogUtils".
 */
package com.miaozhang.commonlib.utils.log;

import android.util.Log;

/**
 * 描述：日志输出，经 android.util.Log
 */
public class LogUtils {

    private static final String TAG = "LogUtils";

    /**
     * The values are joined with spaces into one debug line.
     */
    public static void log(Object... values) {
        Log.d(TAG, join(values));
    }

    public static void debugWithTag(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(tag, String.valueOf(msg));
    }

    public static void info(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }

    public static void error(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    private static String join(Object... values) {
        // A null varargs array, as from log((Object[]) null), is logged as "null".
        if (values == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (Object value : values) {
            // A space goes in only once the builder already holds text, so log("a", 1) gives "a 1"
            // with no trailing space.
            if (sb.length() > 0) {
                sb.append(' ');
            }
            sb.append(value);
        }
        return sb.toString();
    }
}
