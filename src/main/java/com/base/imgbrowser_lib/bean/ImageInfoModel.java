/*
 * Holds one picture or video attached to a post or message and carries it between screens as a
 * Parcelable. The three convenience constructors chain into each other, so each one only adds the
 * field it introduces. ImageBrowser reads getFileType to show a video's thumbnail instead of its
 * file. Width and height stay 0 unless set through their setters, and they travel through the
 * parcel with the other fields.
 */
package com.base.imgbrowser_lib.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 动态、消息里的一张图片（或视频）：缩略图、原图（视频文件）地址、序号、类型和尺寸。
 */
public class ImageInfoModel implements ImageInfo, Parcelable {

    /**
     * Only these two values are compared against fileType, and ImageBrowser checks only for
     * FILE_TYPE_VIDEO.
     */
    public static final int FILE_TYPE_VIDEO = 1;
    public static final int FILE_TYPE_IMAGE = 2;

    private String thumbnailImg;
    private String url;
    /**
     * 在动态里的顺序。
     */
    private int orderNo;
    /**
     * 1 为视频，2 为图片。
     */
    private int fileType = FILE_TYPE_IMAGE;
    private int width;
    private int height;

    /**
     * Leaves fileType at FILE_TYPE_IMAGE and every other field at null or 0 until the setters fill
     * them.
     */
    public ImageInfoModel() {
    }

    public ImageInfoModel(String thumbnailImg, String url) {
        this.thumbnailImg = thumbnailImg;
        this.url = url;
    }

    public ImageInfoModel(String thumbnailImg, String url, int orderNo) {
        this(thumbnailImg, url);
        this.orderNo = orderNo;
    }

    /**
     * This is the only constructor that changes fileType; the shorter ones keep the
     * FILE_TYPE_IMAGE default.
     */
    public ImageInfoModel(String thumbnailImg, String url, int orderNo, int fileType) {
        this(thumbnailImg, url, orderNo);
        this.fileType = fileType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them, two strings then four ints;
     * reordering either side without the other shifts every later value.
     */
    protected ImageInfoModel(Parcel in) {
        thumbnailImg = in.readString();
        url = in.readString();
        orderNo = in.readInt();
        fileType = in.readInt();
        width = in.readInt();
        height = in.readInt();
    }

    @Override
    public String getThumbnailImg() {
        return thumbnailImg;
    }

    public void setThumbnailImg(String thumbnailImg) {
        this.thumbnailImg = thumbnailImg;
    }

    @Override
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    @Override
    public int imgWidth() {
        return width;
    }

    @Override
    public int imgHeight() {
        return height;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is ignored; each field is written the same way every time, in the order the Parcel
     * constructor reads them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(thumbnailImg);
        dest.writeString(url);
        dest.writeInt(orderNo);
        dest.writeInt(fileType);
        dest.writeInt(width);
        dest.writeInt(height);
    }

    /**
     * Used by the Android parcel machinery to rebuild instances from an Intent or Bundle; newArray
     * supplies typed arrays of the requested size.
     */
    public static final Creator<ImageInfoModel> CREATOR = new Creator<ImageInfoModel>() {
        @Override
        public ImageInfoModel createFromParcel(Parcel in) {
            return new ImageInfoModel(in);
        }

        @Override
        public ImageInfoModel[] newArray(int size) {
            return new ImageInfoModel[size];
        }
    };
}
