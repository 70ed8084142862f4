/*
 * Supplies a rounded-rectangle outline; the view clips to it only when clipToOutline is enabled on
 * that view.
 */
package com.bx.uiframework.videoplayer;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/**
 * Outline with rounded corners of the given radius (pixels), for clipping a view to it.
 */
public class RoundOutlineProvider extends ViewOutlineProvider {

    private final float radius;

    public RoundOutlineProvider(float radius) {
        this.radius = radius;
    }

    @Override
    public void getOutline(View view, Outline outline) {
        // Runs whenever the outline is requested, so it follows the view's current size while the
        // radius stays fixed.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
    }
}
