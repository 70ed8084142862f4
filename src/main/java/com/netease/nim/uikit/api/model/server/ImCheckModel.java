/*
 * Plain data holder with three getters and no setters; nothing in it validates the values.
 */
package com.netease.nim.uikit.api.model.server;

/**
 * im/check 的结果：检测通过的内容，连同收信人和内容类型原样返回
 */
public class ImCheckModel {

    private String toUserId;
    private int type;
    private String content;

    public String getToUserId() {
        return toUserId;
    }

    public int getType() {
        return type;
    }

    public String getContent() {
        return content;
    }
}
