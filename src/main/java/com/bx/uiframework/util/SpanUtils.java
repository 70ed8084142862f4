/*
 * Keeps one SpannableStringBuilder and the start index of the last appended segment. Each setter
 * attaches a span from segmentStart to the current end. create returns the live builder, not a
 * copy, so later appends change the returned text too.
 */
package com.bx.uiframework.util;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

/**
 * 拼接带样式的文字：append 追加一段文字，随后的 setXxx 只作用于刚追加的这一段，create 取结果。
 * <pre>
 * new SpanUtils().append("已记录 ").setForegroundColor(gray)
 *         .append("3").setForegroundColor(blue).create();
 * </pre>
 */
public class SpanUtils {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();
    private int segmentStart;

    public SpanUtils append(CharSequence text) {
        // Set before appending, so null text gives an empty segment and the setters that follow do
        // nothing.
        segmentStart = builder.length();
        if (text != null) {
            builder.append(text);
        }
        return this;
    }

    /**
     * 刚追加的一段的文字颜色。
     */
    public SpanUtils setForegroundColor(int color) {
        return setSpan(new ForegroundColorSpan(color));
    }

    /**
     * 刚追加的一段的字号（像素）；小于等于 0 时保持默认字号。
     */
    public SpanUtils setFontSize(int size) {
        if (size <= 0) {
            return this;
        }
        return setSpan(new AbsoluteSizeSpan(size));
    }

    public SpannableStringBuilder create() {
        return builder;
    }

    private SpanUtils setSpan(Object span) {
        // 还没有追加文字时没有可作用的一段
        if (segmentStart < builder.length()) {
            // Exclusive-exclusive, so text appended later is not covered. Example: after "已记录 "
            // (length 4), appending "3" makes the span cover 4 to 5.
            builder.setSpan(span, segmentStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return this;
    }
}
