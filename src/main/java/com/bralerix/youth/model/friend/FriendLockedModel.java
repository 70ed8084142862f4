/*
 * Holds one locked friend entry (id, nickname, avatar, description) plus a checked flag, and can
 * travel both through Java serialization and through an Android Parcel. The Parcel constructor and
 * writeToParcel read and write the five fields in the same order, so a new field has to be added
 * to both at the same position.
 */
package com.bralerix.youth.model.friend;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A locked friend row that can be checked for removal.
 */
public class FriendLockedModel implements Serializable, Parcelable {
    private String userId;
    private String nickName;
    private String headImg;
    private String desc;
    private boolean checked;

    public FriendLockedModel() {
    }

    protected FriendLockedModel(Parcel in) {
        userId = in.readString();
        nickName = in.readString();
        headImg = in.readString();
        desc = in.readString();
        // The flag travels as one byte, 1 for true and 0 for false, and any nonzero byte reads
        // back as true.
        checked = in.readByte() != 0;
    }

    /**
     * Parcelable needs this creator: it rebuilds an instance through the protected Parcel
     * constructor and sizes arrays for bulk reads.
     */
    public static final Creator<FriendLockedModel> CREATOR = new Creator<FriendLockedModel>() {
        @Override
        public FriendLockedModel createFromParcel(Parcel in) {
            return new FriendLockedModel(in);
        }

        @Override
        public FriendLockedModel[] newArray(int size) {
            return new FriendLockedModel[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userId);
        dest.writeString(nickName);
        dest.writeString(headImg);
        dest.writeString(desc);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so the content flags are 0.
        return 0;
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
