/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): friend relations. The
 * app keeps its friends on its own server and in its own database; this copy keeps the accounts
 * removed from the friends and those put on the blacklist.
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;

import java.util.HashSet;
import java.util.Set;

public class FriendService {

    /**
     * These changes are only recorded here and nothing else reads them, unlike the SDK, which
     * sends them to its server.
     */
    private final Set<String> removedFriends = new HashSet<>();
    private final Set<String> blackList = new HashSet<>();

    /** deleteAlias: the remark name goes too (no remark names are kept here). */
    public synchronized InvocationFuture<Void> deleteFriend(String account, boolean deleteAlias) {
        removedFriends.add(account);
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<Void> addToBlackList(String account) {
        blackList.add(account);
        return InvocationFuture.success(null);
    }

    public synchronized InvocationFuture<Void> removeFromBlackList(String account) {
        blackList.remove(account);
        return InvocationFuture.success(null);
    }
}
