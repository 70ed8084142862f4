/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): the observers of message
 * events. MsgService reports to them; each event runs on the main thread.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.List;

/**
 * In the SDK MsgServiceObserve is an interface got through NIMClient.getService; this class has
 * only four of its observer kinds, with no observeReceiveMessage, which in the SDK reports
 * incoming messages.
 */
public class MsgServiceObserve {

    private final List<Observer<CustomNotification>> notificationObservers = new ArrayList<>();
    private final List<Observer<IMMessage>> statusObservers = new ArrayList<>();
    private final List<Observer<List<RecentContact>>> contactObservers = new ArrayList<>();
    private final List<Observer<RecentContact>> contactDeletedObservers = new ArrayList<>();

    public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
        update(notificationObservers, observer, register);
    }

    /** A message's status or attachment status changed. */
    public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
        update(statusObservers, observer, register);
    }

    /** Sessions whose latest message changed. */
    public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
        update(contactObservers, observer, register);
    }

    /** A session was removed from the recent contacts. */
    public void observeRecentContactDeleted(Observer<RecentContact> observer, boolean register) {
        update(contactDeletedObservers, observer, register);
    }

    void notifyCustomNotification(CustomNotification notification) {
        post(notificationObservers, notification);
    }

    void notifyMsgStatus(IMMessage message) {
        post(statusObservers, message);
    }

    void notifyRecentContacts(List<RecentContact> contacts) {
        post(contactObservers, contacts);
    }

    void notifyRecentContactDeleted(RecentContact contact) {
        post(contactDeletedObservers, contact);
    }

    private synchronized <T> void update(List<Observer<T>> observers, Observer<T> observer, boolean register) {
        if (!register) {
            observers.remove(observer);
        } else if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    /** On the main thread, the observers registered at that moment get the event in order. */
    private <T> void post(List<Observer<T>> observers, T event) {
        NIMClient.runOnMain(() -> {
            List<Observer<T>> targets;
            synchronized (this) {
                targets = new ArrayList<>(observers);
            }
            for (Observer<T> observer : targets) {
                observer.onEvent(event);
            }
        });
    }
}
