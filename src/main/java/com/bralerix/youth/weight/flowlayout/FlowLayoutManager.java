/*
 * Lays out every item on each layout pass and moves them on scroll without recycling any.
 * verticalOffset is shared between onLayoutChildren and scrollVerticallyBy and records how far the
 * content has scrolled up. totalHeight, computed by the last layout pass, is what scrolling clamps
 * against. A layout pass keeps the current offset, clamped when the content has shrunk.
 */
package com.bralerix.youth.weight.flowlayout;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays the items out like words in a paragraph: left to right, and on to the next line when an
 * item no longer fits in the width. A line is as tall as its tallest item. With auto-measure on,
 * the RecyclerView wraps its height to the lines; otherwise the lines scroll vertically.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {

    /**
     * Pixels scrolled up, kept between 0 and max(0, totalHeight - height).
     */
    private int verticalOffset;
    /**
     * Content height, padding included, from the last layout pass; 0 after an empty or pre-layout
     * pass.
     */
    private int totalHeight;
    private boolean autoMeasure;

    /**
     * With auto-measure the RecyclerView wraps its size to the laid out lines.
     */
    public void setAutoMeasure(boolean autoMeasure) {
        this.autoMeasure = autoMeasure;
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return autoMeasure;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // All views are scrapped first, so each pass starts from an empty parent and re-adds every
        // item.
        detachAndScrapAttachedViews(recycler);
        // An empty list or a pre-layout pass resets both offset and height and leaves no children
        // attached.
        if (getItemCount() == 0 || state.isPreLayout()) {
            verticalOffset = 0;
            totalHeight = 0;
            return;
        }
        int left = getPaddingLeft();
        int right = getWidth() - getPaddingRight();
        int x = left;
        int y = getPaddingTop();
        int lineHeight = 0;
        // Every item is created and laid out, including those off screen, so the cost of a pass
        // grows with the item count.
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            int width = getDecoratedMeasuredWidth(child) + lp.leftMargin + lp.rightMargin;
            int height = getDecoratedMeasuredHeight(child) + lp.topMargin + lp.bottomMargin;
            // A line that already holds an item wraps when the next one would cross the right edge.
            if (x + width > right && x > left) {
                x = left;
                y += lineHeight;
                lineHeight = 0;
            }
            // verticalOffset is subtracted so a relayout keeps the current scroll position.
            layoutDecorated(child, x + lp.leftMargin, y + lp.topMargin - verticalOffset,
                    x + width - lp.rightMargin, y + height - lp.bottomMargin - verticalOffset);
            x += width;
            lineHeight = Math.max(lineHeight, height);
        }
        totalHeight = y + lineHeight + getPaddingBottom();
        // Example: offset 500, totalHeight 800 and height 600 clamp the offset to 200, and the
        // children are moved down by 300. Content shorter than the view makes the minimum
        // negative, and the offset becomes 0.
        int clampedOffset = Math.max(0, Math.min(verticalOffset, totalHeight - getHeight()));
        offsetChildrenVertical(verticalOffset - clampedOffset);
        verticalOffset = clampedOffset;
    }

    @Override
    public boolean canScrollVertically() {
        // Always true. With auto-measure wrapping the height, maxOffset is 0, so scrolls consume
        // nothing.
        return true;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int maxOffset = Math.max(0, totalHeight - getHeight());
        int consumed = dy;
        // Example: offset 100 and dy -150 give consumed -100. Returning less than dy tells
        // RecyclerView the edge was reached.
        if (verticalOffset + dy < 0) {
            consumed = -verticalOffset;
        } else if (verticalOffset + dy > maxOffset) {
            consumed = maxOffset - verticalOffset;
        }
        verticalOffset += consumed;
        offsetChildrenVertical(-consumed);
        return consumed;
    }
}
