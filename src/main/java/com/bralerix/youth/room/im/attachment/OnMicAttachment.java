/*
 * Public fields for a mic change: slot number, author, user id and text.
 */
package com.bralerix.youth.room.im.attachment;

/**
 * 上下麦消息通知
 */

public class OnMicAttachment {
    public int slot;
    public String author;
    public String userId;
    public String content;
}
