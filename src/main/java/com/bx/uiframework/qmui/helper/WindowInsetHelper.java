/*
 * applyInsets is meant to be called by a layout with the insets it receives. It works on copies,
 * so the caller's Rect is never changed. The only state kept between calls is the pixel boundary,
 * computed once in the constructor.
 */
package com.bx.uiframework.qmui.helper;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import com.bx.uiframework.qmui.widget.IWindowInsetLayout;

/**
 * API 19、20 上把 fitSystemWindows 的 insets 分给子 View：底部 insets 达到键盘高度（100dp）时视为键盘，
 * 由布局自己加底部 padding；其余 insets 作为 padding 给设置了 fitsSystemWindows 的子 View，
 * 自己处理 insets 的子布局（IWindowInsetLayout）交给它处理。
 */
public class WindowInsetHelper {

    private final int keyboardHeightBoundary;

    public WindowInsetHelper(ViewGroup viewGroup) {
        // 100dp in pixels, for example 200 at density 2.
        keyboardHeightBoundary = Math.round(100 * viewGroup.getResources().getDisplayMetrics().density);
    }

    /**
     * 返回是否有子 View 消耗了 insets。
     */
    public boolean applyInsets(ViewGroup viewGroup, Rect insets) {
        Rect remaining = new Rect(insets);
        if (remaining.bottom >= keyboardHeightBoundary) {
            setPaddingBottom(viewGroup, remaining.bottom);
            // The layout's own padding already lifts its content above the keyboard, so children
            // get no bottom inset.
            remaining.bottom = 0;
        } else {
            // Below the boundary, the bottom inset is passed on and any padding left from an
            // earlier keyboard is cleared.
            setPaddingBottom(viewGroup, 0);
        }
        boolean consumed = false;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            // Each child gets its own copy, so a child that changes its Rect does not change what
            // later siblings receive.
            Rect childInsets = new Rect(remaining);
            if (child instanceof IWindowInsetLayout) {
                consumed |= ((IWindowInsetLayout) child).applySystemWindowInsets19(childInsets);
            } else if (child.getFitsSystemWindows()) {
                child.setPadding(childInsets.left, childInsets.top, childInsets.right, childInsets.bottom);
                consumed = true;
            }
        }
        // True if any child took the insets. Children that neither implement IWindowInsetLayout
        // nor fit system windows are skipped.
        return consumed;
    }

    private static void setPaddingBottom(View view, int bottom) {
        if (view.getPaddingBottom() != bottom) {
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottom);
        }
    }
}
