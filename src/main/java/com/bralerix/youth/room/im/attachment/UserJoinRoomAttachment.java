/*
 * Public fields for a user joining a room. In parseMemberInMessage, resident and isInvite count as
 * true only when they equal 1.
 */
package com.bralerix.youth.room.im.attachment;

public class UserJoinRoomAttachment {

    public String userId;
    public String nickName;
    public int gender;
    public String headImg;
    public int isInvite;

    // 是不是驻场成员 0不是 1是
    public int resident;
    public int starLevel;
}
