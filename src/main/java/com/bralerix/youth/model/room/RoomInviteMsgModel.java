/*
 * One room invitation message: which room, when, and the sender's avatar, nickname and text.
 */
package com.bralerix.youth.model.room;

public class RoomInviteMsgModel {
    public long roomId;
    public long timestamp;
    public String headImg; // 对象头像
    public String nickName; // 对象昵称
    public String content; // 对象信息
}
