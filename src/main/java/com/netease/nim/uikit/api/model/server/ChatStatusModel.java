/*
 * Plain data holder with no logic of its own: two tip strings, a numeric message-check value, a
 * StudyInfoModel and an online description, each read and written only through its matching getter
 * and setter.
 */
package com.netease.nim.uikit.api.model.server;

import com.netease.nim.uikit.custom.entity.StudyInfoModel;

/**
 * 聊天信息播报，比如被锁了、被举报了等
 */
public class ChatStatusModel {

    private String accusationTips;
    private String lockTips;
    /**
     * A primitive int, so it reads as 0 until set, while the String and StudyInfoModel fields read
     * as null.
     */
    private int messageCheckNum;

    private StudyInfoModel studyInfo;

    private String onLineDesc;

    public String getAccusationTips() {
        return accusationTips;
    }

    public void setAccusationTips(String accusationTips) {
        this.accusationTips = accusationTips;
    }

    public String getLockTips() {
        return lockTips;
    }

    public void setLockTips(String lockTips) {
        this.lockTips = lockTips;
    }

    public int getMessageCheckNum() {
        return messageCheckNum;
    }

    public void setMessageCheckNum(int messageCheckNum) {
        this.messageCheckNum = messageCheckNum;
    }

    public StudyInfoModel getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(StudyInfoModel studyInfo) {
        this.studyInfo = studyInfo;
    }

    public String getOnLineDesc() {
        return onLineDesc;
    }

    public void setOnLineDesc(String onLineDesc) {
        this.onLineDesc = onLineDesc;
    }

}
