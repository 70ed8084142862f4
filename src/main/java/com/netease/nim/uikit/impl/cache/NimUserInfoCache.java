/*
 * Maps accounts to profiles. getUserInfo answers for the current user from UserSession and for
 * other accounts from the map. On a miss it returns null and starts one server fetch; when the
 * fetch returns a profile, the profile is stored and a user-info change is announced so the UI
 * asks again. buildCache replaces the map in one go.
 */
package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存：登录后从本地好友表建立（NimUIKitImpl.loginSuccess），自己的资料读当前登录会话；
 * 缓存里没有的账号向 SDK 的用户服务（云信服务器上的资料）要，到了再通知界面资料变了。
 */
public class NimUserInfoCache {

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();
    /**
     * 正在向服务器要资料的账号
     */
    private final Set<String> fetching = ConcurrentHashMap.newKeySet();

    public static NimUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 没有该用户的资料时为 null，并去服务器要
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        UserSession session = UserSession.getInstance();
        // The user's own profile is built anew on each call and never stored, so changes to the
        // session show at once.
        if (TextUtils.equals(account, session.getImAccount())) {
            return new NimUserInfo(account, session.getNickname(), session.getAvatar(), genderOf(session.getGender()));
        }
        NimUserInfo info = users.get(account);
        // fetching.add returns false while a request for this account is still out, so repeated
        // misses send only one request. Example: two lookups of "u1" before the reply both return
        // null, but only the first one fetches.
        if (info == null && fetching.add(account)) {
            NIMClient.getService(UserService.class).fetchUserInfo(Collections.singletonList(account))
                    .setCallback(new RequestCallbackWrapper<List<NimUserInfo>>() {
                        @Override
                        public void onResult(int code, List<NimUserInfo> result, Throwable exception) {
                            // The account is removed before the result is checked, so after an
                            // error or an empty reply the next lookup fetches again.
                            fetching.remove(account);
                            if (result != null && !result.isEmpty()) {
                                users.put(account, result.get(0));
                                NimUIKit.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
                            }
                        }
                    });
        }
        // Still null on a miss even though a fetch has started; callers get the profile only after
        // the later notification.
        return info;
    }

    /**
     * 换成这一批资料（之前的清掉）
     */
    public void buildCache(List<NimUserInfo> infos) {
        users.clear();
        // A request already in flight still stores its reply when it arrives. Clearing only allows
        // the same account to be fetched again.
        fetching.clear();
        for (NimUserInfo info : infos) {
            // Entries are keyed by getAccount, so a later entry with the same account overwrites
            // an earlier one.
            users.put(info.getAccount(), info);
        }
    }

    /**
     * 应用里的性别值：1 男，2 女，其他未知
     */
    public static GenderEnum genderOf(int gender) {
        if (gender == 1) {
            return GenderEnum.MALE;
        } else if (gender == 2) {
            return GenderEnum.FEMALE;
        }
        return GenderEnum.UNKNOWN;
    }

    static class InstanceHolder {
        final static NimUserInfoCache instance = new NimUserInfoCache();
    }
}
