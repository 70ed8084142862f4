package com.bralerix.youth.model.friend;

import java.io.Serializable;

/**
 * A locked friend row that can be checked for removal.
 */
public class FriendLockedModel implements Serializable {
    private String userId;
    private String nickName;
    private String headImg;
    private String desc;
    private boolean checked;

    public FriendLockedModel() {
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

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
