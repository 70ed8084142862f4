/*
 * Debug and info logging helpers that write the message under one fixed tag.
 */
package com.bralerix.youth.weight.jcamera.util;

import android.util.Log;

/**
 * 调试日志，经 android.util.Log 输出。
 */
public class DebugLog {

    private static final String TAG = "DebugLog";

    public static void log(String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        Log.d(TAG, String.valueOf(msg));
    }

    public static void i(String msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
