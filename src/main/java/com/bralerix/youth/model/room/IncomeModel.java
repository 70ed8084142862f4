/*
 * One income entry: a double amount, the user's id and avatar, and the song's name and URL. It is
 * Serializable with plain accessors; strings are null and amount 0.0 until set.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

public class IncomeModel implements Serializable {

    /**
     * amount is a double, so a value like 0.1 is stored approximately and sums over many entries
     * can drift by tiny fractions.
     */
    private double amount;   //收益金额
    private String headImg;  //头像
    private String userId;  //用户ID
    private String songUrl; //歌曲地址
    private String musicName;  //歌曲名称

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getAmount() {
        return amount;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setSongUrl(String songUrl) {
        this.songUrl = songUrl;
    }

    public String getSongUrl() {
        return songUrl;
    }

    public void setMusicName(String musicName) {
        this.musicName = musicName;
    }

    public String getMusicName() {
        return musicName;
    }

}
