/*
 * Sets per-item offsets for a vertical grid so that the outer edges, column gaps and row gaps come
 * out at the given pixel sizes while every cell loses the same total width. getItemOffsets works
 * from the item's adapter position alone, taking the column as position modulo spanCount. It
 * therefore assumes every item fills exactly one span and that rows start at multiples of
 * spanCount.
 */
package com.bx.uiframework.widget.recycleview;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing for a grid of spanCount columns: edgeSpacing along the left and right edges,
 * horizontalSpacing between columns and verticalSpacing between rows (all in pixels).
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;
    private final int edgeSpacing;
    private final int horizontalSpacing;
    private final int verticalSpacing;

    public GridItemDecoration(int spanCount, int edgeSpacing, int horizontalSpacing, int verticalSpacing) {
        this.spanCount = spanCount;
        this.edgeSpacing = edgeSpacing;
        this.horizontalSpacing = horizontalSpacing;
        this.verticalSpacing = verticalSpacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // NO_POSITION comes back for a view that is no longer bound to an adapter item; outRect is
        // then left untouched.
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int column = position % spanCount;
        // Every cell gives up the same width: the two edges plus the gaps, shared by spanCount cells.
        int total = edgeSpacing * 2 + horizontalSpacing * (spanCount - 1);
        int perCell = total / spanCount;
        // Worked example with spanCount 3, edgeSpacing 12 and horizontalSpacing 6: total is 36 and
        // perCell is 12. The columns get left/right of 12/0, 6/6 and 0/12, so both edges are 12,
        // each gap is 0+6 or 6+0 = 6, and every cell loses 12.
        outRect.left = edgeSpacing + column * horizontalSpacing - column * perCell;
        outRect.right = perCell - outRect.left;
        // The first row gets no top offset; every later row is pushed down by verticalSpacing,
        // which forms the gap above it.
        if (position >= spanCount) {
            outRect.top = verticalSpacing;
        }
    }
}
