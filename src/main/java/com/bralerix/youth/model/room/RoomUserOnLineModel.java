/*
 * Public-field record of a user shown online in a room. It is built either empty or by copying
 * number, id, nickname, head image and gender from a basic user model, and star level, slot,
 * select and lock keep their defaults. Equality and hashing use only userId.
 */
package com.bralerix.youth.model.room;

import android.text.TextUtils;

import com.bx.core.model.UserBasicInfoModel;

/**
 * Description：房间在线用户返回model
 */
public class RoomUserOnLineModel {

    public String userId;
    public int userNo;
    public String headImg;
    public String nickName;
    public int gender;
    public int starLevel;
    public int slot;
    /**
     * Defaults to -1, not 0, so a freshly built model never carries status 0 until one is set.
     */
    public int status = -1;
    public boolean isSelect;
    public boolean lock;   // 增加锁操作



    public RoomUserOnLineModel() {

    }

    public RoomUserOnLineModel(UserBasicInfoModel userBasicInfoModel) {
        this.userNo = userBasicInfoModel.userNo;
        this.userId = userBasicInfoModel.userId;
        this.nickName = userBasicInfoModel.nickName;
        this.headImg = userBasicInfoModel.headImg;
        this.gender = userBasicInfoModel.gender;
    }


    @Override
    public int hashCode() {
        int result = 13;
        // A null or empty userId leaves the hash at 13, which matches equals, where
        // TextUtils.equals treats two null ids as equal.
        if (!TextUtils.isEmpty(userId)) {
            result = result + userId.hashCode();
        }
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        if (obj instanceof RoomUserOnLineModel) {
            RoomUserOnLineModel model = (RoomUserOnLineModel) obj;
            return TextUtils.equals(userId, model.userId);
        } else {
            return false;
        }
    }

}
