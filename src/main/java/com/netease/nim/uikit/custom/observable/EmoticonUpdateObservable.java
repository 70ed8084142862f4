/*
 * Fans out emoticon update events to the registered observers on the main thread of the given
 * context. Registration and dispatch share the instance lock. Each event is delivered by a posted
 * task, not on the caller's thread.
 */
package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.EmoticonUpdateObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 表情更新
 */

public class EmoticonUpdateObservable {
    private Handler uiHandler;

    public EmoticonUpdateObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<EmoticonUpdateObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(EmoticonUpdateObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void onUpdate(boolean isUpdate) {
        uiHandler.post(() -> {
            List<EmoticonUpdateObserver> snapshot;
            synchronized (EmoticonUpdateObservable.this) {
                // The list is copied under the lock, so observers may register or unregister from
                // inside updateEmoticons without disturbing this loop. Such changes take effect
                // from the next event.
                snapshot = new ArrayList<>(observers);
            }
            for (EmoticonUpdateObserver ob : snapshot) {
                ob.updateEmoticons(isUpdate);
            }
        });
    }
}
