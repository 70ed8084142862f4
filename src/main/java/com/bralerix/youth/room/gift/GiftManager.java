/*
 * Singleton cache for the gift panel: the server's gift list and the last gift sent. clear empties
 * both when the panel closes.
 */
package com.bralerix.youth.room.gift;

import com.bralerix.youth.model.room.GiftModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 礼物面板的缓存：服务端的礼物列表和最近送出的礼物；面板关闭时清空。
 */
public class GiftManager {

    /**
     * volatile so the double-checked locking in getInstance publishes the instance safely.
     */
    private static volatile GiftManager instance;

    private final List<GiftModel> gifts = new ArrayList<>();
    private GiftModel lastGift;

    public static GiftManager getInstance() {
        if (instance == null) {
            synchronized (GiftManager.class) {
                if (instance == null) {
                    instance = new GiftManager();
                }
            }
        }
        return instance;
    }

    public List<GiftModel> getGifts() {
        // Returns a copy, so callers cannot change the cached list.
        return new ArrayList<>(gifts);
    }

    public void saveGifts(List<GiftModel> giftList) {
        // The cache is always cleared first. A null list leaves it empty.
        gifts.clear();
        if (giftList != null) {
            gifts.addAll(giftList);
        }
    }

    /**
     * 记下刚送出的礼物，礼物页据此标出选中项。
     */
    public void recordGift(GiftModel giftModel) {
        lastGift = giftModel;
    }

    public GiftModel getLastGift() {
        return lastGift;
    }

    /**
     * Clears the list and the last gift together, so the next open starts with nothing cached.
     */
    public void clear() {
        gifts.clear();
        lastGift = null;
    }
}
