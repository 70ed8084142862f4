/*
 * One preset message; the constructor sets content only, leaving scene at 0 and messageType null.
 */
package com.bralerix.youth.model.room;

public class RoomMsgWelcomeModel {
    public int scene;
    public String content;
    public String messageType;

    public RoomMsgWelcomeModel(String content) {
        this.content = content;
    }
}
