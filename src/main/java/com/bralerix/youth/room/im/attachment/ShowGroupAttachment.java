/*
 * The fields are private with getters only, so RoomImSession reads it from TYPE_SHOW_GROUP data
 * with Gson, which fills fields directly.
 */
package com.bralerix.youth.room.im.attachment;

import java.io.Serializable;

/**
 * 房主在房间里展示的小组。RoomDetailModel 带着它，所以要能序列化。
 */
public class ShowGroupAttachment implements Serializable {

    private String groupId;
    private String name; // 小组名称
    private String icon; // 小组头像

    public String getGroupId() {
        return groupId;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }
}
