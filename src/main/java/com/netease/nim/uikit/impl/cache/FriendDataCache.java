/*
 * Keeps the set of friend account ids. loginSuccess replaces the whole set through buildCache.
 * After that, onRelationChange, registered in NimUIKitImpl.init, adds or removes single ids and
 * passes each change on to the contact observers. isMyFriend is how the rest of the app reads the
 * set.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.custom.observer.UserRelationObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;

import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 好友账号缓存。登录后从本地好友表建立（NimUIKitImpl.loginSuccess）；之后应用报告的好友关系变化
 * （UserRelationObservable）在这里更新，并转成好友变化通知（ContactChangedObservable）。
 */
public class FriendDataCache implements UserRelationObserver {

    /**
     * The set is backed by a ConcurrentHashMap, so reads and updates from different threads need
     * no outside lock.
     */
    private final Set<String> friendAccounts = Collections.newSetFromMap(new ConcurrentHashMap<>());

    public static FriendDataCache getInstance() {
        return InstanceHolder.instance;
    }

    public boolean isMyFriend(String account) {
        // Null or empty input is never a friend, and the set is not consulted for it.
        return !TextUtils.isEmpty(account) && friendAccounts.contains(account);
    }

    /**
     * 换成这一批好友（之前的清掉）
     */
    public void buildCache(List<String> accounts) {
        friendAccounts.clear();
        friendAccounts.addAll(accounts);
    }

    @Override
    public void onRelationChange(String userId, int relationType) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        List<String> accounts = Collections.singletonList(userId);
        ContactChangedObservable observable = NimUIKitImpl.getContactChangedObservable();
        // Only deletion and an accepted request change the set. Blacklist and alias changes are
        // passed on without touching it, so a blacklisted friend still counts as a friend here.
        switch (relationType) {
            case RELATION_DELETE:
                friendAccounts.remove(userId);
                observable.notifyDelete(accounts);
                break;
            case RELATION_ADD_BLACK:
                observable.notifyAddToBlackList(accounts);
                break;
            case RELATION_REMOVE_BLACK:
                observable.notifyRemoveFromBlackList(accounts);
                break;
            case RELATION_ALIAS_CHANGE:
                observable.notifyAddedOrUpdated(accounts);
                break;
            case RELATION_ADD_FRIEND_AGREE:
                friendAccounts.add(userId);
                observable.notifyAddedOrUpdated(accounts);
                break;
            default:
                // 好友申请（RELATION_ADD_FRIEND_APPLY）还不是好友关系
                break;
        }
    }

    /**
     * The holder class loads on the first getInstance call, so the JVM's class initialization
     * builds the instance lazily and only once.
     */
    static class InstanceHolder {
        final static FriendDataCache instance = new FriendDataCache();
    }
}
