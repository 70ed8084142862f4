/*
 * Mutable holder for one clock-in footprint entry. The constructor sets only time and hideDivider,
 * so emojId stays 0, emojUrl stays null and isNew stays false until their setters run.
 */
package com.bralerix.youth.model.clockin;

public class ClockFootPrintModel {
    private String time;// 时间
    private int emojId;//打卡表情ID
    private String emojUrl;
    private boolean hideDivider;// 隐藏分割线
    private boolean isNew;

    public ClockFootPrintModel(String time, boolean hideDivider) {
        this.time = time;
        this.hideDivider = hideDivider;
    }

    public int getEmojId() {
        return emojId;
    }

    public void setEmojId(int emojId) {
        this.emojId = emojId;
    }

    public String getEmojUrl() {
        return emojUrl;
    }

    public void setEmojUrl(String emojUrl) {
        this.emojUrl = emojUrl;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public boolean isHideDivider() {
        return hideDivider;
    }

    public void setHideDivider(boolean hideDivider) {
        this.hideDivider = hideDivider;
    }

    public boolean isNew() {
        return isNew;
    }

    /**
     * Pairs with isNew() under the JavaBean boolean naming for the isNew field.
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }
}
