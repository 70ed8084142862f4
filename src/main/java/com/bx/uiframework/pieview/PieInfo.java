/*
 * Holds one immutable slice of a pie chart: a numeric value, a label and a colour int. PieView
 * sums the values, treating negative ones as zero, and draws the slices in list order.
 */
package com.bx.uiframework.pieview;

import androidx.annotation.ColorInt;

/**
 * One slice of a PieView: its value (the slice is value / sum of values of the circle), a label
 * and a colour.
 */
public class PieInfo {

    private final double value;
    private final String label;
    @ColorInt
    private final int color;

    public PieInfo(double value, String label, @ColorInt int color) {
        this.value = value;
        this.label = label;
        this.color = color;
    }

    public double getValue() {
        return value;
    }

    public String getLabel() {
        return label;
    }

    @ColorInt
    public int getColor() {
        return color;
    }
}
