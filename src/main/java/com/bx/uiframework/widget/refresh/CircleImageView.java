/*
 * Builds an image view whose background is a filled oval in the given colour, raised by a fixed
 * elevation so it casts a shadow, and sizes itself from a dimension resource.
 */
package com.bx.uiframework.widget.refresh;

import android.content.Context;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;

import androidx.appcompat.widget.AppCompatImageView;

import com.bx.uiframework.R;

/**
 * 刷新转圈的底：纯色圆形背景带阴影，里面放 ProgressDrawable。
 * 父布局没给定大小时（wrap_content）直径取 R.dimen.circle_image_size。
 */
public class CircleImageView extends AppCompatImageView {

    private static final float SHADOW_ELEVATION = 4f;

    public CircleImageView(Context context, int color) {
        super(context);
        ShapeDrawable circle = new ShapeDrawable(new OvalShape());
        circle.getPaint().setColor(color);
        setBackground(circle);
        // Elevation is in pixels, so the 4dp constant is scaled by display density, e.g. 12px at
        // density 3.
        setElevation(SHADOW_ELEVATION * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // resolveSize keeps this size when the spec is unspecified, caps it at the spec size for
        // AT_MOST and takes the spec size for EXACTLY. Width and height resolve separately, so a
        // fixed non-square size stretches the circle into an oval.
        int size = getResources().getDimensionPixelSize(R.dimen.circle_image_size);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }
}
