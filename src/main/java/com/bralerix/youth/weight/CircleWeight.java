/*
 * Draws a ring whose thickness equals the view height and whose radius follows an animated scale,
 * shrinking or expanding on request. startShrink and startExpand reset the range of the one
 * animator and start it. Each update stores the scale and redraws, and onDraw sizes the ring from
 * the current height.
 */
package com.bralerix.youth.weight;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import android.animation.AnimatorListenerAdapter;

public class CircleWeight extends View {


    Paint paint;
    Context context;

    private ValueAnimator scaleAnimator = ValueAnimator.ofFloat(1f, 0.5f);
    /**
     * Stays zero until the first animation update, so the ring has no radius before then.
     */
    float scale;
    private int strokeWidth;





    public CircleWeight(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init();
    }

    public CircleWeight(Context context) {
        this(context, null);
    }


    public CircleWeight(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);

        scaleAnimator.setDuration(600);
        scaleAnimator.setInterpolator(new AccelerateInterpolator());

        scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scale = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    /**
     * Listeners attach to the shared animator, so they see both shrink and expand runs.
     */
    public void addAnimListener (AnimatorListenerAdapter l){
        scaleAnimator.addListener(l);
    }
    public void removeAnimListener (AnimatorListenerAdapter l){
        scaleAnimator.removeListener(l);
    }

    /**
     * 缩小
     */
    public void startShrink (){
        scaleAnimator.setFloatValues(1f, 0.5f);
        scaleAnimator.start();
    }

    /**
     * 扩大
     */
    public void startExpand (){
        // With the accelerating interpolator, most of the growth comes late in the 600 ms. At
        // height 90, for example, the radius goes from 45 to 117.
        scaleAnimator.setFloatValues(0.5f, 1.3f);
        scaleAnimator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        strokeWidth = getHeight();
        paint.setStrokeWidth(strokeWidth);
        // Past 1.25 the ring turns transparent, so an expand hides it for its last stretch: from
        // radius 112.5 to 117 at height 90.
        if (scale>1.25f){
            paint.setColor(ColorUtils.getColor(R.color.transparent));
        }else{
            paint.setColor(ColorUtils.getColor(R.color.white));
        }
        // The ring is centered horizontally and placed at two thirds of the height.
        canvas.drawCircle(getWidth() / 2f, getHeight() * 2f / 3, getHeight() * scale, paint);
    }
}
