/*
 * Carries the dialog text plus an elapsed/total pair for a countdown, as a Serializable value that
 * is filled through setters.
 */
package com.bralerix.youth.model.world;

import java.io.Serializable;

/**
 * 世界页倒计时结束时弹窗的标题和内容。
 */
public class CountDown implements Serializable {

    /**
     * Fixed at 1, so the serialized form stays readable after compatible field changes, unlike an
     * id the JVM derives.
     */
    private static final long serialVersionUID = 1L;

    private String dialogTitle;
    private String dialogContent;
    // 已过去的时间 numerator / 总时间 denominator，卡片上的倒计时进度为 1 - numerator / denominator
    private int numerator;
    /**
     * Both values are ints, so progress must be computed in floating point. With numerator 30 and
     * denominator 120, int division gives 0 and a progress of 1, while 30f / 120 gives 0.25 and a
     * progress of 0.75. A denominator of 0 must be handled before dividing.
     */
    private int denominator;

    public String getDialogTitle() {
        return dialogTitle;
    }

    public void setDialogTitle(String dialogTitle) {
        this.dialogTitle = dialogTitle;
    }

    public String getDialogContent() {
        return dialogContent;
    }

    public void setDialogContent(String dialogContent) {
        this.dialogContent = dialogContent;
    }

    public int getNumerator() {
        return numerator;
    }

    public void setNumerator(int numerator) {
        this.numerator = numerator;
    }

    public int getDenominator() {
        return denominator;
    }

    public void setDenominator(int denominator) {
        this.denominator = denominator;
    }
}
