/*
 * Stand-in for TUIKit's ChatInfo (com.tencent.qcloud.tuikit.tuichat, not served here): a chat's
 * id (a user's or a group's), its type (V2TIMConversation.V2TIM_C2C or V2TIM_GROUP) and its name.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

import java.io.Serializable;

public class ChatInfo implements Serializable {

    private String id;
    private int type;
    private String chatName;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getChatName() {
        return chatName;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }
}
