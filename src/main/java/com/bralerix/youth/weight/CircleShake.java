/*
 * Sets up a white anti-aliased paint, while its onDraw only defers to the base View.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class CircleShake extends View {

    Paint paint;


    public CircleShake(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleShake(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The paint is created here, and both other constructors chain to this one, so it exists
     * before the first draw.
     */
    public CircleShake(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaint();
    }

    private void initPaint() {
        paint=new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

    }
}
