/*
 * Image view that forces its height to equal the width it is offered, unless wrapContent is set.
 */
package com.bx.uiframework.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

//正方形的ImageView

public class SquareImageView extends AppCompatImageView {

    private boolean wrapContent = false;

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The height spec is replaced by an exact spec at the width spec's size, so the parent's
     * height constraint is ignored.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (wrapContent) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            int width = View.MeasureSpec.getSize(widthMeasureSpec);
            super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY));
        }
    }

    /**
     * Takes effect at the next measure; no layout is requested here.
     */
    public void setWrapContent(boolean wrapContent) {
        this.wrapContent = wrapContent;
    }
}
