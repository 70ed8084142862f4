/*
 * Holds a member count and two lists of GroupUserListBean entries, grouperList and list, through
 * getters and setters.
 */
package com.bralerix.youth.model.group;

import java.util.List;

/**
 * 群成员列表
 */

public class GroupMemberListModel {
    /**
     * Stored on its own rather than computed from the lists, so nothing keeps it equal to their
     * sizes.
     */
    private int memberCount;
    //群主
    private List<GroupSettingModel.GroupUserListBean> grouperList;

    private List<GroupSettingModel.GroupUserListBean> list;

    public int getMemberCount() {
        return memberCount;
    }

    public void setMemberCount(int memberCount) {
        this.memberCount = memberCount;
    }

    public List<GroupSettingModel.GroupUserListBean> getGrouperList() {
        return grouperList;
    }

    public void setGrouperList(List<GroupSettingModel.GroupUserListBean> grouperList) {
        this.grouperList = grouperList;
    }

    public List<GroupSettingModel.GroupUserListBean> getList() {
        return list;
    }

    public void setList(List<GroupSettingModel.GroupUserListBean> list) {
        this.list = list;
    }
}
