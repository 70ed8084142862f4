/*
 * Adds a gap below every child of a vertical RecyclerView and paints a filled strip into that gap.
 * getItemOffsets reserves the space as a bottom inset, and onDraw fills the same height starting
 * at each child's bottom edge, so both must use height() for the strip to match the gap.
 */
package com.bralerix.youth.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A light line of the given height (dp) under each row of a vertical list.
 */
public class MyRVVerticalItemDecoration extends RecyclerView.ItemDecoration {

    private final float heightDp;
    private final Paint paint = new Paint();

    public MyRVVerticalItemDecoration(float heightDp) {
        this.heightDp = heightDp;
        paint.setColor(Color.parseColor("#FFEEEEEE"));
    }

    /**
     * Converts heightDp to pixels with the view's display metrics and truncates toward zero. For
     * example, 0.5dp at density 3 gives 1.5, which becomes 1 px.
     */
    private int height(View view) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, heightDp,
                view.getResources().getDisplayMetrics());
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, height(view));
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            float top = child.getBottom();
            c.drawRect(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(),
                    top + height(child), paint);
        }
    }
}
