/*
 * Computes a baseline that centers one line of text vertically. It switches the paint to the
 * requested size, reads its font metrics and then restores the old size.
 */
package com.bralerix.youth.utils;

import android.graphics.Paint;

/**
 * 画文字时的位置计算。
 */
public class PaintUtils {

    /**
     * 字号为 textSize（像素）的文字在竖直方向以 centerY 居中时的基线 y；paint 的字号不变。
     */
    public static float getTextBaseline(float centerY, Paint paint, float textSize) {
        float oldSize = paint.getTextSize();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        paint.setTextSize(oldSize);
        // Ascent is negative, so with ascent -30 and descent 8 the baseline is centerY + 11.
        return centerY - (metrics.ascent + metrics.descent) / 2;
    }
}
