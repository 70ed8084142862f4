/*
 * Contract that a screen fills in so ImmersionBarActivityDelegate can set up its bars.
 */
package com.bx.uiframework.immersionbar;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;

/**
 * A screen that can draw under the status bar: it says whether it wants to, and names the bar
 * views that must be pushed below the status bar.
 */
public interface ImmersionBarSupport {

    /**
     * Returning false skips all bar setup, but the toolbar navigation listener is still attached.
     */
    boolean isImmersionBarEnabled();

    /**
     * Null means no navigation listener is set.
     */
    @Nullable
    Toolbar getToolbar();

    /**
     * The view that holds the toolbar, when there is one; it is padded instead of the toolbar.
     */
    @Nullable
    View getAppBarLayout();

    /**
     * Called when the toolbar's navigation button is clicked.
     */
    void onNavigationClick();
}
