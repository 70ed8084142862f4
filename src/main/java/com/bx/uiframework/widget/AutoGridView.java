/*
 * Lets a grid show all its rows inside a scrolling parent. It ignores the height limit it is given
 * and measures against a very large AT_MOST bound, so the grid reports the full height of its
 * content instead of scrolling internally.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

public class AutoGridView extends GridView {

    public AutoGridView(Context context) {
        super(context);
    }

    public AutoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setHorizontalSpacing(int horizontalSpacing) {
        super.setHorizontalSpacing(horizontalSpacing);
    }

    // Measure with a huge AT_MOST height so every row is laid out (e.g. inside a ScrollView)
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size is shifted right by two bits because MeasureSpec keeps the mode in the top two
        // bits of the int. A size as large as Integer.MAX_VALUE would overflow into those mode
        // bits.
        int iNewHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, iNewHeightMeasureSpec);
    }

}
