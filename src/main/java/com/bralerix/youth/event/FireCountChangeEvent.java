/*
 * Pairs a session id with two float counts, the other party's and the user's own, all set once by
 * the constructor.
 */
package com.bralerix.youth.event;

/**
 * 火花数量改变事件
 */
public class FireCountChangeEvent {
    public String sessionId;
    public float otherFireCount;
    public float myFireCount;

    public FireCountChangeEvent(String sessionId, float otherFireCount, float myFireCount) {
        this.sessionId = sessionId;
        this.otherFireCount = otherFireCount;
        this.myFireCount = myFireCount;
    }
}
