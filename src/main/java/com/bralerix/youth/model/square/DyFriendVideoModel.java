/*
 * Holds one friend entry for the top video strip: the friend's id, avatar and nickname, the ids of
 * their video posts, and a read flag. read starts false, so an entry counts as unseen until
 * setRead(true) is called.
 */
package com.bralerix.youth.model.square;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 广场顶部好友视频条目：好友头像昵称、其视频动态 id 列表，read 为是否已看过。
 */
public class DyFriendVideoModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String userId;
    private String headImg;
    private String nickName;
    /**
     * Declared as ArrayList rather than List, so the setter accepts only an ArrayList. It stays
     * null if never set.
     */
    private ArrayList<String> dynamicList;
    private boolean read;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public ArrayList<String> getDynamicList() {
        return dynamicList;
    }

    public void setDynamicList(ArrayList<String> dynamicList) {
        this.dynamicList = dynamicList;
    }

    public boolean isRead() {
        return read;
    }

    public void setRead(boolean read) {
        this.read = read;
    }

}
