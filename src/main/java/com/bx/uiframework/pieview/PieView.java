/*
 * Draws a pie chart of PieInfo slices. The setters only change state and return this; show() calls
 * invalidate, and onDraw recomputes everything on each pass. It sums the non-negative values,
 * centres a circle in the padded area, sweeps one arc per slice clockwise from the top, and can
 * place a label inside each slice. The data list, both Paints and the RectF are fields that are
 * reused on every draw rather than created anew.
 */
package com.bx.uiframework.pieview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: one slice per PieInfo, clockwise from the top, sized by its share of the total. The
 * chart fills the view's square times the scale; labels, when shown, sit in the middle of their
 * slices. Set up with the chained setters, then show().
 */
public class PieView extends View {

    private final Paint slicePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint labelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private final List<PieInfo> data = new ArrayList<>();
    private boolean showLabel = true;
    private float scale = 1f;

    public PieView(Context context) {
        this(context, null);
    }

    public PieView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        slicePaint.setStyle(Paint.Style.FILL);
        labelPaint.setColor(Color.WHITE);
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    /**
     * Copies the given items, so later changes to the caller's list are not seen; null leaves the
     * chart empty. Nothing redraws until show().
     */
    public PieView setData(List<PieInfo> pieInfos) {
        data.clear();
        if (pieInfos != null) {
            data.addAll(pieInfos);
        }
        return this;
    }

    public PieView setShowLabel(boolean showLabel) {
        this.showLabel = showLabel;
        return this;
    }

    /**
     * Part of the view's square the chart takes, from 0 to 1.
     */
    public PieView setScale(float scale) {
        // The value is used as given: the radius is half the shorter padded side times this value.
        this.scale = scale;
        return this;
    }

    public void show() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        double total = 0;
        for (PieInfo info : data) {
            // Negative values count as zero here and in each sweep, so they take no arc.
            total += Math.max(0, info.getValue());
        }
        // With empty data, or with every value zero or negative, nothing is drawn.
        if (total <= 0) {
            return;
        }
        float width = getWidth() - getPaddingLeft() - getPaddingRight();
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // Example: a padded area of 400 x 300 with scale 0.8 gives radius 150 * 0.8 = 120, centred
        // in that area.
        float radius = Math.min(width, height) / 2f * scale;
        float cx = getPaddingLeft() + width / 2f;
        float cy = getPaddingTop() + height / 2f;
        bounds.set(cx - radius, cy - radius, cx + radius, cy + radius);

        // Canvas angles start at three o'clock and grow clockwise, so -90 is the top.
        float start = -90f;
        for (PieInfo info : data) {
            // Example: values 1 and 3 give sweeps of 90 and 270. Slices follow one another because
            // start grows by each sweep.
            float sweep = (float) (Math.max(0, info.getValue()) / total * 360.0);
            slicePaint.setColor(info.getColor());
            canvas.drawArc(bounds, start, sweep, true, slicePaint);
            if (showLabel && !TextUtils.isEmpty(info.getLabel()) && sweep > 0) {
                double middle = Math.toRadians(start + sweep / 2f);
                // The label sits on the slice's middle angle, at 60% of the radius.
                float x = cx + (float) (Math.cos(middle) * radius * 0.6);
                // ascent is negative, so subtracting half of ascent plus descent lowers the
                // baseline enough to centre the text vertically on the point.
                float y = cy + (float) (Math.sin(middle) * radius * 0.6) - (labelPaint.ascent() + labelPaint.descent()) / 2f;
                canvas.drawText(info.getLabel(), x, y, labelPaint);
            }
            start += sweep;
        }
    }
}
