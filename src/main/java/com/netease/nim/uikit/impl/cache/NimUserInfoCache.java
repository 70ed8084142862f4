package com.netease.nim.uikit.impl.cache;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.netease.nimlib.sdk.uinfo.constant.GenderEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 用户资料缓存。SDK 不管用户资料，资料取自应用自己的数据：登录后从本地好友表建立
 * （NimUIKitImpl.loginSuccess），自己的资料读当前登录会话。
 */
public class NimUserInfoCache {

    private final Map<String, NimUserInfo> users = new ConcurrentHashMap<>();

    public static NimUserInfoCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * 没有该用户的资料时为 null
     */
    public NimUserInfo getUserInfo(String account) {
        if (TextUtils.isEmpty(account)) {
            return null;
        }
        UserSession session = UserSession.getInstance();
        if (TextUtils.equals(account, session.getImAccount())) {
            return new NimUserInfo(account, session.getNickname(), session.getAvatar(), genderOf(session.getGender()));
        }
        return users.get(account);
    }

    /**
     * 换成这一批资料（之前的清掉）
     */
    public void buildCache(List<NimUserInfo> infos) {
        users.clear();
        for (NimUserInfo info : infos) {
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
