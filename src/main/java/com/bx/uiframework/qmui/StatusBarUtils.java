/*
 * Forwards to QMUIStatusBarHelper to make the activity's status bar translucent with content drawn
 * beneath it, or to switch its text and icons between dark and light. Each call acts at once.
 */
package com.bx.uiframework.qmui;

import android.app.Activity;

import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 状态栏：沉浸（透明）和文字图标的深浅色。
 */
public class StatusBarUtils {

    /**
     * 状态栏透明，内容延伸到状态栏下面。
     */
    public static void translucent(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
    }

    /**
     * 浅色状态栏：深色的文字和图标。
     */
    public static void setLightMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarLightMode(activity);
    }

    /**
     * 深色状态栏：白色的文字和图标。
     */
    public static void setDarkMode(Activity activity) {
        QMUIStatusBarHelper.setStatusBarDarkMode(activity);
    }
}
