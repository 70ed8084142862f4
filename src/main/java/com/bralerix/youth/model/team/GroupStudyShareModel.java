/*
 * Holds the data for a group study share card over a date range: the cover, group name, text
 * lines, member counts, per-member study times and a row of avatars. Dates and most totals arrive
 * as ready-made strings, while total and each member's time are numbers. Members are
 * StudyUserModel entries. Avatars use an empty subclass of the personal card's HeadImgModel, so it
 * inherits headImg and gender with their accessors. Changing that parent type therefore changes
 * this one too.
 */
package com.bralerix.youth.model.team;

import java.util.List;

/**
 * 小组学习分享卡片的数据：fromDate ～ toDate 这段时间的学习总人数、人均每天学习时长、加油数，
 * 各成员的学习时长，以及成员头像（headImgList 只含前几位，total 为总人数）。
 */
public class GroupStudyShareModel {

    private String fromDate;
    private String toDate;
    private String cover;
    private String groupName;
    private String shareInfo;
    private String encourageStr;
    private String togetherInfo;
    /**
     * total is an int and totalNumber is a separate string. Neither is derived from the other
     * here, so setting one does not update the other.
     */
    private int total;
    private String totalNumber;
    private String averageTime;
    /**
     * userList and headImgList are independent lists, so do not assume equal lengths or matching
     * positions between them.
     */
    private List<StudyUserModel> userList;
    private List<HeadImgModel> headImgList;

    public String getFromDate() {
        return fromDate;
    }

    public void setFromDate(String fromDate) {
        this.fromDate = fromDate;
    }

    public String getToDate() {
        return toDate;
    }

    public void setToDate(String toDate) {
        this.toDate = toDate;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getShareInfo() {
        return shareInfo;
    }

    public void setShareInfo(String shareInfo) {
        this.shareInfo = shareInfo;
    }

    public String getEncourageStr() {
        return encourageStr;
    }

    public void setEncourageStr(String encourageStr) {
        this.encourageStr = encourageStr;
    }

    public String getTogetherInfo() {
        return togetherInfo;
    }

    public void setTogetherInfo(String togetherInfo) {
        this.togetherInfo = togetherInfo;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    public String getAverageTime() {
        return averageTime;
    }

    public void setAverageTime(String averageTime) {
        this.averageTime = averageTime;
    }

    public List<StudyUserModel> getUserList() {
        return userList;
    }

    public void setUserList(List<StudyUserModel> userList) {
        this.userList = userList;
    }

    public List<HeadImgModel> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<HeadImgModel> headImgList) {
        this.headImgList = headImgList;
    }

    /**
     * 一个成员的学习时长：time 为数值（画饼图用），timeStr 为显示的文字。
     */
    public static class StudyUserModel {

        private String userId;
        private String nickName;
        /**
         * Kept as a long beside timeStr, so numeric work never has to parse the display text.
         */
        private long time;
        private String timeStr;

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getTimeStr() {
            return timeStr;
        }

        public void setTimeStr(String timeStr) {
            this.timeStr = timeStr;
        }
    }

    /**
     * 成员头像，与个人分享卡片的头像相同。
     */
    public static class HeadImgModel extends StudyShareInfoModel.HeadImgModel {
    }
}
