/*
 * Carries one guide tip for the square as an icon string, a text and a day count, all written
 * through setters.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;

/**
 * 广场动态引导提示：图标、文案、连续天数。
 */
public class DynamicGuideTipInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String icon;
    private String content;
    /**
     * An int, so it reads 0 when nothing sets it.
     */
    private int days;

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

}
