package com.bx.uiframework.qmui.widget;

import android.graphics.Rect;

/**
 * 自己处理窗口 insets 的布局（Android 4.4 至 5.0 之间由 fitSystemWindows 交给它）。
 */
public interface IWindowInsetLayout {

    /**
     * 处理 API 19、20 的 insets，返回是否已消耗。
     */
    boolean applySystemWindowInsets19(Rect insets);

    /**
     * 处理 API 21 及以上的 WindowInsets，返回是否已消耗。
     */
    boolean applySystemWindowInsets21(Object insets);
}
