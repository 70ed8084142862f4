/*
 * Extends the core basic user model with room-specific profile data and can convert itself into a
 * FriendInfoModel. buildFriendModel copies registration days, nickname, head image, gender and
 * user id into a new friend model. City, dynamic count, friend status and the resident flag are
 * not carried over.
 */
package com.bralerix.youth.model.room;

import com.bx.core.model.UserBasicInfoModel;
import com.bralerix.youth.model.friend.FriendInfoModel;

import org.apache.commons.lang3.math.NumberUtils;

/**
 * Description：房间用户信息
 */
public class RoomUserInfoModel extends UserBasicInfoModel {
    private int dynamicCnt;
    private String city;
    private int registDays;
    private int friendStatus;
    private boolean resident;

    public int getFriendStatus() {
        return friendStatus;
    }

    public void setFriendStatus(int friendStatus) {
        this.friendStatus = friendStatus;
    }

    public boolean isResident() {
        return resident;
    }

    public void setResident(boolean resident) {
        this.resident = resident;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getDynamicCnt() {
        return dynamicCnt;
    }

    public void setDynamicCnt(int dynamicCnt) {
        this.dynamicCnt = dynamicCnt;
    }

    public int getRegistDays() {
        return registDays;
    }

    public void setRegistDays(int registDays) {
        this.registDays = registDays;
    }


    public FriendInfoModel buildFriendModel() {

        FriendInfoModel friendInfoModel = new FriendInfoModel();
        friendInfoModel.registDays = getRegistDays();
        friendInfoModel.nickName = getNickName();
        // NumberUtils.toLong gives 0 for a null or non-numeric id such as "abc". In that case id
        // becomes 0 while userId keeps the original text.
        friendInfoModel.id = NumberUtils.toLong(getUserId());
        friendInfoModel.headImg = getHeadImg();
        friendInfoModel.gender = getGender();
        friendInfoModel.userId = getUserId();
        return friendInfoModel;
    }




}
