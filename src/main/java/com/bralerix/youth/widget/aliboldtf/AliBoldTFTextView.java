/*
 * Applies the shared cached typeface once the AppCompat constructor has read the attributes,
 * overriding any XML typeface; edit mode keeps the default so previews render.
 */
package com.bralerix.youth.widget.aliboldtf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView in the app's bold typeface.
 */
public class AliBoldTFTextView extends AppCompatTextView {

    public AliBoldTFTextView(Context context) {
        this(context, null);
    }

    public AliBoldTFTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AliBoldTF.get(context));
        }
    }
}
