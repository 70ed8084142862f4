/*
 * Serializable header of the room list holding three avatar lists (gift senders, gift receivers,
 * rooms) and the period type. Everything is read-only, and each list is returned as stored, so it
 * may be null.
 */
package com.bralerix.youth.model.room;

import java.io.Serializable;
import java.util.List;

/**
 * 房间列表头部的三个排行：送礼榜、收礼榜、房间榜，各取前几名的头像
 */
public class RoomRankListModel implements Serializable {

    private List<RankAvatarModel> giftSendRanking;

    private List<RankAvatarModel> giftRecvRanking;

    private List<RankAvatarModel> giftRoomRanking;

    /**
     * 头部排行的周期，打开排行页时选中同一周期
     */
    private int type;

    public List<RankAvatarModel> getGiftSendRanking() {
        return giftSendRanking;
    }

    public List<RankAvatarModel> getGiftRecvRanking() {
        return giftRecvRanking;
    }

    public List<RankAvatarModel> getGiftRoomRanking() {
        return giftRoomRanking;
    }

    public int getType() {
        return type;
    }

    /**
     * 排行里的一个头像
     */
    public static class RankAvatarModel implements Serializable {

        private String headImg;

        /**
         * Each entry has only an avatar and a gender, so its place in the list is the only ranking
         * information.
         */
        private int gender;

        public String getHeadImg() {
            return headImg;
        }

        public int getGender() {
            return gender;
        }
    }
}
