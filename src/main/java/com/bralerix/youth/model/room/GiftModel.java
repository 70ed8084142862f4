/*
 * Serializable gift description read only through getters. price is the cost per gift and
 * musicNoteCount is a separate stored value, and the class never multiplies or checks one against
 * the other.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;

/**
 * 礼物：价格按音符计，musicNoteCount 为这次送出的音符数
 */
public class GiftModel implements Serializable {
    private int giftId;
    private String name; // 礼物名称
    private int price; // 单价（音符）
    private String staticUrl; // 静态图
    private String fullUrl; // 全屏动画
    private int musicNoteCount;

    public int getGiftId() {
        return giftId;
    }

    public String getName() {
        return name;
    }

    public int getPrice() {
        return price;
    }

    public String getStaticUrl() {
        return staticUrl;
    }

    public String getFullUrl() {
        return fullUrl;
    }

    public int getMusicNoteCount() {
        return musicNoteCount;
    }
}
