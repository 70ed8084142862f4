/*
 * The constructor registers the watcher as a global layout listener on the content view. On every
 * layout pass it measures how much of the root view lies below the visible window frame. The
 * smallest value seen becomes the baseline for bars that are always present, and the excess over
 * it is the keyboard height. The listener hears only changes, and release must be called to
 * unregister from the view tree.
 */
package com.bx.uiframework.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 监听软键盘的弹出和收起：比较窗口可见区域与整个窗口的高度差，差值超过 100dp 视为键盘弹出，
 * 差值（去掉导航栏等常驻的部分）即键盘高度。
 */
public class KeyboardHeightWatcher implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface OnKeyboardChangeListener {
        /**
         * 键盘弹出（isOpen 为 true，height 为键盘高度，像素）或收起（height 为 0）。
         */
        void onKeyboardChange(boolean isOpen, int height);
    }

    private final View contentView;
    private final int minKeyboardHeight;
    private final Rect visibleFrame = new Rect();
    /**
     * -1 until the first layout pass; after that it can only move down.
     */
    private int baseline = -1;
    private boolean open;
    private int keyboardHeight;
    private OnKeyboardChangeListener listener;

    public KeyboardHeightWatcher(Activity activity) {
        contentView = activity.findViewById(android.R.id.content);
        minKeyboardHeight = Math.round(100 * activity.getResources().getDisplayMetrics().density);
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }

    public KeyboardHeightWatcher setOnKeyboardChangeListener(OnKeyboardChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public boolean isOpen() {
        return open;
    }

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    /**
     * 停止监听。
     */
    public void release() {
        listener = null;
        contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
    }

    @Override
    public void onGlobalLayout() {
        contentView.getWindowVisibleDisplayFrame(visibleFrame);
        int hidden = contentView.getRootView().getHeight() - visibleFrame.bottom;
        // 键盘收起时被遮住的部分（导航栏等）最小，记作基准
        if (baseline < 0 || hidden < baseline) {
            baseline = hidden;
        }
        // Example: with a root of 2000 px and the keyboard closed, frame bottom 1900 gives
        // baseline 100. Frame bottom 1100 then gives hidden 900 and height 800, which counts as
        // open above the boundary (300 at density 3).
        int height = hidden - baseline;
        boolean nowOpen = height > minKeyboardHeight;
        // Skip when nothing changed: the same state and, while open, the same height. A height
        // change while open is reported again.
        if (nowOpen == open && (!nowOpen || height == keyboardHeight)) {
            return;
        }
        open = nowOpen;
        // A closed keyboard is always reported with height 0.
        keyboardHeight = nowOpen ? height : 0;
        if (listener != null) {
            listener.onKeyboardChange(open, keyboardHeight);
        }
    }
}
