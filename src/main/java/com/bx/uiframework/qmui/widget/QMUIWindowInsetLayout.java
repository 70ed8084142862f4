/*
 * Hands system window insets to a WindowInsetHelper built around this layout on API 19 and 20, and
 * keeps the framework's own fitSystemWindows handling on every other level.
 */
package com.bx.uiframework.qmui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

import com.bx.uiframework.qmui.helper.WindowInsetHelper;

/**
 * 处理窗口 Insets 的 FrameLayout，Android 4.4 至 5.0 之间由 {@link WindowInsetHelper} 处理 fitSystemWindows。
 */

public class QMUIWindowInsetLayout extends FrameLayout implements IWindowInsetLayout {

    private WindowInsetHelper insetHelper = new WindowInsetHelper(this);
    public QMUIWindowInsetLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QMUIWindowInsetLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
    @Override
    protected boolean fitSystemWindows(Rect insets) {
        // Only API 19 and 20 take the helper path, and the helper's result is returned as whether
        // the insets were consumed.
        if (Build.VERSION.SDK_INT >= 19 && Build.VERSION.SDK_INT < 21) {
            return applySystemWindowInsets19(insets);
        } else {
            return super.fitSystemWindows(insets);
        }
    }

    @Override
    public boolean applySystemWindowInsets19(Rect insets) {
        return insetHelper.applyInsets(this, insets);
    }
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Requesting a fresh inset pass on attach lets a layout added after the first pass still
        // receive insets, but only when it is set to fit system windows.
        if (ViewCompat.getFitsSystemWindows(this)) {
            ViewCompat.requestApplyInsets(this);
        }
    }
    @Override
    public boolean applySystemWindowInsets21(Object insets) {
        return false;
    }
}
