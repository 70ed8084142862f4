/*
 * Relays received and sent group messages about shared rooms to one observer, on the main thread
 * of the given context. Unlike the list-based observables, registering replaces any observer
 * already held, so only the latest registration is notified.
 */
package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.RoomShareMsgToTeamObserver;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 房间分享到群的消息
 */
public class RoomShareMsgToTeamObservable {
    private Handler uiHandler;

    public RoomShareMsgToTeamObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    RoomShareMsgToTeamObserver receiverObserver;

    public synchronized void registerObserver(RoomShareMsgToTeamObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        if (register) {
            this.receiverObserver = observer;
        } else if (this.receiverObserver == observer) {
            // Only the observer currently held clears the slot when passed with register false.
            this.receiverObserver = null;
        }
    }

    public synchronized void onReceiverMsg(IMMessage message) {
        uiHandler.post(() -> {
            // The slot is checked when the posted task runs. An observer removed after posting
            // gets nothing, and with an empty slot the event is dropped without notice.
            if (receiverObserver != null) {
                receiverObserver.onReceiverMsg(message);
            }
        });
    }

    public synchronized void onSendMsg(IMMessage message){
        uiHandler.post(() -> {
            if (receiverObserver != null) {
                receiverObserver.onSendMsg(message);
            }
        });
    }
}
