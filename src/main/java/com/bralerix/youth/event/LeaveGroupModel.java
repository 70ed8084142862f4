/*
 * Carries the id of one group as a public string field.
 */
package com.bralerix.youth.event;

/**
 * 退出群
 */

public class LeaveGroupModel {

    public String groupId;

    public LeaveGroupModel(String groupId) {
        this.groupId = groupId;
    }

}
