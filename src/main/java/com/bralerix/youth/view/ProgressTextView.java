/*
 * Draws a progress stroke over the SuperTextView's own drawing, treating the view as a pill whose
 * outline is two straight edges of length w - h plus two end caps totalling roughly pi * h. The
 * progress and maximum set the fraction of that outline to trace, starting at the left end.
 * setProgress and setProgressColor trigger a redraw, while setMaxValue does not, so setting the
 * maximum before the progress makes the next draw use it. Reaching the maximum recolors the base
 * stroke instead of drawing a path.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.coorchice.library.SuperTextView;

/**
 * 自定义progress 按钮
 */
public class ProgressTextView extends SuperTextView {

    /**
     * Zero disables drawing and also guards the division in drawProgress.
     */
    private int maxValue;

    private int progress;

    /**
     * Used both for the drawn path and for the full-progress stroke color.
     */
    private int progressColor = Color.RED;

    private Path path;
    private Paint paint;
    private RectF rect;
    private float strokeWidth;

    public ProgressTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProgressTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        path = new Path();
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        // The paint draws 10 px wide, while the inset below uses the separately read strokeWidth.
        paint.setStrokeWidth(10);
        // Placeholder bounds that are overwritten before each use.
        rect = new RectF(0, 0, 100, 40);
        // Read once here, and it is only used to inset the arc bounds by half the stroke.
        strokeWidth = getStrokeWidth();
    }

    public void setProgressColor(int color) {
        progressColor = color;
        invalidate();
    }

    /**
     * No invalidate here, so a new maximum applies from the next redraw.
     */
    public void setMaxValue(int value) {
        this.maxValue = value;
    }

    public void setProgress(int index) {
        this.progress = index;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgress(canvas);
    }

    /**
     * 上下高度一致，圆角为半径，按当前进度算出应绘制的路径
     */
    private void drawProgress(Canvas canvas) {
        if (progress == 0 || maxValue == 0) {
            return;
        }
        // At exactly the maximum, only the SuperTextView stroke color changes and no path is
        // drawn.
        if (progress == maxValue) {
            setStrokeColor(progressColor);
            return;
        }

        int w = getWidth();
        int h = getHeight();
        // For w 300 and h 100: pi_r is 314, total is 400 + 314 = 714, and progress 50 of 100 gives
        // draw 357.
        float pi_r = h * 3.14f;
        float total = (w - h) * 2 + pi_r;
        float draw = progress * total / maxValue;
        path.reset();
        paint.setColor(progressColor);
        // Below a quarter cap (78.5 in the example), only part of the left arc is traced from the
        // leftmost point. For example, draw 50 sweeps 50 * 360 / 314 ≈ 57°.
        if (draw < pi_r / 4) {
            rect.set(strokeWidth / 2, strokeWidth / 2, w - h - strokeWidth / 2, h - strokeWidth / 2);
            path.addArc(rect, 180, draw * 360 / pi_r);
            canvas.drawPath(path, paint);
        } else {
            rect.set(strokeWidth / 2, strokeWidth / 2, w - h - strokeWidth / 2, h - strokeWidth / 2);
            path.addArc(rect, 180, 90);
            // From half the total on (357 in the example), the top edge is extended to the right
            // side of the left arc's bounds.
            if (draw >= total / 2) {
                path.lineTo(rect.right, strokeWidth / 2);
            }
            // Past total - pi_r / 4 (635.5 in the example), a quarter arc is added in bounds at
            // the right end, followed by a line whose end depends on the remaining length.
            if (draw > total - pi_r / 4) {
                rect.set(w - h / 2 - strokeWidth / 2, strokeWidth / 2, w - strokeWidth / 2, h - strokeWidth / 2);
                path.addArc(rect, -90, 90);
                path.lineTo(rect.right, rect.right - (float) (total - draw));
            }
            canvas.drawPath(path, paint);
        }
    }

}
