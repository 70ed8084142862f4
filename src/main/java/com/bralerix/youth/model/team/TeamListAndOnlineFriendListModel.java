/*
 * Bundles two lists from one response: team entries as TeamInfoModel, and online friends as plain
 * strings. The accessors return and store the lists as they are, with no null handling.
 */
package com.bralerix.youth.model.team;

import java.util.List;

public class TeamListAndOnlineFriendListModel {
    private List<TeamInfoModel> groupList; // 我的创建，我的加入
    private List<String>        onLineList; // 在线好友列表

    public List<TeamInfoModel> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<TeamInfoModel> groupList) {
        this.groupList = groupList;
    }

    public List<String> getOnLineList() {
        return onLineList;
    }

    public void setOnLineList(List<String> onLineList) {
        this.onLineList = onLineList;
    }
}
