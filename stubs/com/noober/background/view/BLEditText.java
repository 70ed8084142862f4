/*
 * Stand-in for BackgroundLibrary's BLEditText (com.noober.background, not served): an EditText whose
 * background is drawn from its bl_* attributes.
 */
package com.noober.background.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

public class BLEditText extends AppCompatEditText {

    public BLEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        BLBackground.apply(this, context, attrs);
    }
}
