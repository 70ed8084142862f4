/*
 * Mic state notice, parsed from TYPE_MIC_STATE data and passed to each RoomImCallback.
 */
package com.bralerix.youth.room.im.attachment;

/**
 * 麦克风状态变化通知：toUid 的麦克风变为 micState（1 开麦，0 静音）。
 */
public class MicStateAttachment {

    public String toUid;
    public int micState;

    public String getToUid() {
        return toUid;
    }

    public int getMicState() {
        return micState;
    }
}
