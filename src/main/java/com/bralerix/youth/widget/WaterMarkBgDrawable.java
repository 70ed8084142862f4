/*
 * Fills the canvas with white and tiles the label lines across a canvas rotated about the bounds'
 * centre. The tiling covers a square whose half-side is the bounds' diagonal, so no corner is left
 * bare after rotation. Each tile stacks all labels vertically, and odd rows shift by half a step
 * so the tiles stagger.
 */
package com.bralerix.youth.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

/**
 * A white background with the given lines written faintly and slanted across it, row after row.
 */
public class WaterMarkBgDrawable extends Drawable {

    private final List<String> labels;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public WaterMarkBgDrawable(List<String> labels) {
        this.labels = labels;
        paint.setColor(Color.parseColor("#1A000000"));
        paint.setTextSize(36f);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        canvas.drawColor(Color.WHITE);
        if (labels.isEmpty()) {
            return;
        }
        canvas.save();
        canvas.rotate(-30f, bounds.exactCenterX(), bounds.exactCenterY());
        // At the 36px text size, the lines within one tile are 54px apart, and tiles sit 216px
        // apart vertically and 432px apart horizontally.
        float lineHeight = paint.getTextSize() * 1.5f;
        float step = paint.getTextSize() * 6;
        int row = 0;
        int diagonal = (int) Math.hypot(bounds.width(), bounds.height());
        for (float y = bounds.centerY() - diagonal; y < bounds.centerY() + diagonal; y += step, row++) {
            // Rows alternate between no offset and a 108px offset, which gives a brick pattern.
            float offset = (row % 2) * step / 2;
            for (float x = bounds.centerX() - diagonal + offset; x < bounds.centerX() + diagonal; x += step * 2) {
                for (int i = 0; i < labels.size(); i++) {
                    canvas.drawText(labels.get(i), x, y + i * lineHeight, paint);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as opaque because draw always fills the canvas with white first, even when
        // there are no labels.
        return PixelFormat.OPAQUE;
    }
}
