/*
 * Holds a member count, a boolean isGrouper and a list of GroupUserListBean entries behind
 * accessors.
 */
package com.bralerix.youth.model.group;

import java.util.List;

/**
 * 群人数
 */

public class GroupNumberModel {
    private int memberCount;
    private boolean isGrouper;
    private List<GroupSettingModel.GroupUserListBean> list;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    /**
     * Because the field name starts with "is", the accessors become isIsGrouper and setIsGrouper,
     * and code that binds by JavaBeans property name sees isGrouper.
     */
    public boolean isIsGrouper() {
        return isGrouper;
    }

    public void setIsGrouper(boolean grouper) {
        isGrouper = grouper;
    }

    public List<GroupSettingModel.GroupUserListBean> getList() {
        return list;
    }

    public void setList(List<GroupSettingModel.GroupUserListBean> list) {
        this.list = list;
    }
}
