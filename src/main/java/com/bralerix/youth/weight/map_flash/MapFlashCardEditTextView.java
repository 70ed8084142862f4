/*
 * Edit text for the text on a flash card, with no background and with centred gravity.
 */
package com.bralerix.youth.weight.map_flash;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

/**
 * 闪卡上输入文字的输入框：多行、居中，没有下划线背景，写下的字就是卡面
 */
public class MapFlashCardEditTextView extends AppCompatEditText {

    public MapFlashCardEditTextView(Context context) {
        // Both shorter constructors chain down to the three-argument one, so the background and
        // gravity settings apply however the view is built.
        this(context, null);
    }

    public MapFlashCardEditTextView(Context context, AttributeSet attrs) {
        // editTextStyle is passed as the default style attribute so the theme's normal edit text
        // styling still applies.
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MapFlashCardEditTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackground(null);
        setGravity(android.view.Gravity.CENTER);
    }
}
