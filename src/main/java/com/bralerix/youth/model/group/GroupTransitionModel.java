/*
 * Carries a group's details on top of a BaseModel code and message: id, status, name, owner data,
 * number, intro, and two user lists with matching summary strings. Its only constructor takes that
 * code and message and passes them to BaseModel, so no instance exists without them. Every other
 * field is set afterwards through setters and read back unchanged.
 */
package com.bralerix.youth.model.group;

import com.bralerix.youth.model.base.BaseModel;
import com.bralerix.youth.model.team.SimpleUserModel;

import java.io.Serializable;
import java.util.List;

/**
 * 群相关结果model
 */

public class GroupTransitionModel extends BaseModel implements Serializable {

    /**
     * Declaring this constructor means Java generates no no-argument constructor for this class.
     */
    public GroupTransitionModel(int code, String msg) {
        super(code, msg);
    }

    private String groupId; //群组Id
    /**
     * A plain int that reads 0 until set; no constants here give meaning to its values.
     */
    private int status;
    private String icon;
    private String name;
    private String circleInfo;
    /**
     * black and newGroup both read false until set, so an absent value looks the same as false.
     */
    private boolean black; // 是否被该群拉黑
    private String theme;
    private boolean newGroup; // 是否是新群

    private String owner; // 群主名称
    private int ownerGender;
    private String ownerHeadImg;
    private String groupTag;
    private String ownerId;
    /**
     * Stored as a long and kept apart from the String groupId; the two are independent, and
     * nothing here converts one into the other.
     */
    private long groupNo; // 群号
    private String info; // 群简介
    /**
     * Kept as a raw string; this class does no parsing or formatting.
     */
    private String ownerLastLoginTime; // 群主最后登录时间

    /**
     * Nothing derives learnStr from learnList, or activeStr from activeList, so each pair stays in
     * step only if whoever sets one also sets the other.
     */
    private List<SimpleUserModel> learnList; // 学习粮仓列表
    private String learnStr;
    private List<SimpleUserModel> activeList; // 活跃粮仓列表
    private String activeStr;
    /**
     * A free-form string that is independent of the two lists and their summary strings.
     */
    private String memberInfo;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCircleInfo() {
        return circleInfo;
    }

    public void setCircleInfo(String circleInfo) {
        this.circleInfo = circleInfo;
    }

    public boolean isBlack() {
        return black;
    }

    public void setBlack(boolean black) {
        this.black = black;
    }

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public boolean isNewGroup() {
        return newGroup;
    }

    public void setNewGroup(boolean newGroup) {
        this.newGroup = newGroup;
    }

    public String getOwner() {
        return owner;
    }

    public void setOwner(String owner) {
        this.owner = owner;
    }

    public int getOwnerGender() {
        return ownerGender;
    }

    public void setOwnerGender(int ownerGender) {
        this.ownerGender = ownerGender;
    }

    public String getOwnerHeadImg() {
        return ownerHeadImg;
    }

    public void setOwnerHeadImg(String ownerHeadImg) {
        this.ownerHeadImg = ownerHeadImg;
    }

    public String getGroupTag() {
        return groupTag;
    }

    public void setGroupTag(String groupTag) {
        this.groupTag = groupTag;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public long getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(long groupNo) {
        this.groupNo = groupNo;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getOwnerLastLoginTime() {
        return ownerLastLoginTime;
    }

    public void setOwnerLastLoginTime(String ownerLastLoginTime) {
        this.ownerLastLoginTime = ownerLastLoginTime;
    }

    public List<SimpleUserModel> getLearnList() {
        return learnList;
    }

    public void setLearnList(List<SimpleUserModel> learnList) {
        this.learnList = learnList;
    }

    public String getLearnStr() {
        return learnStr;
    }

    public void setLearnStr(String learnStr) {
        this.learnStr = learnStr;
    }

    public List<SimpleUserModel> getActiveList() {
        return activeList;
    }

    public void setActiveList(List<SimpleUserModel> activeList) {
        this.activeList = activeList;
    }

    public String getActiveStr() {
        return activeStr;
    }

    public void setActiveStr(String activeStr) {
        this.activeStr = activeStr;
    }

    public String getMemberInfo() {
        return memberInfo;
    }

    public void setMemberInfo(String memberInfo) {
        this.memberInfo = memberInfo;
    }


}
