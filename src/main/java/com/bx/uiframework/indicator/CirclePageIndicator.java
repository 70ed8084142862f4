/*
 * Draws one dot per adapter page, plus a filled dot on top at the current position, by listening
 * to the ViewPager it is attached to. onPageScrolled stores the page and swipe fraction,
 * onPageSelected stores the settled page, and onDraw picks between them by snap. Size and spacing
 * both derive from radius: dots are 2 radii wide and 3 radii apart, so measuring and drawing use
 * the same row width.
 */
package com.bx.uiframework.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * Row of dots for the pages of a ViewPager: every page a dot in the page colour (with an optional
 * outline), the current page filled in the fill colour. With snap the filled dot jumps from page to
 * page; without it, it follows the swipe.
 */
public class CirclePageIndicator extends View implements ViewPager.OnPageChangeListener {

    private final Paint pagePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Dot radius in pixels, 3dp by default; both spacing and measured size scale with it.
     */
    private float radius;
    /**
     * When true, the filled dot uses snapPage and jumps on selection; when false, it uses
     * currentPage plus pageOffset and slides.
     */
    private boolean snap;
    private ViewPager viewPager;
    /**
     * Left-hand page of the current scroll, as reported by onPageScrolled.
     */
    private int currentPage;
    /**
     * Page reported by onPageSelected; read only when snap is on.
     */
    private int snapPage;
    /**
     * Fraction from 0 to 1 of the swipe from currentPage toward the next page.
     */
    private float pageOffset;

    public CirclePageIndicator(Context context) {
        this(context, null);
    }

    public CirclePageIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        radius = 3 * density;
        pagePaint.setStyle(Paint.Style.FILL);
        pagePaint.setColor(Color.LTGRAY);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.GRAY);
        strokePaint.setStrokeWidth(density);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(Color.WHITE);
    }

    public void setFillColor(@ColorInt int color) {
        fillPaint.setColor(color);
        invalidate();
    }

    public void setPageColor(@ColorInt int color) {
        pagePaint.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        // A new radius changes the measured size, so a new layout is requested rather than just a
        // redraw.
        requestLayout();
    }

    public void setSnap(boolean snap) {
        this.snap = snap;
        invalidate();
    }

    public void setStrokeWidth(float width) {
        strokePaint.setStrokeWidth(width);
        invalidate();
    }

    public void setViewPager(ViewPager pager) {
        if (viewPager != null) {
            // Removes the listener from the previous pager so that pager stops moving this
            // indicator.
            viewPager.removeOnPageChangeListener(this);
        }
        viewPager = pager;
        viewPager.addOnPageChangeListener(this);
        currentPage = pager.getCurrentItem();
        snapPage = currentPage;
        // The new pager may have a different page count, so the width is measured again.
        requestLayout();
        invalidate();
    }

    private int getCount() {
        // No pager or no adapter counts as 0 pages: the view then measures only padding and stroke
        // and draws nothing.
        return viewPager == null || viewPager.getAdapter() == null ? 0 : viewPager.getAdapter().getCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = getCount();
        float stroke = strokePaint.getStrokeWidth();
        // Each dot is 2r wide with gaps of r. For count 5, r 6 and stroke 2 with no padding: 60 +
        // 24 + 2 + 1 = 87 px. The +1 covers truncation by the int cast. With count 0 the (count -
        // 1) term goes negative, hence the max with 0.
        int width = (int) (getPaddingLeft() + getPaddingRight() + count * 2 * radius + (count - 1) * radius + stroke + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * radius + stroke + 1);
        // resolveSize keeps this size within an AT_MOST limit and gives way to an EXACTLY spec.
        setMeasuredDimension(resolveSize(Math.max(width, 0), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        if (count == 0) {
            return;
        }
        // Dots 3 radii apart, the row centred in the view.
        float step = radius * 3;
        float rowWidth = (count - 1) * step + 2 * radius;
        // Centre of the first dot is the left edge of the centred row plus one radius. For
        // example, width 100 with a row of 84 gives 8 + 6 = 14.
        float startX = (getWidth() - rowWidth) / 2f + radius;
        float cy = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            float cx = startX + i * step;
            // A page colour with alpha 0 skips the base dots entirely.
            if (pagePaint.getAlpha() > 0) {
                canvas.drawCircle(cx, cy, radius, pagePaint);
            }
            if (strokePaint.getStrokeWidth() > 0) {
                // A stroke is centred on its path, so the circle shrinks by half the stroke width
                // to keep the outline inside the dot.
                canvas.drawCircle(cx, cy, radius - strokePaint.getStrokeWidth() / 2f, strokePaint);
            }
        }
        // Halfway from page 1 to page 2: currentPage 1 plus pageOffset 0.5 gives 1.5, which puts
        // the filled dot between the two. With snap it stays at snapPage until onPageSelected
        // fires.
        float position = snap ? snapPage : currentPage + pageOffset;
        // Drawn last so the filled dot covers the base dot beneath it.
        canvas.drawCircle(startX + position * step, cy, radius, fillPaint);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        currentPage = position;
        pageOffset = positionOffset;
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        snapPage = position;
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
