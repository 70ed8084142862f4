/*
 * Static readers for app resources (strings, colours, drawables, dimensions and int arrays). All
 * of them go through the application context from AppContextUtils, so callers need no context of
 * their own and get the application's configuration.
 */
package com.miaozhang.commonlib.utils.ui;

import android.graphics.drawable.Drawable;

import androidx.annotation.ArrayRes;
import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：通过应用 Context 读取资源（颜色、文字、尺寸、图片、数组）
 */
public class ColorUtils {

    /**
     * With arguments the string is formatted like Context.getString(id, args).
     */
    public static String getString(@StringRes int resId, Object... args) {
        // Called with no extra arguments, getString gets an empty array; a null array is treated
        // the same way, so the plain lookup runs with no formatting.
        if (args == null || args.length == 0) {
            return AppContextUtils.getContext().getString(resId);
        }
        // Formatting follows String.format rules on the resource text: "%1$d items" with 3 gives
        // "3 items".
        return AppContextUtils.getContext().getString(resId, args);
    }

    public static int getColor(@ColorRes int resId) {
        // ContextCompat chooses the colour lookup that fits the running API level.
        return ContextCompat.getColor(AppContextUtils.getContext(), resId);
    }

    public static Drawable getDrawable(@DrawableRes int resId) {
        return ContextCompat.getDrawable(AppContextUtils.getContext(), resId);
    }

    /**
     * 尺寸（像素，浮点）
     */
    public static float getDimension(@DimenRes int resId) {
        return AppContextUtils.getContext().getResources().getDimension(resId);
    }

    /**
     * 尺寸（像素，取整）
     */
    public static int getDimensionPixelSize(@DimenRes int resId) {
        // Unlike getDimension, the value is rounded to whole pixels, and a non-zero size never
        // comes out below 1.
        return AppContextUtils.getContext().getResources().getDimensionPixelSize(resId);
    }

    public static int[] getIntArray(@ArrayRes int resId) {
        return AppContextUtils.getContext().getResources().getIntArray(resId);
    }
}
