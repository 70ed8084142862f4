/*
 * Chat room event keyed by an action code from the EVENT_ constants. Depending on the constructor,
 * it also fills the reconnect flag or the room title and host name, and all reads go through
 * getters.
 */
package com.bralerix.youth.event.room;

public class ChatRoomEvent {


    public static final int EVENT_SOUND_NOTIFY = 2;

    public static final int EVENT_EXIT = 3;

    public static final int EVENT_UPDATE_ROOM = 4;

    public static final int EVENT_ROOM_CLOSED = 5;

    /**
     * reConnect stays false, and the title and host name stay null.
     */
    public ChatRoomEvent(int action) {
        mAction = action;
    }

    public ChatRoomEvent(int action, boolean isReConnect) {
        mAction = action;
        reConnect = isReConnect;
    }

    /**
     * Fixes the action to EVENT_UPDATE_ROOM (4), so a title and host name only arrive with that
     * code.
     */
    public ChatRoomEvent(String roomTitle, String hostName) {
        mAction = EVENT_UPDATE_ROOM;
        mRoomTitle = roomTitle;
        mHostName = hostName;
    }

    private String mUserId;
    /**
     * 聊天室事件标识
     */
    private int mAction;

    /**
     * 房间标题
     */
    private String mRoomTitle;

    /**
     * 房主姓名
     */
    private String mHostName;

    private boolean reConnect;

    public int getAction() {
        return mAction;
    }

    public String getRoomTitle() {
        return mRoomTitle;
    }

    public String getHostName() {
        return mHostName;
    }

    public boolean isReConnect() {
        return reConnect;
    }
}
