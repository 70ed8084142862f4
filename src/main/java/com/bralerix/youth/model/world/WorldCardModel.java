/*
 * Holds one world-map card as a Serializable object graph: the card itself, a list of ImageBean, a
 * VideoBean and a CountDown. Serializing a card also writes every nested object, so ImageBean,
 * VideoBean and CountDown must be Serializable too, and the List stored in imageList must be a
 * serializable implementation. No serialVersionUID is declared, so any field change alters the
 * derived id.
 */
package com.bralerix.youth.model.world;

import java.io.Serializable;
import java.util.List;

/**
 * 世界地图上的一张卡片：发布者、位置、图片或视频、倒计时。
 */
public class WorldCardModel implements Serializable {

    private long cardId;
    private String userId;
    /**
     * A raw int code; its values are not defined in this class.
     */
    private int type;
    /**
     * lat and lon are plain doubles with no range check here, so out-of-range coordinates pass
     * through unchanged.
     */
    private double lat;
    private double lon;
    /**
     * The getter returns this same list, not a copy, so changes made through it change the card.
     */
    private List<ImageBean> imageList;
    private VideoBean video;
    // 卡片剩余时间的进度
    private int countTime;
    private CountDown countDown;

    public long getCardId() {
        return cardId;
    }

    public void setCardId(long cardId) {
        this.cardId = cardId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLon() {
        return lon;
    }

    public void setLon(double lon) {
        this.lon = lon;
    }

    public List<ImageBean> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageBean> imageList) {
        this.imageList = imageList;
    }

    public VideoBean getVideo() {
        return video;
    }

    public void setVideo(VideoBean video) {
        this.video = video;
    }

    public int getCountTime() {
        return countTime;
    }

    public void setCountTime(int countTime) {
        this.countTime = countTime;
    }

    public CountDown getCountDown() {
        return countDown;
    }

    public void setCountDown(CountDown countDown) {
        this.countDown = countDown;
    }

    /**
     * 卡片图片：原图 url 与缩略图 thumbnailImg。
     */
    public static class ImageBean implements Serializable {

        /**
         * url and thumbnailImg are independent; nothing here requires one when the other is set.
         */
        private String url;
        private String thumbnailImg;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public void setThumbnailImg(String thumbnailImg) {
            this.thumbnailImg = thumbnailImg;
        }
    }

    /**
     * 卡片视频：视频 url 与封面 thumbnailImg。
     */
    public static class VideoBean implements Serializable {

        private String url;
        private String thumbnailImg;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getThumbnailImg() {
            return thumbnailImg;
        }

        public void setThumbnailImg(String thumbnailImg) {
            this.thumbnailImg = thumbnailImg;
        }
    }
}
