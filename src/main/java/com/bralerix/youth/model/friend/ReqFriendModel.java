/*
 * Public request fields; the boxed ones stay null unless set, while messageType starts at -1.
 */
package com.bralerix.youth.model.friend;

/**
 * 好友请求发送model
 */

public class ReqFriendModel {
    public String message;
    public String question;
    public String toId;
    public String groupId;
    public Integer applyType;
    public Integer channel;
    public Integer messageType = -1;
    public Long duration;
}
