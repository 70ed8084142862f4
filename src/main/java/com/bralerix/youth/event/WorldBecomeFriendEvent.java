/*
 * Has no fields; the class type is the only content.
 */
package com.bralerix.youth.event;

public class WorldBecomeFriendEvent {
    public WorldBecomeFriendEvent() {
    }
}
