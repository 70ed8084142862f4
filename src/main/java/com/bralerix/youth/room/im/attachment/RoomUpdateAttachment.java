/*
 * Public fields for room settings: name, background, music sheet id, room id, mic and resident
 * values, and the notice.
 */
package com.bralerix.youth.room.im.attachment;

public class RoomUpdateAttachment {
    public String roomName;
    public String roomBgUrl;
    public long musicSheetId;
    public long roomId;
    public int micValue;
    public int residentValue;
    public String notice;
}
