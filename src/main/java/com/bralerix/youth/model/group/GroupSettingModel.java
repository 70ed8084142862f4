/*
 * Serializable snapshot used by the group settings page. Identity fields, counts, role, grouper,
 * weekRank and both lists have only getters. The editable profile fields and the four switches
 * (joinMode, open, dayRankNotice, weekRankNotice) have setters, so the page can change them
 * locally. The nested GroupUserListBean describes one member or a non-member cell, and DayRankBean
 * holds one avatar of the day ranking.
 */
package com.bralerix.youth.model.group;

import java.io.Serializable;
import java.util.List;

/**
 * 小组设置页的小组资料：名称、封面、标签、公告、成员、今日排行和组长的设置项
 */
public class GroupSettingModel implements Serializable {
    private String groupId;
    /**
     * Stored as a long, so numbers beyond the int range are kept whole, and it is a separate value
     * from the String groupId.
     */
    private long groupNo;
    private String name;
    private String icon;
    private String groupTag;
    private String info;
    private String notice;
    private String ownerId;
    private int themeId;
    /**
     * 当前用户的身份：1 组长，-1 副组长，0 成员
     */
    private int role;
    /**
     * This is a separate boolean kept next to role, and the class never derives one from the
     * other.
     */
    private boolean grouper;
    /**
     * 1 加入需要验证，0 直接加入
     */
    private int joinMode;
    /**
     * 1 不公开，0 公开
     */
    private int open;
    /**
     * These are primitive ints, so an unset switch reads 0, and GroupUpdateModel has fields with
     * the same two names.
     */
    private int dayRankNotice;
    private int weekRankNotice;
    /**
     * Both counts read 0 when absent, and neither is kept in step with groupUserList, which may
     * hold a different number of entries.
     */
    private int groupMemberNum;
    private int applyCount;
    /**
     * 小组在本周排行里的名次，0 为未上榜
     */
    private int weekRank;
    /**
     * Both lists can be null when not filled. The getters return the stored list itself, so
     * changes made through them show in this object.
     */
    private List<GroupUserListBean> groupUserList;
    private List<DayRankBean> dayRankList;

    public String getGroupId() {
        return groupId;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getNotice() {
        return notice;
    }

    public void setNotice(String notice) {
        this.notice = notice;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public int getThemeId() {
        return themeId;
    }

    public int getRole() {
        return role;
    }

    public boolean isGrouper() {
        return grouper;
    }

    public int getJoinMode() {
        return joinMode;
    }

    public void setJoinMode(int joinMode) {
        this.joinMode = joinMode;
    }

    public int getOpen() {
        return open;
    }

    public void setOpen(int open) {
        this.open = open;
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

    public int getGroupMemberNum() {
        return groupMemberNum;
    }

    public int getApplyCount() {
        return applyCount;
    }

    public int getWeekRank() {
        return weekRank;
    }

    public List<GroupUserListBean> getGroupUserList() {
        return groupUserList;
    }

    public List<DayRankBean> getDayRankList() {
        return dayRankList;
    }

    /**
     * 小组成员
     */
    public static class GroupUserListBean implements Serializable {
        private String userId;
        private String nickName;
        private String headImg;
        private int gender;
        /**
         * 1 组长，-1 副组长，0 成员
         */
        private int role;
        /**
         * 组长给的称号
         */
        private String designation;
        private String userTagStr;
        /**
         * 1 已是好友，2 已发送申请，其他为可添加
         */
        private int friendStatus;
        /**
         * 组长、副组长之后的分隔线画在这一项下面（界面在最后一位组长上设置）
         */
        private boolean showGroupDivider;
        /**
         * 设置称号的结果：称号已保存时为 true
         */
        private boolean success;

        /**
         * Used for real members, whose fields are filled from outside this class because most of
         * them have no setters.
         */
        public GroupUserListBean() {
        }

        /**
         * 不是成员的一格，如成员列表末尾的“邀请”
         */
        public GroupUserListBean(String nickName, int gender) {
            // userId, headImg and role stay null, null and 0, so a cell built this way looks like
            // a plain member to anything that checks only role.
            this.nickName = nickName;
            this.gender = gender;
        }

        public String getUserId() {
            return userId;
        }

        public String getNickName() {
            return nickName;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getGender() {
            return gender;
        }

        public int getRole() {
            return role;
        }

        public String getDesignation() {
            return designation;
        }

        public void setDesignation(String designation) {
            this.designation = designation;
        }

        public String getUserTagStr() {
            return userTagStr;
        }

        /**
         * By the field's rule, any value other than 1 and 2 means addable, so 0 (the default) and
         * 3 are treated alike.
         */
        public int getFriendStatus() {
            return friendStatus;
        }

        public void setFriendStatus(int friendStatus) {
            this.friendStatus = friendStatus;
        }

        public boolean isShowGroupDivider() {
            return showGroupDivider;
        }

        public void setShowGroupDivider(boolean showGroupDivider) {
            this.showGroupDivider = showGroupDivider;
        }

        public boolean isSuccess() {
            return success;
        }

        /**
         * The same bean type therefore carries both a member and the outcome of setting that
         * member's title, and isSuccess is false until set.
         */
        public void setSuccess(boolean success) {
            this.success = success;
        }
    }

    /**
     * 今日排行前几名的成员
     */
    public static class DayRankBean implements Serializable {
        /**
         * Each entry has only an avatar and a gender and no rank number, so the ranking order is
         * the list order.
         */
        private String userId;
        private String headImg;
        private int gender;

        public String getUserId() {
            return userId;
        }

        public String getHeadImg() {
            return headImg;
        }

        public int getGender() {
            return gender;
        }
    }
}
