/*
 * Holds the data for a personal study share card over a date range. This covers the user's avatar,
 * gender and nickname, text lines, per-subject study times and the avatars of people who studied
 * together. Most values arrive as display strings, while total and each subject's time stay
 * numeric. The nested HeadImgModel is also the parent of GroupStudyShareModel.HeadImgModel, so the
 * personal and group cards share one avatar shape.
 */
package com.bralerix.youth.model.team;

import java.util.List;

/**
 * 个人学习分享卡片的数据：fromDate ～ toDate 这段时间的学习时长、各学科时长、加油数，
 * 以及一起学习的人的头像（headImgList 只含前几位，total 为总人数）。
 */
public class StudyShareInfoModel {

    /**
     * Both dates are plain strings, so their format is whatever the source sends, and nothing here
     * parses or orders them.
     */
    private String fromDate;
    private String toDate;
    private String headImg;
    private int gender;
    private String nickName;
    private String shareInfo;
    private String encourageStr;
    private String togetherInfo;
    /**
     * Use total, not headImgList.size(), for a people count, since the two are set separately.
     */
    private int total;
    /**
     * The weekly study text and the weekly focus text are separate ready-made strings; nothing
     * here derives one from the other.
     */
    private String weekLearnInfo;
    private String weekFocusLearnInfo;
    /**
     * subjectList and headImgList are independent lists with no link between their positions.
     */
    private List<SubjectModel> subjectList;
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

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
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

    public String getWeekLearnInfo() {
        return weekLearnInfo;
    }

    public void setWeekLearnInfo(String weekLearnInfo) {
        this.weekLearnInfo = weekLearnInfo;
    }

    public String getWeekFocusLearnInfo() {
        return weekFocusLearnInfo;
    }

    public void setWeekFocusLearnInfo(String weekFocusLearnInfo) {
        this.weekFocusLearnInfo = weekFocusLearnInfo;
    }

    public List<SubjectModel> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectModel> subjectList) {
        this.subjectList = subjectList;
    }

    public List<HeadImgModel> getHeadImgList() {
        return headImgList;
    }

    public void setHeadImgList(List<HeadImgModel> headImgList) {
        this.headImgList = headImgList;
    }

    /**
     * 一个学科的学习时长：time 为数值（画饼图用），timeStr 为显示的文字。
     */
    public static class SubjectModel {

        /**
         * Each subject's entry pairs a numeric time with its display text; both are set separately
         * and are not kept in sync here.
         */
        private String subject;
        /**
         * Kept as a long beside timeStr, so numeric work never has to parse the display text.
         */
        private long time;
        private String timeStr;

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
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
     * 一起学习的人的头像。
     */
    public static class HeadImgModel {

        /**
         * GroupStudyShareModel.HeadImgModel inherits these two fields unchanged, so renaming or
         * retyping them changes that type too.
         */
        private String headImg;
        /**
         * An int code, so an unset value reads as 0.
         */
        private int gender;

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getGender() {
            return gender;
        }

        public void setGender(int gender) {
            this.gender = gender;
        }
    }
}
