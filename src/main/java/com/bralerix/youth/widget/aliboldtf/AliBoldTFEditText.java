/*
 * Applies the shared cached typeface after the AppCompat constructor has processed the attributes,
 * so an XML typeface is replaced; the layout editor skips the asset load.
 */
package com.bralerix.youth.widget.aliboldtf;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * A EditText in the app's bold typeface.
 */
public class AliBoldTFEditText extends AppCompatEditText {

    public AliBoldTFEditText(Context context) {
        this(context, null);
    }

    public AliBoldTFEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            setTypeface(AliBoldTF.get(context));
        }
    }
}
