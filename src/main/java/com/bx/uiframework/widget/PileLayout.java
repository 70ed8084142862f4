/*
 * onMeasure and onLayout walk the visible children in the same order and must agree on the same
 * overlap rule, or the measured width would not match the laid-out row. Each child after the first
 * steps back by a third of its own measured width. The child layout params must be
 * MarginLayoutParams; the generate and check overrides guarantee this so both passes can cast.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * Row of views (avatars) laid from left to right, each covering the right third of the one before;
 * a view added later is drawn over the earlier ones.
 */
public class PileLayout extends ViewGroup {

    public PileLayout(Context context) {
        super(context);
    }

    public PileLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    private static int overlapOf(View child) {
        // Integer division: a 100 px child overlaps by 33 px, a 50 px one by 16 px.
        return child.getMeasuredWidth() / 3;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        // "First" means the first visible child, not index 0, since GONE children are skipped.
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // No used width is passed, so each child is measured against the full spec on its own.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            // Example with three 90 px children and no margins: 90 + (90-30) + (90-30) = 210.
            width += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin - (first ? 0 : overlapOf(child));
            // Height is that of the tallest child plus its vertical margins.
            height = Math.max(height, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            first = false;
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        // resolveSize lets an EXACTLY spec win and caps the wanted size at an AT_MOST limit.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = getPaddingLeft();
        boolean first = true;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            if (!first) {
                // x is the right edge of the previous child, margin included, so stepping back by
                // the overlap slides this child under that edge.
                x -= overlapOf(child);
            }
            int left = x + lp.leftMargin;
            // All children are top-aligned at the top padding; shorter ones are not centred.
            int top = getPaddingTop() + lp.topMargin;
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            // With three 90 px children the lefts come out at 0, 60 and 120, and the last right
            // edge is 210, matching onMeasure.
            x = left + child.getMeasuredWidth() + lp.rightMargin;
            first = false;
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Rejecting other params makes addView convert them through generateLayoutParams, which
        // keeps the casts in onMeasure and onLayout valid.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only reached for params that checkLayoutParams rejected, so only width and height carry
        // over and the margins start at 0.
        return new MarginLayoutParams(p);
    }
}
