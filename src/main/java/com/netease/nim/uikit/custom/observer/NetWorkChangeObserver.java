/*
 * Callback that reports network connectivity changes as a single connected flag.
 */
package com.netease.nim.uikit.custom.observer;

/**
 * 网络变化监测
 */
public interface NetWorkChangeObserver {

    void onNetWorkChange(boolean connected);
}
