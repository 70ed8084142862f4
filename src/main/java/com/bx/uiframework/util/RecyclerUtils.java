/*
 * Static helpers that set up a RecyclerView in one call; each one replaces the layout manager,
 * item animator or over-scroll mode outright. The spaced grid pairs a GridLayoutManager with the
 * private GridSpacing decoration. GridSpacing computes each item's offsets from its adapter
 * position and the same span count, so the two must agree.
 */
package com.bx.uiframework.util;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * RecyclerView 的常用设置：线性列表、网格（可带间距）、关闭条目动画和边缘回弹效果。
 */
public class RecyclerUtils {

    /**
     * 竖向线性列表。
     */
    public static void initLinear(RecyclerView recyclerView) {
        initLinear(recyclerView, RecyclerView.VERTICAL);
    }

    /**
     * 线性列表，orientation 为 RecyclerView.HORIZONTAL（0）或 RecyclerView.VERTICAL（1）。
     */
    public static void initLinear(RecyclerView recyclerView, int orientation) {
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext(), orientation, false));
    }

    /**
     * 竖向网格，每行 spanCount 列。
     */
    public static void setGridLayout(RecyclerView recyclerView, int spanCount) {
        recyclerView.setLayoutManager(new GridLayoutManager(recyclerView.getContext(), spanCount));
    }

    /**
     * 竖向网格，每行 spanCount 列：edgeSpace 为四周留白，horizontalSpace 为列间距，verticalSpace 为行间距（像素）。
     * 重复调用时先去掉之前加的间距。
     */
    public static void setGridLayout(RecyclerView recyclerView, int spanCount, int edgeSpace,
                                     int horizontalSpace, int verticalSpace) {
        setGridLayout(recyclerView, spanCount);
        // Walks backwards so that removing an entry does not shift the indices still to visit.
        // Other decorations are kept.
        for (int i = recyclerView.getItemDecorationCount() - 1; i >= 0; i--) {
            if (recyclerView.getItemDecorationAt(i) instanceof GridSpacing) {
                recyclerView.removeItemDecorationAt(i);
            }
        }
        recyclerView.addItemDecoration(new GridSpacing(spanCount, edgeSpace, horizontalSpace, verticalSpace));
    }

    /**
     * 关闭条目的增删改动画（刷新单个条目时不闪烁）。
     */
    public static void disableItemAnimation(RecyclerView recyclerView) {
        recyclerView.setItemAnimator(null);
    }

    /**
     * 关闭滑到边缘时的回弹阴影。
     */
    public static void disableOverScroll(RecyclerView recyclerView) {
        recyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    private static class GridSpacing extends RecyclerView.ItemDecoration {

        private final int spanCount;
        private final int edge;
        private final int horizontal;
        private final int vertical;

        GridSpacing(int spanCount, int edge, int horizontal, int vertical) {
            // A span count below 1 is treated as 1, so the divisions below never divide by zero.
            this.spanCount = Math.max(1, spanCount);
            this.edge = edge;
            this.horizontal = horizontal;
            this.vertical = vertical;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                                   @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            if (position == RecyclerView.NO_POSITION) {
                return;
            }
            // Column and row come straight from the position, which matches the layout only while
            // every item takes one span.
            int column = position % spanCount;
            int itemCount = parent.getAdapter() == null ? 0 : parent.getAdapter().getItemCount();
            // Rows are rounded up: 7 items in 3 columns give 3 rows, so position 6 is on the last
            // row.
            int rows = (itemCount + spanCount - 1) / spanCount;
            int row = position / spanCount;
            // 每列分到同样的横向留白：两边的 edge 加上 spanCount - 1 个列间距
            int total = edge * 2 + horizontal * (spanCount - 1);
            // Every column gets the same left plus right, rounded down when total does not divide
            // evenly.
            int each = total / spanCount;
            // Example: with 3 columns, edge 10 and horizontal 5, total is 30 and each is 10. The
            // lefts are 10, 5, 0 and the rights 0, 5, 10, so both outer margins are 10 and each
            // gap between columns is 0 + 5 = 5.
            outRect.left = edge + column * (horizontal - each);
            outRect.right = each - outRect.left;
            // The first row gets the edge on top and other rows get the row gap. Only the last row
            // gets a bottom margin, which is the edge.
            outRect.top = row == 0 ? edge : vertical;
            outRect.bottom = row == rows - 1 ? edge : 0;
        }
    }
}
