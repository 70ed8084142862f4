/*
 * Serializable holder for a group id and its day and week ranking notice switches, the same values
 * that GroupSettingModel exposes. Both switches are primitive ints that read 0 unless set, so
 * every field should be set before the object is used.
 */
package com.bralerix.youth.model.group;

import java.io.Serializable;

/**
 * Group options sent to the backend.
 */
public class GroupUpdateModel implements Serializable {
    private String groupId;
    private int dayRankNotice;
    private int weekRankNotice;

    public GroupUpdateModel() {
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getDayRankNotice() {
        return dayRankNotice;
    }

    public void setDayRankNotice(int dayRankNotice) {
        this.dayRankNotice = dayRankNotice;
    }

    public int getWeekRankNotice() {
        return weekRankNotice;
    }

    public void setWeekRankNotice(int weekRankNotice) {
        this.weekRankNotice = weekRankNotice;
    }
}
