/*
 * Holds one page of another user's friends along with three counters and a lastId cursor. There
 * are plain accessors only; the list is null and the numbers 0 until set.
 */
package com.bralerix.youth.model.person_center;

import com.bralerix.youth.model.friend.FriendInfoModel;

import java.util.List;

/**
 * describe： 别人空间 好友列表
 */

public class PersonFriendModel {

    /**
     * The three counters are independent fields; nothing here keeps them in step with the size of
     * friendList.
     */
    private int relationCount;
    private int commonFriendCnt;
    private int friendCnt;
    /**
     * lastId is a long, so it holds ids beyond the int range; an unset value reads 0.
     */
    private long lastId;
    private List<FriendInfoModel> friendList;

    public int getRelationCount() {
        return relationCount;
    }

    public void setRelationCount(int relationCount) {
        this.relationCount = relationCount;
    }

    public int getCommonFriendCnt() {
        return commonFriendCnt;
    }

    public void setCommonFriendCnt(int commonFriendCnt) {
        this.commonFriendCnt = commonFriendCnt;
    }

    public int getFriendCnt() {
        return friendCnt;
    }

    public void setFriendCnt(int friendCnt) {
        this.friendCnt = friendCnt;
    }

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public List<FriendInfoModel> getFriendList() {
        return friendList;
    }

    public void setFriendList(List<FriendInfoModel> friendList) {
        this.friendList = friendList;
    }

}
