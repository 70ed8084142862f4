package com.netease.nim.uikit.common.upload.model;

import java.io.Serializable;

/**
 * 一个文件上传成功后的结果：OSS 回调服务器的答复（JSON，由 UploadManager 解析）。
 * position 是该文件在本次上传列表里的序号，由 UploadManager 填上；duration 是语音时长，由录音方填上。
 * 答复由 fastjson 经 setter 填入。
 */
public class UploadResponseModel implements Serializable {

    private long id;
    private String url;
    private int width;
    private int height;
    private String md5;
    private String extension;
    private long duration;
    private String localPath;
    private int position;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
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

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getLocalPath() {
        return localPath;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
