/*
 * Gives a text view a solid-colour background with rounded corners, taking the radii from layout
 * attributes. The shorter constructors chain into the three-argument one, which first fills
 * radiusFloat from the attributes. If the inflated background is a ColorDrawable, it then
 * re-applies that colour through the overridden setBackgroundColor, which wraps the colour in a
 * GradientDrawable using the radii. Later colour changes keep the rounding.
 */
package com.bralerix.youth.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.bralerix.youth.R;

public class CornerTextView extends AppCompatTextView {

    /**
     * Holds eight values, an x and a y radius for each corner; zero leaves that corner square.
     */
    private float[] radiusFloat = {0, 0, 0, 0, 0, 0, 0, 0};
    private float radius;

    public CornerTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Reads the attributes declared under this class's own CornerTextView styleable.
        TypedArray arr = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CornerTextView, defStyle, 0);
        // radii pairs in GradientDrawable order: top-left, top-right, bottom-right, bottom-left
        if (arr.hasValue(2)) {
            radius = arr.getDimension(2, 0);
            radiusFloat[0] = radius;
            radiusFloat[1] = radius;
        }
        if (arr.hasValue(1)) {
            radius = arr.getDimension(1, 0);
            radiusFloat[6] = radius;
            radiusFloat[7] = radius;
        }
        if (arr.hasValue(5)) {
            radius = arr.getDimension(5, 0);
            radiusFloat[2] = radius;
            radiusFloat[3] = radius;
        }
        if (arr.hasValue(4)) {
            radius = arr.getDimension(4, 0);
            radiusFloat[4] = radius;
            radiusFloat[5] = radius;
        }

        // This check runs last, so index 3, when present, replaces the whole array and overrides
        // any corner set above. For example, index 4 at 6px and index 3 at 3px gives 3px on every
        // corner.
        if (arr.hasValue(3)) {
            radius = arr.getDimension(3, 0);
            radiusFloat = new float[]{radius, radius, radius, radius, radius,
                    radius, radius, radius};
        }
        try {
            // With no background this skips the cast entirely. A background that is not a
            // ColorDrawable still throws ClassCastException, which the catch swallows, leaving
            // that background unrounded.
            if (getBackground() != null) {
                ColorDrawable colorDrawable = (ColorDrawable) getBackground();
                if (colorDrawable != null) {
                    setBackgroundColor(colorDrawable.getColor());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public CornerTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CornerTextView(Context context) {
        this(context, null);
    }

    @Override
    public void setBackgroundColor(int color) {
        // Builds a new drawable on each call, reading radiusFloat as it stands at that moment.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(color);
        drawable.setCornerRadii(radiusFloat);
        setBackground(drawable);
    }
}
