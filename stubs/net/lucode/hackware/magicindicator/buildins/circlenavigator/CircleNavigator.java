/*
 * Stand-in for MagicIndicator's CircleNavigator (net.lucode.hackware.magicindicator, not served): a
 * row of hollow circles, one per page, with a filled one on the current page; a tap on a circle
 * reports its index.
 */
package net.lucode.hackware.magicindicator.buildins.circlenavigator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.UIUtil;

public class CircleNavigator extends View implements IPagerNavigator {

    /**
     * Radius, spacing and stroke are fixed at 3, 8 and 1 dp; the library's CircleNavigator has
     * setRadius, setCircleSpacing and setStrokeWidth.
     */
    private final int radius;
    private final int circleSpacing;
    private final int strokeWidth;
    private int circleColor;
    private int circleCount;
    private int currentIndex;
    private boolean followTouch = true;
    private OnCircleClickListener circleClickListener;

    private float[] circleX = new float[0];
    private float indicatorX;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public CircleNavigator(Context context) {
        super(context);
        radius = UIUtil.dip2px(context, 3);
        circleSpacing = UIUtil.dip2px(context, 8);
        strokeWidth = UIUtil.dip2px(context, 1);
    }

    public void setCircleCount(int circleCount) {
        this.circleCount = circleCount;
    }

    public void setCircleColor(int circleColor) {
        this.circleColor = circleColor;
        invalidate();
    }

    /**
     * When true the filled circle slides along with the pager's scroll; else it jumps on selection.
     */
    public void setFollowTouch(boolean followTouch) {
        this.followTouch = followTouch;
    }

    public void setCircleClickListener(OnCircleClickListener circleClickListener) {
        this.circleClickListener = circleClickListener;
    }

    /**
     * Places the circles again, after the count has changed.
     */
    public void notifyDataSetChanged() {
        prepareCircles();
        requestLayout();
        invalidate();
    }

    @Override
    public void onAttachToMagicIndicator() {
        prepareCircles();
    }

    private void prepareCircles() {
        circleX = new float[circleCount];
        float x = getPaddingLeft() + radius + strokeWidth / 2f;
        for (int i = 0; i < circleCount; i++) {
            circleX[i] = x;
            x += radius * 2 + circleSpacing;
        }
        if (circleCount > 0) {
            currentIndex = Math.min(currentIndex, circleCount - 1);
            indicatorX = circleX[currentIndex];
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = circleCount * radius * 2 + Math.max(0, circleCount - 1) * circleSpacing
                + strokeWidth * 2 + getPaddingLeft() + getPaddingRight();
        int height = radius * 2 + strokeWidth * 2 + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        prepareCircles();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        for (float x : circleX) {
            canvas.drawCircle(x, y, radius, paint);
        }
        if (circleX.length > 0) {
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(indicatorX, y, radius, paint);
        }
    }

    /**
     * A tap reports the circle nearest to where the finger was lifted.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (circleClickListener == null || circleX.length == 0) return super.onTouchEvent(event);
        // Any lift counts, even at the end of a drag; the library reports a click only when the
        // finger moved no more than the touch slop since it went down.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            int nearest = 0;
            for (int i = 1; i < circleX.length; i++) {
                if (Math.abs(circleX[i] - event.getX()) < Math.abs(circleX[nearest] - event.getX())) {
                    nearest = i;
                }
            }
            circleClickListener.onClick(nearest);
        }
        return true;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (!followTouch || position < 0 || position >= circleX.length) return;
        float next = circleX[Math.min(position + 1, circleX.length - 1)];
        indicatorX = circleX[position] + (next - circleX[position]) * positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        currentIndex = position;
        if (!followTouch && position >= 0 && position < circleX.length) {
            indicatorX = circleX[position];
            invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    public interface OnCircleClickListener {
        void onClick(int index);
    }
}
