/*
 * Converts dp to pixels and reports screen size and density from the application's DisplayMetrics,
 * which are read again on every call. The status bar height uses the passed context instead.
 */
package com.miaozhang.commonlib.utils.ui;

import android.content.Context;
import android.util.DisplayMetrics;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：dp 与 px 换算及屏幕尺寸，按应用的显示参数计算
 */
public class DensityUtil {

    private static DisplayMetrics metrics() {
        return AppContextUtils.getContext().getResources().getDisplayMetrics();
    }

    public static int dp2px(float dp) {
        // Rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which becomes 28.
        return Math.round(dp * metrics().density);
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getDensityDpi() {
        return metrics().densityDpi;
    }

    /**
     * The system's status_bar_height dimension; 0 when the system defines none.
     */
    public static int getStatusBarHeight(Context context) {
        // Looks the dimension up by name in the framework package. getIdentifier returns 0 when no
        // such resource exists, and the check below turns that into a height of 0.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }
}
