/*
 * Part of the BackgroundLibrary stand-in (com.noober.background, not served): turns a view's bl_*
 * attributes into a GradientDrawable background for the BL* views of this package.
 */
package com.noober.background.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.bralerix.youth.R;

final class BLBackground {

    private BLBackground() {
    }

    /**
     * Without any bl_* attribute the view keeps its android:background. A corner given on its own
     * overrides bl_corners_radius for that corner; the pressed colour fills the shape while pressed.
     */
    static void apply(View view, Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.background);
        if (a.getIndexCount() == 0) {
            a.recycle();
            return;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(a.getInt(R.styleable.background_bl_shape, 0) == 1
                ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);

        int solid = a.getColor(R.styleable.background_bl_solid_color, 0);
        if (a.hasValue(R.styleable.background_bl_pressed_solid_color)) {
            int pressed = a.getColor(R.styleable.background_bl_pressed_solid_color, solid);
            drawable.setColor(new ColorStateList(
                    new int[][]{{android.R.attr.state_pressed}, {}}, new int[]{pressed, solid}));
        } else {
            drawable.setColor(solid);
        }

        float radius = a.getDimension(R.styleable.background_bl_corners_radius, 0);
        float topLeft = a.getDimension(R.styleable.background_bl_corners_topLeftRadius, radius);
        float topRight = a.getDimension(R.styleable.background_bl_corners_topRightRadius, radius);
        float bottomRight = a.getDimension(R.styleable.background_bl_corners_bottomRightRadius, radius);
        float bottomLeft = a.getDimension(R.styleable.background_bl_corners_bottomLeftRadius, radius);
        drawable.setCornerRadii(new float[]{topLeft, topLeft, topRight, topRight,
                bottomRight, bottomRight, bottomLeft, bottomLeft});

        int strokeWidth = a.getDimensionPixelSize(R.styleable.background_bl_stroke_width, 0);
        if (strokeWidth > 0) {
            drawable.setStroke(strokeWidth, a.getColor(R.styleable.background_bl_stroke_color, 0));
        }
        a.recycle();
        view.setBackground(drawable);
    }
}
