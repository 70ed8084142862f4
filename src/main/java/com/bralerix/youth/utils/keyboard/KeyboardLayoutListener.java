/*
 * Runs after each layout pass and compares the full root view height with the bottom of the
 * visible window frame. It reports keyboard changes through KeyboardStateCallback, together with
 * the frame's top and bottom.
 */
package com.bralerix.youth.utils.keyboard;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 加到页面根布局的 ViewTreeObserver 上，监听软键盘的弹出和收起：窗口被遮住的高度比键盘收起时
 * 多出 100dp 以上视为弹出，多出的部分即键盘高度。状态或高度变了才回调。
 */
public class KeyboardLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private final View rootView;
    private final KeyboardStateCallback callback;
    private final int minKeyboardHeight;
    private final Rect visibleFrame = new Rect();
    /**
     * -1 until the first layout; after that it only ever gets smaller, tracking the least covered
     * height seen.
     */
    private int baseline = -1;
    private boolean shown;
    private int keyboardHeight;

    public KeyboardLayoutListener(View rootView, KeyboardStateCallback callback) {
        this.rootView = rootView;
        this.callback = callback;
        minKeyboardHeight = Math.round(100 * rootView.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onGlobalLayout() {
        rootView.getWindowVisibleDisplayFrame(visibleFrame);
        int hidden = rootView.getRootView().getHeight() - visibleFrame.bottom;
        // 键盘收起时被遮住的部分（导航栏等）最小，记作基准
        if (baseline < 0 || hidden < baseline) {
            baseline = hidden;
        }
        int height = hidden - baseline;
        // At density 3 the threshold is 300 px. With a baseline of 120 and 1000 px covered, the
        // height is 880, which counts as shown.
        boolean nowShown = height > minKeyboardHeight;
        if (nowShown == shown && (!nowShown || height == keyboardHeight)) {
            return;
        }
        shown = nowShown;
        keyboardHeight = nowShown ? height : 0;
        callback.onKeyboardChanged(shown, keyboardHeight, visibleFrame.top, visibleFrame.bottom);
    }
}
