/*
 * Carries an int count set once by its constructor.
 */
package com.bralerix.youth.event.room;

/**
 * 新的未读私信
 */

public class PrivateUnreadMsgEvent {

    public int count;

    public PrivateUnreadMsgEvent(int count) {
        this.count = count;
    }
}
