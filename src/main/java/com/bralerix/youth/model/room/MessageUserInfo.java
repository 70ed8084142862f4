/*
 * Carries the two people tied to a room chat message. The speaker has an id, nickname, avatar and
 * three level counts; the mentioned person has an id, nickname and avatar. The class is
 * Serializable with one plain getter and setter per field. The mention fields stay null unless
 * set, so code reading them needs null checks, and the level ints read 0 when unset.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class MessageUserInfo implements Serializable {

    // 发言人相关字段
    private String sendUserId;
    private String sendNickname;
    private String sendAvatar;
    /**
     * The three levels are independent ints; nothing here bounds them or ties one to another.
     */
    private int wealthLevel;
    private int starLevel;
    private int djLevel;
    // 被@人相关字段
    private String oppositeUserId;
    /**
     * The opposite fields mirror the speaker's id, nickname and avatar but carry no levels.
     */
    private String oppositeNickname;
    private String oppositeAvatar;

    public String getSendUserId() {
        return sendUserId;
    }

    public void setSendUserId(String sendUserId) {
        this.sendUserId = sendUserId;
    }

    public String getSendNickname() {
        return sendNickname;
    }

    public void setSendNickname(String sendNickname) {
        this.sendNickname = sendNickname;
    }

    public String getSendAvatar() {
        return sendAvatar;
    }

    public void setSendAvatar(String sendAvatar) {
        this.sendAvatar = sendAvatar;
    }

    public int getWealthLevel() {
        return wealthLevel;
    }

    public void setWealthLevel(int wealthLevel) {
        this.wealthLevel = wealthLevel;
    }

    public int getStarLevel() {
        return starLevel;
    }

    public void setStarLevel(int starLevel) {
        this.starLevel = starLevel;
    }

    public int getDjLevel() {
        return djLevel;
    }

    public void setDjLevel(int djLevel) {
        this.djLevel = djLevel;
    }

    public String getOppositeUserId() {
        return oppositeUserId;
    }

    public void setOppositeUserId(String oppositeUserId) {
        this.oppositeUserId = oppositeUserId;
    }

    public String getOppositeNickname() {
        return oppositeNickname;
    }

    public void setOppositeNickname(String oppositeNickname) {
        this.oppositeNickname = oppositeNickname;
    }

    public String getOppositeAvatar() {
        return oppositeAvatar;
    }

    public void setOppositeAvatar(String oppositeAvatar) {
        this.oppositeAvatar = oppositeAvatar;
    }

}
