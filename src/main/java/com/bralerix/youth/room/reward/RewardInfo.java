/*
 * Plain holder for one gift event, filled through setters: the sender, the receiver, the gift's
 * images and the numbers a banner needs. RewardStyle's constructor takes a unit price and a combo
 * count of this kind and multiplies them to pick the banner's effect.
 */
package com.bralerix.youth.room.reward;

/**
 * 一次送礼的展示数据：送礼人（userId、avatar、nickname）、收礼人、礼物和连击数
 */
public class RewardInfo {

    private String userId; // 送礼人
    private String avatar;
    private String nickname;
    private String toUserId; // 收礼人
    private String toNickName;
    private String toHeadImg;
    private String giftId;
    private String giftName;
    private String giftIcon; // 礼物静态图
    private String fullUrl; // 礼物全屏动画
    private int count; // 连击数
    private float price; // 单价（音符）
    private int togetherCount; // 同时收礼的人数

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setToUserId(String toUserId) {
        this.toUserId = toUserId;
    }

    public void setToNickName(String toNickName) {
        this.toNickName = toNickName;
    }

    public void setToHeadImg(String toHeadImg) {
        this.toHeadImg = toHeadImg;
    }

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    public String getGiftIcon() {
        return giftIcon;
    }

    public void setGiftIcon(String giftIcon) {
        this.giftIcon = giftIcon;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    /**
     * Combo count; RewardStyle switches to large digits from 10.
     */
    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * Unit price, multiplied by the count for the total. Example: price 10 with count 10 reaches
     * the total of 100 that turns on the blue effect.
     */
    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getTogetherCount() {
        return togetherCount;
    }
}
