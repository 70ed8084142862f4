/*
 * Describes a shared room for a message with type code 3012. It carries numeric room and
 * music-sheet ids plus the room number, header image, text and chat-room id. parseData and
 * packData use the same six keys, so a packed object that is parsed again restores every field.
 */
package com.netease.nim.uikit.custom.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 分享房间
 */

public class RoomShareAttachment extends CustomAttachment {
    private long roomId;
    private String roomNo;
    private long musicSheetId;
    private String headImg;
    private String content;
    private String chatRoomId;

    public RoomShareAttachment() {
        super(3012);
    }


    public long getRoomId() {
        return roomId;
    }

    public void setRoomId(long roomId) {
        this.roomId = roomId;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoomNo() {
        return roomNo;
    }

    public void setRoomNo(String roomNo) {
        this.roomNo = roomNo;
    }

    public long getMusicSheetId() {
        return musicSheetId;
    }

    public void setMusicSheetId(long musicSheetId) {
        this.musicSheetId = musicSheetId;
    }

    public String getChatRoomId() {
        return chatRoomId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    @Override
    protected void parseData(JSONObject parentData) {
        JSONObject dataObject = parentData;
        // Takes the fields from a nested "data" object when one exists, otherwise from the top
        // level.
        if (parentData.containsKey("data")) {
            dataObject = parentData.getJSONObject("data");
        }
        // The reads run in order inside one try block. getLong returns a boxed value, so a missing
        // roomId or musicSheetId makes the unboxing throw. The exception is printed, and the
        // fields after it keep their prior values.
        try {
            roomId = dataObject.getLong("roomId");
            roomNo = dataObject.getString("roomNo");
            musicSheetId = dataObject.getLong("musicSheetId");
            content = dataObject.getString("content");
            headImg = dataObject.getString("headImg");
            chatRoomId = dataObject.getString("chatRoomId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("roomId", roomId);
        data.put("roomNo", roomNo);
        data.put("musicSheetId", musicSheetId);
        data.put("headImg", headImg);
        data.put("content", content);
        data.put("chatRoomId", chatRoomId);
        return data;
    }

}
