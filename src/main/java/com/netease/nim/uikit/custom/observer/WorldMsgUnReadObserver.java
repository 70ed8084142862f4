/*
 * Callback that reports the current unread count of square notifications.
 */
package com.netease.nim.uikit.custom.observer;

/**
 * 广场通知未读数通知
 */
public interface WorldMsgUnReadObserver {

    void onWorldMsgUnRead(int unreadNum);
}
