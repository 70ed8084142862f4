/*
 * Sends user-profile changes to registered UserInfoObserver instances on the main thread.
 * Registration holds the lock. Each posted task copies the list under that same lock when it runs,
 * then calls observers outside the lock, so a callback can register or unregister without deadlock
 * or a concurrent-modification error.
 */
package com.netease.nim.uikit.api.model.user;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户资料变化的通知：观察者在主线程收到回调
 */
public class UserInfoObservable {

    private final List<UserInfoObserver> observers = new ArrayList<>();
    private final Handler uiHandler;

    public UserInfoObservable(Context context) {
        // Uses the context's main looper for all callbacks.
        this.uiHandler = new Handler(context.getMainLooper());
    }

    public synchronized void registerObserver(UserInfoObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void notifyUserInfoChanged(List<String> accounts) {
        uiHandler.post(() -> {
            List<UserInfoObserver> copy;
            synchronized (UserInfoObservable.this) {
                copy = new ArrayList<>(observers);
            }
            for (UserInfoObserver ob : copy) {
                ob.onUserInfoChanged(accounts);
            }
        });
    }
}
