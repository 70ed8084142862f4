/*
 * Plain holder for a label's text and its top flag; a label whose flag was never set reads as not
 * on top.
 */
package com.bralerix.youth.model.clockin;

/**
 * 一个打卡标签：标签名、是否置顶在广场
 */
public class ClockLabelModel {
    private String label;
    private boolean top;

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }
}
