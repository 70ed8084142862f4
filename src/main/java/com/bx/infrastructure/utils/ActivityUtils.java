/*
 * A single null-safe check to run before starting work for an activity; isFinishing also covers
 * the time after finish() and before the activity is destroyed.
 */
package com.bx.infrastructure.utils;

import android.app.Activity;

/**
 * 描述：Activity 工具类
 */
public class ActivityUtils {

    /**
     * True once the activity is finishing or destroyed, when no more loads should be started for
     * it; a null activity counts as destroyed.
     */
    public static boolean isDestroyed(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

}
