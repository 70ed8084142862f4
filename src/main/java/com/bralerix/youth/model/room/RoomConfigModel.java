/*
 * Holds room-wide settings as public fields, with several timing values stored as strings rather
 * than numbers.
 */
package com.bralerix.youth.model.room;

public class RoomConfigModel {
    public String globalGroup;
    public String cancelInviteTime;
    public int rainbowMusicNote;

    public int rainbowCownDown;
    public String roomInviteMessageInvalidTime; // 好友速邀消息过期时间

}
