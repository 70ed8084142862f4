/*
 * Holds what a shared link points to: a group id or a room id, its name and icon, a theme id, and
 * the sharer's nickname and avatar. It has only a no-argument constructor and plain accessors, so
 * every field stays null or 0 until a setter runs.
 */
package com.bralerix.youth.model.share_info;

import java.io.Serializable;

/**
 * What a shared link opens: a group or a room, and who shared it.
 */
public class ShareInfoModel implements Serializable {
    private String nickName;
    private String headImg;
    private String groupId;
    private String roomId;
    private String name;
    private String icon;
    /**
     * An int, so it reads 0 when nothing sets it.
     */
    private int themeId;

    public ShareInfoModel() {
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

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public int getThemeId() {
        return themeId;
    }

    public void setThemeId(int themeId) {
        this.themeId = themeId;
    }
}
