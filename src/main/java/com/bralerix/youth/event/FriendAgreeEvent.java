/*
 * Has no fields, so the type itself is the only information carried.
 */
package com.bralerix.youth.event;

public class FriendAgreeEvent {
    public FriendAgreeEvent() {
    }
}
