/*
 * Thickens the glyphs by switching the view's own text paint to fill-and-stroke just before each
 * draw, with the stroke width tied to the text size.
 */
package com.bralerix.youth.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.bralerix.youth.widget.aliboldtf.AliBoldTFTextView;

/**
 * A title whose letters are drawn with a stroke around them, so they stand out thicker.
 */
public class StrokeTextView extends AliBoldTFTextView {

    public StrokeTextView(Context context) {
        this(context, null);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // Set on every draw rather than once, so a later setTextSize is picked up; for example,
        // 60px text gets a 2px stroke.
        paint.setStrokeWidth(getTextSize() / 30f);
        super.onDraw(canvas);
    }
}
