/*
 * Plain holder with getters and setters and no checks; duration and orderNo read 0 when the server
 * leaves them out, and nothing here sorts files by orderNo.
 */
package com.bralerix.youth.model.expand;

import java.io.Serializable;

/**
 * 自我介绍里的一个文件：图片（按 orderNo 排序）或语音（duration 为时长）。
 */
public class ExpandFileModel implements Serializable {

    private String url;
    private long duration;
    private int orderNo;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }
}
