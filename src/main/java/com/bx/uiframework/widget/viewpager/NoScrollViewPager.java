/*
 * Pager whose touch handling is gated by one flag: while pagingEnabled is false, both the
 * intercept and touch handlers return false at once. The pager then neither takes gestures from
 * its pages nor reacts to them. While the flag is true, both defer to ViewPager, and an
 * IllegalArgumentException thrown inside either handler is swallowed and reported as an unhandled
 * event.
 */
package com.bx.uiframework.widget.viewpager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be switched off (setPagingEnabled(false)); pages can still be
 * changed with setCurrentItem. It also drops the touch events that zoomable children (photo views)
 * leave with a pointer index the pager cannot resolve.
 */
public class NoScrollViewPager extends ViewPager {

    /**
     * True by default, so the pager swipes normally until setPagingEnabled(false) is called.
     */
    private boolean pagingEnabled = true;

    public NoScrollViewPager(@NonNull Context context) {
        super(context);
    }

    public NoScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            // Not intercepting lets every gesture reach the current page, so children still scroll
            // and take clicks while swiping is off.
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            // An event the pager fails to handle is treated as not intercepted, which leaves it
            // for the child that was handling it.
            return false;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            // Returning false means the pager does not consume the event, so it never starts a
            // drag; setCurrentItem still works because it does not go through touch handling.
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
