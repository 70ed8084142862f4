/*
 * Immutable carrier from the factories to RoomImSession.sendMessage. That method drops it when the
 * content is empty, attaches the sender's info only when self is set, and copies read onto the
 * line.
 */
package com.bralerix.youth.room.im.model;

/**
 * A chat line the user sends to the room: its CRoomMsgType type and its content (the text, or the
 * picked file's path for IMAGE). self marks a line sent in the current user's name; read is how it
 * shows in the sender's own list.
 */
public class MessageInfo {

    private int msgType;
    private String content;
    private boolean self;
    private boolean read;

    public MessageInfo(int msgType, String content, boolean self, boolean read) {
        this.msgType = msgType;
        this.content = content;
        this.self = self;
        this.read = read;
    }

    public int getMsgType() {
        return msgType;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }
}
