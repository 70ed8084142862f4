/*
 * Describes one attached file: remote URL, type code, order number, pixel size, local path and
 * duration. writeToParcel and the parcel constructor mirror each other field for field. For
 * UploadManager it serves as an upload source by returning its local path. The type constants
 * cover 0 to 2, but setFileType accepts any int.
 */
package com.bralerix.youth.model.square;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.nim.uikit.common.upload.UploadManager;

import java.io.Serializable;

public class FileInfoModel implements Parcelable, UploadManager.UploadInterface, Serializable {

    public static final int FILE_TYPE_TEXT = 0;
    public static final int FILE_TYPE_VIDEO = 1;
    public static final int FILE_TYPE_PIC = 2;

    private String fileUrl;
    private int fileType;
    private int orderNo;
    private int height;
    private int width;
    private String localPath;
    private long duration;

    /**
     * Sets only the local path and order number; the rest stay null or 0, so the type reads as
     * FILE_TYPE_TEXT until it is set.
     */
    public FileInfoModel(String localPath, int orderNo) {
        this.localPath = localPath;
        this.orderNo = orderNo;
    }

    public FileInfoModel() {
    }

    /**
     * The order must match writeToParcel exactly: a string, four ints, a string, then a long.
     */
    protected FileInfoModel(Parcel in) {
        fileUrl = in.readString();
        fileType = in.readInt();
        orderNo = in.readInt();
        height = in.readInt();
        width = in.readInt();
        localPath = in.readString();
        duration = in.readLong();
    }

    public static final Creator<FileInfoModel> CREATOR = new Creator<FileInfoModel>() {
        @Override
        public FileInfoModel createFromParcel(Parcel in) {
            return new FileInfoModel(in);
        }

        @Override
        public FileInfoModel[] newArray(int size) {
            return new FileInfoModel[size];
        }
    };

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public int getFileType() {
        return fileType;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fileUrl);
        dest.writeInt(fileType);
        dest.writeInt(orderNo);
        dest.writeInt(height);
        dest.writeInt(width);
        dest.writeString(localPath);
        dest.writeLong(duration);
    }

    @Override
    public String getUploadUrl() {
        return localPath;
    }

    @Override
    public String toString() {
        // Shows only fileUrl, so two entries with different local paths can print the same.
        return "[" + "fileUrl=" + fileUrl + ']';
    }
}
