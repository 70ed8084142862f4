/*
 * Holds one person for the friend screens, with public fields that also have getters and setters.
 * fromFriends builds a list of these from friend-list rows, copying the shared fields and
 * converting the text id to a number. groupId and roomId are left null there. remark, userTagStr,
 * ageGroupName and the row's other extra fields are dropped.
 */
package com.bralerix.youth.model.friend;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A friend as the backend returns it.
 */
public class FriendInfoModel implements Serializable {
    public long id;
    public String userId;
    public String nickName;
    public String headImg;
    public int gender;
    public int registDays;
    public int friendStatus;
    public int dynamicCnt;
    public String groupId;
    public String roomId;
    // 我给这位好友标记的关系
    public String relation;

    public FriendInfoModel() {
    }

    /**
     * The rows of a friend list (friend/recommendList answers FriendListModel) as people to add.
     */
    public static List<FriendInfoModel> fromFriends(List<FriendListModel.MyFriendModel> friends) {
        // The result keeps the input order and has one entry per row, duplicates included; an
        // empty input gives an empty list, and a null list throws NullPointerException in the
        // loop.
        List<FriendInfoModel> people = new ArrayList<>();
        for (FriendListModel.MyFriendModel friend : friends) {
            FriendInfoModel person = new FriendInfoModel();
            // A null id becomes 0; otherwise the text must be a decimal number, e.g. "1024" gives
            // 1024, and an empty or non-numeric id throws NumberFormatException, so no list is
            // returned.
            person.id = friend.id == null ? 0 : Long.parseLong(friend.id);
            person.userId = friend.userId;
            person.nickName = friend.nickName;
            person.headImg = friend.headImg;
            person.gender = friend.gender;
            // The row's registerDay is stored under the differently spelled registDays.
            person.registDays = friend.registerDay;
            person.friendStatus = friend.friendStatus;
            person.dynamicCnt = friend.dynamicCnt;
            person.relation = friend.relation;
            people.add(person);
        }
        return people;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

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

    public int getRegistDays() {
        return registDays;
    }

    public void setRegistDays(int registDays) {
        this.registDays = registDays;
    }

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public int getDynamicCnt() {
        return dynamicCnt;
    }

    public void setDynamicCnt(int dynamicCnt) {
        this.dynamicCnt = dynamicCnt;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
