/*
 * Sends friend-list changes to registered ContactChangedObserver instances on the main thread.
 * Registration and the notify methods lock on the observable. A notify call only posts a task, and
 * that task takes a locked copy of the observer list when it runs, so observers added or removed
 * between the notify call and the main-thread run are already reflected.
 */
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系变化的通知：观察者在主线程收到回调
 */
public class ContactChangedObservable {

    /**
     * Guarded by this object's lock. The plain ArrayList accepts the same observer twice, and that
     * observer then gets every callback twice.
     */
    private final List<ContactChangedObserver> observers = new ArrayList<>();
    private final Handler uiHandler;

    public ContactChangedObservable(Context context) {
        // Uses the context's main looper, so callbacks run on the UI thread whatever thread calls
        // a notify method.
        this.uiHandler = new Handler(context.getMainLooper());
    }

    public synchronized void registerObserver(ContactChangedObserver observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            observers.add(observer);
        } else {
            // remove takes out one occurrence; unregistering an observer that was never added does
            // nothing.
            observers.remove(observer);
        }
    }

    public synchronized void notifyAddedOrUpdated(List<String> accounts) {
        uiHandler.post(() -> {
            for (ContactChangedObserver ob : copy()) {
                ob.onAddedOrUpdatedFriends(accounts);
            }
        });
    }

    public synchronized void notifyDelete(List<String> accounts) {
        uiHandler.post(() -> {
            for (ContactChangedObserver ob : copy()) {
                ob.onDeletedFriends(accounts);
            }
        });
    }

    public synchronized void notifyAddToBlackList(List<String> accounts) {
        uiHandler.post(() -> {
            for (ContactChangedObserver ob : copy()) {
                ob.onAddUserToBlackList(accounts);
            }
        });
    }

    public synchronized void notifyRemoveFromBlackList(List<String> accounts) {
        uiHandler.post(() -> {
            for (ContactChangedObserver ob : copy()) {
                ob.onRemoveUserFromBlackList(accounts);
            }
        });
    }

    /**
     * 观察者可能在回调里注销自己，所以遍历一份拷贝
     */
    private synchronized List<ContactChangedObserver> copy() {
        return new ArrayList<>(observers);
    }
}
