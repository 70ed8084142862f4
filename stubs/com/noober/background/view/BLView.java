/*
 * Stand-in for BackgroundLibrary's BLView (com.noober.background, not served): a plain View whose
 * background is drawn from its bl_* attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class BLView extends View {

    public BLView(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLBackground.apply(this, context, attrs);
    }
}
