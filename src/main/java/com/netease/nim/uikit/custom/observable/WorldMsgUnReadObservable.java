package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.WorldMsgUnReadObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 世界频道消息未读数量
 */

public class WorldMsgUnReadObservable {
    private Handler uiHandler;

    /**
     * Only the main looper is taken from the context, so callbacks always run on the main thread.
     */
    public WorldMsgUnReadObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<WorldMsgUnReadObserver> observers = new ArrayList<>();

    /**
     * Null is ignored. Adding the same observer twice makes it notified twice.
     */
    public synchronized void registerObserver(WorldMsgUnReadObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    /**
     * Observers are read when the posted task runs, so the count reaches whoever is registered
     * then.
     */
    public synchronized void onWorldMsgUnRead(int unReadCount) {
        uiHandler.post(() -> {
            List<WorldMsgUnReadObserver> snapshot;
            synchronized (WorldMsgUnReadObservable.this) {
                snapshot = new ArrayList<>(observers);
            }
            for (WorldMsgUnReadObserver ob : snapshot) {
                ob.onWorldMsgUnRead(unReadCount);
            }
        });
    }
}
