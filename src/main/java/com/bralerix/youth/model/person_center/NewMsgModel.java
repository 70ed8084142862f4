/*
 * Holds two int settings, a dynamic push type and a receive message type, through plain accessors;
 * both read 0 until set and no range is enforced.
 */
package com.bralerix.youth.model.person_center;

public class NewMsgModel {

    private int dynamicPushType;
    private int receiveMessageType;

    public int getDynamicPushType() {
        return dynamicPushType;
    }

    public void setDynamicPushType(int dynamicPushType) {
        this.dynamicPushType = dynamicPushType;
    }

    public int getReceiveMessageType() {
        return receiveMessageType;
    }

    public void setReceiveMessageType(int receiveMessageType) {
        this.receiveMessageType = receiveMessageType;
    }
}
