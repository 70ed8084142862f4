/*
 * Describes a room shared into a group chat as a custom attachment with the type code 11007. It
 * holds the sharer (id, name, avatar, gender, label), the group id, and the room (id, name,
 * owner). packData writes all nine fields as one flat JSON object, and parseData reads the same
 * keys back, also when they sit under "data". getContent builds the display line from the sharer
 * and room names.
 */
package com.netease.nim.uikit.custom.extension.team;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.custom.extension.CustomAttachment;

/**
 * 在群内分享房间
 */
public class TeamRoomShareAttachment extends CustomAttachment {

    private String groupId;

    private String fromUserId;

    private String fromUserName;

    private String roomName;

    /**
     * Stays 0 when the parsed JSON lacks "roomId", because getLongValue returns 0 for a missing
     * key. gender defaults to 0 the same way through getIntValue.
     */
    private long roomId;
    private String ownerId;

    private String fromUserAvatar;

    private int gender;
    private String label;

    public TeamRoomShareAttachment() {
        super(11007);
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getFromUserId() {
        return fromUserId;
    }

    public String getFromUserName() {
        return fromUserName;
    }

    public String getRoomName() {
        return roomName;
    }

    public String getFromUserAvatar() {
        return fromUserAvatar;
    }

    public void setFromUserAvatar(String fromUserAvatar) {
        this.fromUserAvatar = fromUserAvatar;
    }

    public String getLabel() {
        return label;
    }

    public void setFromUserId(String fromUserId) {
        this.fromUserId = fromUserId;
    }

    public void setFromUserName(String fromUserName) {
        this.fromUserName = fromUserName;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public int getGender() {
        return gender;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    @Override
    protected void parseData(JSONObject data) {
        if (data.containsKey("data")) {
            data = data.getJSONObject("data");
        }

        // A string key that is missing gives null instead of an error. If a value can't be
        // converted, the exception is printed and parsing stops: fields assigned before it keep
        // their new values, and the rest keep their old ones.
        try {
            groupId = data.getString("groupId");
            fromUserId = data.getString("fromUserId");
            fromUserName = data.getString("fromUserName");
            roomName = data.getString("roomName");
            roomId = data.getLongValue("roomId");
            fromUserAvatar = data.getString("fromUserAvatar");
            gender = data.getIntValue("gender");
            label = data.getString("label");
            ownerId = data.getString("ownerId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put("groupId", groupId);
        object.put("fromUserId", fromUserId);
        object.put("fromUserName", fromUserName);
        object.put("roomName", roomName);
        // roomId and gender are always written as numbers, so an unset share packs them as 0
        // instead of leaving the keys out.
        object.put("roomId", roomId);
        object.put("fromUserAvatar", fromUserAvatar);
        object.put("gender", gender);
        object.put("label", label);
        object.put("ownerId", ownerId);

        return object;
    }

    /**
     * 展示内容
     */
    public String getContent() {
        // Each name is added in double quotes only when it is non-empty, and the fixed text is
        // always added. For example, fromUserName u1 and roomName r1 give quoted u1, 喊你到连麦房：,
        // quoted r1, 来玩. With both names empty, only the fixed text remains.
        StringBuilder content = new StringBuilder();
        if (!TextUtils.isEmpty(fromUserName)) {
            content.append("\"" + fromUserName + "\"");
        }
        content.append("喊你到连麦房：");

        if (!TextUtils.isEmpty(roomName)) {
            content.append("\"" + roomName + "\"");
        }
        content.append("来玩");

        return content.toString();
    }
}
