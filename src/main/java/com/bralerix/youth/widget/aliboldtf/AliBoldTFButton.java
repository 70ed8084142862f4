/*
 * Applies the shared cached typeface after the AppCompat constructor has read the attributes, so
 * it overrides any typeface set in XML; the layout preview keeps the default font.
 */
package com.bralerix.youth.widget.aliboldtf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * A Button in the app's bold typeface.
 */
public class AliBoldTFButton extends AppCompatButton {

    public AliBoldTFButton(Context context) {
        this(context, null);
    }

    public AliBoldTFButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AliBoldTF.get(context));
        }
    }
}
