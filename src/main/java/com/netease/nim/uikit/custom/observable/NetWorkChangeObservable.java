/*
 * Broadcasts network connectivity changes to the registered observers. Delivery always happens on
 * the main thread of the given context, even when onNetWorkChange is called from a background
 * thread.
 */
package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.NetWorkChangeObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络状态变化事件
 */

public class NetWorkChangeObservable {
    private Handler uiHandler;

    public NetWorkChangeObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<NetWorkChangeObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(NetWorkChangeObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void onNetWorkChange(boolean isConnected) {
        uiHandler.post(() -> {
            List<NetWorkChangeObserver> snapshot;
            synchronized (NetWorkChangeObservable.this) {
                // The snapshot is taken when the posted task runs, not when onNetWorkChange is
                // called. An observer registered in between still receives that change.
                snapshot = new ArrayList<>(observers);
            }
            for (NetWorkChangeObserver ob : snapshot) {
                ob.onNetWorkChange(isConnected);
            }
        });
    }
}
