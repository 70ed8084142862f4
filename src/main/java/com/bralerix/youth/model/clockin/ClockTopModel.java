/*
 * Serializable holder for the top section of the clock-in screen: label texts, friend clock-in
 * info, day count, study group, theme and a list of footprint entries. Every field has a plain
 * getter and setter and keeps its Java default (null, 0 or false) until set.
 */
package com.bralerix.youth.model.clockin;

import java.io.Serializable;
import java.util.List;

public class ClockTopModel implements Serializable {

    private String label; // 文案标签
    private String info;  // 朋友打卡信息
    private String tip;
    private int infoNum; // 朋友打卡人数
    /**
     * The day count is kept as text, not as a number, so it must be parsed before any arithmetic.
     */
    private String days; // 已经打卡天数
    private String learnGroup; // 学习小组
    /**
     * Null until setClockList runs; the getter returns this same list reference, so changes made
     * through it show up in this model.
     */
    private List<ClockFootPrintModel> clockList;
    private boolean top;
    private int showType; // 显示类型

    // 皮肤id
    private int themeId;

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public int getInfoNum() {
        return infoNum;
    }

    public void setInfoNum(int infoNum) {
        this.infoNum = infoNum;
    }

    public String getDays() {
        return days;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public String getLearnGroup() {
        return learnGroup;
    }

    public void setLearnGroup(String learnGroup) {
        this.learnGroup = learnGroup;
    }

    public List<ClockFootPrintModel> getClockList() {
        return clockList;
    }

    public void setClockList(List<ClockFootPrintModel> clockList) {
        this.clockList = clockList;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public boolean isTop() {
        return top;
    }

    public void setTop(boolean top) {
        this.top = top;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }
}
