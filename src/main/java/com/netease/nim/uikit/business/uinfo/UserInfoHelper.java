/*
 * Builds display names for users and session titles from local caches. An alias always wins over a
 * nickname, and a missing profile or group falls back to the raw id.
 */
package com.netease.nim.uikit.business.uinfo;

import android.text.TextUtils;

import com.netease.nim.uikit.impl.cache.NimAliasCache;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

public class UserInfoHelper {

    /**
     * 用户显示的名字：有备注用备注，否则用给定的昵称
     */
    public static String getUserDisplayName(String account, String name) {
        if (!TextUtils.isEmpty(account)) {
            String alias = NimAliasCache.getInstance().getAliasFromUserId(account);
            if (!TextUtils.isEmpty(alias)) {
                return alias;
            }
        }
        // Can return null or empty when there is no alias and name is null or empty; the message
        // row then falls back to the account.
        return name;
    }

    /**
     * 会话标题：单聊是对方显示的名字（没有资料时是账号），群聊是群名，其他是会话 id
     */
    public static String getUserTitleName(String id, SessionTypeEnum sessionType) {
        if (sessionType == SessionTypeEnum.P2P) {
            NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(id);
            // The alias still overrides the profile name, because getUserDisplayName checks it
            // first.
            String name = info != null && !TextUtils.isEmpty(info.getName()) ? info.getName() : id;
            return getUserDisplayName(id, name);
        } else if (sessionType == SessionTypeEnum.Team) {
            Team team = NIMClient.getService(TeamService.class).queryTeamBlock(id);
            // A group that is found returns its name even if that name is null or empty; only a
            // missing group falls back to the id.
            return team != null ? team.getName() : id;
        }
        return id;
    }
}
