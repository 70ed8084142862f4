/*
 * Stand-in for SuperTextView (com.coorchice.library, not served): a TextView that draws its own
 * background, a solid fill and a stroke with rounded corners, from the stv_* attributes or setters.
 */
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.TextView;

import com.bralerix.youth.R;

/**
 * Draws only a rounded solid fill and stroke under the text; the library's other stv_* features,
 * such as state drawables, text stroke and gradients, are not read here.
 */
public class SuperTextView extends TextView {

    private float corner;
    private boolean leftTopCorner;
    private boolean rightTopCorner;
    private boolean leftBottomCorner;
    private boolean rightBottomCorner;
    private int solid;
    private float strokeWidth;
    private int strokeColor;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();
    private final float[] radii = new float[8];

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView, defStyleAttr, 0);
        corner = a.getDimension(R.styleable.SuperTextView_stv_corner, 0);
        leftTopCorner = a.getBoolean(R.styleable.SuperTextView_stv_left_top_corner, false);
        rightTopCorner = a.getBoolean(R.styleable.SuperTextView_stv_right_top_corner, false);
        leftBottomCorner = a.getBoolean(R.styleable.SuperTextView_stv_left_bottom_corner, false);
        rightBottomCorner = a.getBoolean(R.styleable.SuperTextView_stv_right_bottom_corner, false);
        solid = a.getColor(R.styleable.SuperTextView_stv_solid, Color.TRANSPARENT);
        strokeWidth = a.getDimension(R.styleable.SuperTextView_stv_stroke_width, 0);
        strokeColor = a.getColor(R.styleable.SuperTextView_stv_stroke_color, Color.BLACK);
        a.recycle();
    }

    public SuperTextView setCorner(float corner) {
        this.corner = corner;
        invalidate();
        return this;
    }

    public SuperTextView setSolid(int color) {
        this.solid = color;
        invalidate();
        return this;
    }

    public SuperTextView setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public SuperTextView setStrokeColor(int color) {
        this.strokeColor = color;
        invalidate();
        return this;
    }

    /**
     * The background goes under the text. The stroke lies inside the bounds; a corner never
     * exceeds half the shorter side. With no corner flag set, all four corners are rounded.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float half = strokeWidth / 2;
        rect.set(getScrollX() + half, getScrollY() + half,
                getScrollX() + getWidth() - half, getScrollY() + getHeight() - half);
        float r = Math.min(corner, Math.min(rect.width(), rect.height()) / 2);
        boolean all = !leftTopCorner && !rightTopCorner && !leftBottomCorner && !rightBottomCorner;
        setRadius(0, all || leftTopCorner ? r : 0);
        setRadius(1, all || rightTopCorner ? r : 0);
        setRadius(2, all || rightBottomCorner ? r : 0);
        setRadius(3, all || leftBottomCorner ? r : 0);
        path.reset();
        path.addRoundRect(rect, radii, Path.Direction.CW);
        if (Color.alpha(solid) != 0) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(solid);
            canvas.drawPath(path, paint);
        }
        if (strokeWidth > 0) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            paint.setColor(strokeColor);
            canvas.drawPath(path, paint);
        }
        super.onDraw(canvas);
    }

    private void setRadius(int index, float r) {
        radii[index * 2] = r;
        radii[index * 2 + 1] = r;
    }
}
