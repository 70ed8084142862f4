/*
 * Serializable pair of a group id and an int learnNum, set and read through plain accessors with
 * no checks.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;

public class StudyCountModel implements Serializable {
    private String groupId;
    private int    learnNum;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getLearnNum() {
        return learnNum;
    }

    public void setLearnNum(int learnNum) {
        this.learnNum = learnNum;
    }
}
