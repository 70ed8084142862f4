/*
 * Keeps one static map from id to the last accepted click time, shared by every caller in the
 * process. The no-argument form uses the shared key 0.
 */
package com.bx.uiframework.util;

import android.os.SystemClock;
import android.util.SparseArray;

/**
 * 防止连点：在间隔时间内的第二次点击判为快速点击，调用方应忽略它。
 */
public class ClickGuard {

    private static final long DEFAULT_INTERVAL = 500;
    private static final int ANY_VIEW = 0;

    private static final SparseArray<Long> lastClickTimes = new SparseArray<>();

    /**
     * 距上一次（任何地方的）点击不到 500 毫秒时返回 true。
     */
    public static boolean isFastClick() {
        return isFastClick(ANY_VIEW, DEFAULT_INTERVAL);
    }

    /**
     * 同一个 id（通常是控件 id）距上一次点击不到 interval 毫秒时返回 true；不是快速点击时记下这次的时间。
     */
    public static synchronized boolean isFastClick(int id, long interval) {
        // elapsedRealtime is not affected by changes to the wall clock.
        long now = SystemClock.elapsedRealtime();
        Long last = lastClickTimes.get(id);
        // A rejected click does not update the time. With interval 500, clicks at 0, 300 and 600
        // ms return false, true, false.
        if (last != null && now - last < interval) {
            return true;
        }
        lastClickTimes.put(id, now);
        return false;
    }
}
