/*
 * Sets item offsets so that only neighbouring items get a gap of space pixels, with the rule
 * picked by layout manager. Grids split each column gap between the two cells beside it.
 * Horizontal lists put the gap left of every item but the first. Every other case puts it above
 * every item but the first.
 */
package com.bralerix.youth.utils;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表项之间留出 space 像素的间隔（默认 8dp），第一项前和最后一项后不留：
 * 网格在列与列、行与行之间，横向列表在左右相邻项之间，竖向列表在上下相邻项之间。
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration() {
        this(Math.round(8 * Resources.getSystem().getDisplayMetrics().density));
    }

    private SpaceItemDecoration(int space) {
        this.space = space;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // A view with no adapter position keeps all offsets at zero.
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            int spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
            // Taking the column as position % spanCount holds only while each item fills exactly
            // one span.
            int column = position % spanCount;
            // With spanCount 3 and space 30, the columns get left/right insets of 0/20, 10/10 and
            // 20/0. Every cell loses 20 px of width, and neighbouring cells sit 20 + 10 = 30
            // apart.
            outRect.left = column * space / spanCount;
            outRect.right = space - (column + 1) * space / spanCount;
            // Every item past the first row gets a top gap, so the first row touches the top edge.
            outRect.top = position >= spanCount ? space : 0;
        } else if (layoutManager instanceof LinearLayoutManager
                && ((LinearLayoutManager) layoutManager).getOrientation() == RecyclerView.HORIZONTAL) {
            outRect.left = position > 0 ? space : 0;
        } else {
            outRect.top = position > 0 ? space : 0;
        }
    }

    public static class Builder {

        private int space = Math.round(8 * Resources.getSystem().getDisplayMetrics().density);

        /**
         * 间隔（像素）。
         */
        public Builder setSpace(int space) {
            this.space = space;
            return this;
        }

        public SpaceItemDecoration build() {
            return new SpaceItemDecoration(space);
        }
    }
}
