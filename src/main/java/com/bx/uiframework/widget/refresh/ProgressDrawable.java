/*
 * Extends the support library's circular progress drawable with one extra transform. draw scales
 * the canvas by progressScale about the centre of the bounds before the parent draws the arc.
 * setProgressScale changes that factor and asks for a redraw.
 */
package com.bx.uiframework.widget.refresh;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

/**
 * 刷新头、尾的 Material 转圈：一段旋转的圆弧，颜色按 setColorSchemeColors 给的顺序轮换。
 * 下拉时由 setStartEndTrim / setProgressRotation 跟手画出弧，setProgressScale 让圆弧随下拉由小变大。
 */
public class ProgressDrawable extends CircularProgressDrawable {

    /**
     * Starts at 1, so the arc is drawn at full size until setProgressScale is called.
     */
    private float progressScale = 1f;

    public ProgressDrawable(View parent) {
        super(parent.getContext());
        setStyle(DEFAULT);
    }

    /**
     * 圆弧的缩放（0～1），以中心为原点，1 为原大小。
     */
    public void setProgressScale(float scale) {
        progressScale = scale;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // save and restore keep the scale from leaking onto whatever the canvas draws after this
        // drawable; at scale 0.5 a 40px arc is drawn 20px wide around the same centre.
        canvas.save();
        canvas.scale(progressScale, progressScale, bounds.exactCenterX(), bounds.exactCenterY());
        super.draw(canvas);
        canvas.restore();
    }
}
