package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.TeamApplyReadObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * 群申请消息已读
 */

public class TeamApplyReadObservable {
    private Handler uiHandler;

    public TeamApplyReadObservable(Context context) {
        // Only the main looper is taken from the context, so callbacks always run on the main
        // thread.
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<TeamApplyReadObserver> observers = new ArrayList<>();

    /**
     * Null is ignored. Adding the same observer twice makes it notified twice.
     */
    public synchronized void registerObserver(TeamApplyReadObserver observer, boolean register) {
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
     * Observers are read when the posted task runs, not at call time.
     */
    public synchronized void onTeamApplyRead(int unReadCount) {
        uiHandler.post(() -> {
            List<TeamApplyReadObserver> snapshot;
            synchronized (TeamApplyReadObservable.this) {
                snapshot = new ArrayList<>(observers);
            }
            for (TeamApplyReadObserver ob : snapshot) {
                ob.onApplyRead(unReadCount);
            }
        });
    }
}
