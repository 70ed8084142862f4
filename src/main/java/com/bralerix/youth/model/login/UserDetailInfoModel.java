/*
 * Bundles one user's profile details: friend and block status, counts, description strings, clock
 * and room lists, study info, an expand-info entry and a base user info view. Some fields are
 * public and read directly, others sit behind getters and setters. Nothing is computed or
 * validated, so unset references are null, numbers 0 and flags false.
 */
package com.bralerix.youth.model.login;

import com.bx.core.model.UserInfoModel;
import com.netease.nim.uikit.custom.entity.StudyInfoModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.model.person_center.PersonRoomModel;
import com.bralerix.youth.model.square.ClockDaysModel;

import java.util.List;

public class UserDetailInfoModel {

    private int friendStatus;
    private int dynamicCnt;
    private int registDays;
    private String inviteDesc;
    private String lockDesc;
    /**
     * The public fields from here on have no accessors and callers must handle null themselves;
     * relation and status are strings, so codes compare by string equality, e.g.
     * "1".equals(relation).
     */
    public List<ClockDaysModel> clockList;
    public List<PersonRoomModel> roomList;
    public String agreeNickName;
    public String applyNickName;
    public String beFriendTime;
    //好友关系
    //0-自己  1-好友  2-非好友
    public String relation;
    //用户状态，1表示正常，2表示帐号禁用3表示账号注销-7天内能登录，4表示账号注销-7天外，5表示账号屏蔽-不能登录，6表示账号注销-审核通过，不能登录，7表示账号正在审核中
    public String status;
    // 用户修改的备注
    public String remark;
    // 学习等级
    public int learnLevel;
    // 灰度用户 - 空的默认不是，1 - 是
    public int grayUser;
    // 答题发光（左下角）
    public int starFlag;
    /**
     * Uses the nested bean type of ExpandInfoModel, not the outer model, and is null until
     * assigned.
     */
    public ExpandInfoModel.ExpandInfoBean expandInfo;
    //用户信息视图
    private UserInfoModel userBaseInfo;
    /**
     * The field is named isLock, but its accessors are isLock() and setLock(boolean), which drop
     * the extra "is".
     */
    private boolean isLock;
    private boolean canUpdateYouthId;
    private int blackStatus;
    private StudyInfoModel studyInfo;

    public StudyInfoModel getStudyInfo() {
        return studyInfo;
    }

    public void setStudyInfo(StudyInfoModel studyInfo) {
        this.studyInfo = studyInfo;
    }

    /**
     * Returns false when the lock flag was never set.
     */
    public boolean isLock() {
        return isLock;
    }

    public void setLock(boolean lock) {
        this.isLock = lock;
    }

    public String getLockDesc() {
        return lockDesc;
    }

    public void setLockDesc(String lockDesc) {
        this.lockDesc = lockDesc;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public boolean isCanUpdateYouthId() {
        return canUpdateYouthId;
    }

    public void setCanUpdateYouthId(boolean canUpdateYouthId) {
        this.canUpdateYouthId = canUpdateYouthId;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }


    public int getBlackStatus() {
        return blackStatus;
    }

    public void setBlackStatus(int blackStatus) {
        this.blackStatus = blackStatus;
    }

    public int getRegistDays() {
        return registDays;
    }

    public void setRegistDays(int registDays) {
        this.registDays = registDays;
    }

    public int getDynamicCnt() {
        return dynamicCnt;
    }

    public void setDynamicCnt(int dynamicCnt) {
        this.dynamicCnt = dynamicCnt;
    }

    public UserInfoModel getUserBaseInfo() {
        return userBaseInfo;
    }

    public void setUserBaseInfo(UserInfoModel userBaseInfo) {
        this.userBaseInfo = userBaseInfo;
    }
}
