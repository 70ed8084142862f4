/*
 * Picks the window type for a floating overlay window according to the API level.
 */
package com.miaozhang.commonlib.utils.window;

import android.os.Build;
import android.view.WindowManager;

/**
 * 描述：悬浮窗的窗口类型
 */
public class WindowTypeUtils {

    /**
     * TYPE_APPLICATION_OVERLAY from Android 8.0 on (the only overlay type allowed there), TYPE_PHONE
     * before.
     */
    public static int getFloatWindowType() {
        // Android 8.0 is API level 26, the level that Build.VERSION_CODES.O names.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        return WindowManager.LayoutParams.TYPE_PHONE;
    }
}
