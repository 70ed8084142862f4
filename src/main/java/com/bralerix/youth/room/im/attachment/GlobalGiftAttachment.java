/*
 * Public fields for one global gift notice; its content is shown verbatim.
 */
package com.bralerix.youth.room.im.attachment;

/**
 * 全局礼物
 */

public class GlobalGiftAttachment {
    public String content;
    public long roomId;
    public long timestamp;
}
