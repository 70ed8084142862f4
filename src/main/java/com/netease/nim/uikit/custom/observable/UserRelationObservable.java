/*
 * Tells the registered observers about changes in friend and blacklist relations, on the main
 * thread of the given context. Each public event method posts a task. The task takes a locked copy
 * of the list through snapshot, then calls onRelationChange with the account and a fixed code for
 * that event.
 */
package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.UserRelationObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 好友关系变化
 */

public class UserRelationObservable {
    private Handler uiHandler;

    public UserRelationObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<UserRelationObserver> observers = new ArrayList<>();

    /**
     * Holds the same lock as registerObserver, so the copy never catches an add or remove halfway
     * through. Because dispatch loops over this copy, observers can change their registration
     * while an event is being delivered.
     */
    private synchronized List<UserRelationObserver> snapshot() {
        return new ArrayList<>(observers);
    }

    public synchronized void registerObserver(UserRelationObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void onDeleteFriend(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                // Each method has its own code: onDeleteFriend 1, onAddBlack 2, onRemoveBlack 3,
                // onAliasChange 4, onAddFriendApply 5, onAddFriendAgree 6. Observers must switch
                // on these same numbers.
                ob.onRelationChange(account, 1);
            }
        });
    }

    public synchronized void onAddBlack(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                ob.onRelationChange(account, 2);
            }
        });
    }

    public synchronized void onRemoveBlack(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                ob.onRelationChange(account, 3);
            }
        });
    }

    public synchronized void onAliasChange(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                ob.onRelationChange(account, 4);
            }
        });
    }

    public synchronized void onAddFriendApply(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                ob.onRelationChange(account, 5);
            }
        });
    }

    public synchronized void onAddFriendAgree(String account) {
        uiHandler.post(() -> {
            for (UserRelationObserver ob : snapshot()) {
                ob.onRelationChange(account, 6);
            }
        });
    }

}
