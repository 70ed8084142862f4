/*
 * Reads the action bar height from the theme, with a fixed fallback.
 */
package com.bx.uiframework.kpswitch.util;

import android.content.Context;
import android.util.TypedValue;

/**
 * 标题栏（ActionBar）的高度。状态栏高度见 DensityUtil.getStatusBarHeight。
 */
public class BarHeightUtil {

    /**
     * 主题里 actionBarSize 的高度（像素），主题没有定义时为 56dp。
     */
    public static int getActionBarHeight(Context context) {
        TypedValue value = new TypedValue();
        // Passing true resolves references, so an attribute pointing at a dimension resource still
        // yields its value.
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // Converts the dimension to whole pixels for this display.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return Math.round(56 * context.getResources().getDisplayMetrics().density);
    }
}
