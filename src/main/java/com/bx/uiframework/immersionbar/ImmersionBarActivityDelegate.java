/*
 * Sets up an activity's bars from what its ImmersionBarSupport reports. The toolbar's navigation
 * click is always wired. Only when immersion is enabled is the status bar made transparent and the
 * app bar handed to the library as the title bar, so it is padded below the status bar. init must
 * run after the content view exists, because that is when the support can find its views.
 */
package com.bx.uiframework.immersionbar;

import android.app.Activity;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.gyf.immersionbar.ImmersionBar;

/**
 * Applies the immersion bar of an activity that implements ImmersionBarSupport: a transparent
 * status bar with the app bar padded below it, and the toolbar's navigation button wired to
 * onNavigationClick. A toolbar without an app bar is left as it is (BxToolbar pads itself).
 */
public class ImmersionBarActivityDelegate {

    private final Activity activity;
    private final ImmersionBarSupport support;

    public ImmersionBarActivityDelegate(Activity activity, ImmersionBarSupport support) {
        this.activity = activity;
        this.support = support;
    }

    /**
     * The activity's ImmersionBar, for screens that change the bars themselves.
     */
    public ImmersionBar getImmersionBar() {
        return ImmersionBar.with(activity);
    }

    /**
     * Call after setContentView, so the bar views can be found.
     */
    public void init() {
        Toolbar toolbar = support.getToolbar();
        if (toolbar != null) {
            // Wired even when immersion is off, so the navigation button works either way.
            toolbar.setNavigationOnClickListener(v -> support.onNavigationClick());
        }
        if (!support.isImmersionBarEnabled()) {
            return;
        }
        ImmersionBar bar = ImmersionBar.with(activity).transparentStatusBar();
        View appBar = support.getAppBarLayout();
        if (appBar != null) {
            bar.titleBar(appBar);
        }
        bar.init();
    }
}
