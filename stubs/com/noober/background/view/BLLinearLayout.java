/*
 * Stand-in for BackgroundLibrary's BLLinearLayout (com.noober.background, not served): a
 * LinearLayout whose background is drawn from its bl_* attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class BLLinearLayout extends LinearLayout {

    public BLLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLBackground.apply(this, context, attrs);
    }
}
