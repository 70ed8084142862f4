/*
 * Forwards clicks on custom message items, together with their attachment, to every registered
 * observer on the main thread of the given context. The observer list is guarded by the instance
 * lock and copied before each delivery.
 */
package com.netease.nim.uikit.custom.observable;

import android.content.Context;
import android.os.Handler;

import com.netease.nim.uikit.custom.observer.MsgItemClickObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

import java.util.ArrayList;
import java.util.List;

/**
 * 自定义消息点击事件
 */

public class MsgItemClickObservable {
    private Handler uiHandler;

    public MsgItemClickObservable(Context context) {
        this.uiHandler = new Handler(context.getMainLooper());
    }

    private List<MsgItemClickObserver> observers = new ArrayList<>();

    public synchronized void registerObserver(MsgItemClickObserver observer, boolean register) {
        if (observer == null) {
            return;
        }

        // ArrayList allows duplicates, so an observer registered twice gets each click twice. One
        // unregister call removes only one of those entries.
        if (register) {
            observers.add(observer);
        } else {
            observers.remove(observer);
        }
    }

    public synchronized void onMsgItemClick(MsgAttachment attachment) {
        uiHandler.post(() -> {
            List<MsgItemClickObserver> copy;
            synchronized (MsgItemClickObservable.this) {
                copy = new ArrayList<>(observers);
            }
            for (MsgItemClickObserver ob : copy) {
                ob.onItemClick(attachment);
            }
        });
    }
}
