/*
 * Callback that reports the current unread count of team application messages.
 */
package com.netease.nim.uikit.custom.observer;

/**
 * 小组申请消息未读数观察者
 */
public interface TeamApplyReadObserver {

    void onApplyRead(int unreadNum);
}
