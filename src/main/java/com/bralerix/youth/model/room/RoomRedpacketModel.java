/*
 * Serializable carrier of display text for two presentations, a red one and a white one, plus a
 * message sequence id. Every field is a String, including the amount, and this class does no
 * parsing or arithmetic on any of them.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 *Description:  发送红包成功返回model
 */
public class RoomRedpacketModel implements Serializable {
    private String sequenceId;//消息唯一id
    private String redTitle;//红包口令
    private String redSubTitle;//红包副标题
    /**
     * Amount held as text, unlike the double amount in RoomRedpacketConfigModel, so any numeric
     * use must parse it first.
     */
    private String redpacketAmount;//红包金额
    private String redpacketAmountTips;//红包金额提示文字
    /**
     * The white fields form a second set parallel to the red title and subtitle, with a button
     * title added.
     */
    private String whiteTitle;//白色红包口令
    private String whiteSubTitle;//白红包副标题
    private String whiteButtonTitle;//白红包按钮

    public String getSequenceId() {
        return sequenceId;
    }

    public void setSequenceId(String sequenceId) {
        this.sequenceId = sequenceId;
    }

    public String getRedTitle() {
        return redTitle;
    }

    public void setRedTitle(String redTitle) {
        this.redTitle = redTitle;
    }

    public String getRedSubTitle() {
        return redSubTitle;
    }

    public void setRedSubTitle(String redSubTitle) {
        this.redSubTitle = redSubTitle;
    }

    public String getRedpacketAmount() {
        return redpacketAmount;
    }

    public void setRedpacketAmount(String redpacketAmount) {
        this.redpacketAmount = redpacketAmount;
    }

    public String getRedpacketAmountTips() {
        return redpacketAmountTips;
    }

    public void setRedpacketAmountTips(String redpacketAmountTips) {
        this.redpacketAmountTips = redpacketAmountTips;
    }

    public String getWhiteTitle() {
        return whiteTitle;
    }

    public void setWhiteTitle(String whiteTitle) {
        this.whiteTitle = whiteTitle;
    }

    public String getWhiteSubTitle() {
        return whiteSubTitle;
    }

    public void setWhiteSubTitle(String whiteSubTitle) {
        this.whiteSubTitle = whiteSubTitle;
    }

    public String getWhiteButtonTitle() {
        return whiteButtonTitle;
    }

    public void setWhiteButtonTitle(String whiteButtonTitle) {
        this.whiteButtonTitle = whiteButtonTitle;
    }
}
