/*
 * Stand-in for BackgroundLibrary's BLConstraintLayout (com.noober.background, not served): a
 * ConstraintLayout whose background is drawn from its bl_* attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class BLConstraintLayout extends ConstraintLayout {

    public BLConstraintLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLBackground.apply(this, context, attrs);
    }
}
