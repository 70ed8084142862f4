/*
 * Reads group data from the UI kit's team provider, which holds the groups already known locally.
 * It parses the server extension string as JSON into a TeamExtensionEntity. The theme type is
 * found by matching that entity's theme string against the TeamEnumType values.
 */
package com.netease.nim.uikit.business.team.helper;

import android.text.TextUtils;

import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.constant.TeamEnumType;
import com.netease.nim.uikit.custom.entity.TeamExtensionEntity;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 小组资料的读取，取本地已知的群（NimUIKit 的 TeamProvider）
 */
public class TeamHelper {

    /**
     * 小组名；群未知或没有名字时用小组 id
     */
    public static String getTeamName(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null || TextUtils.isEmpty(team.getName())) {
            // The id serves as the display name when the group is not cached or its name is empty.
            return teamId;
        }
        return team.getName();
    }

    /**
     * 服务器写在群资料扩展里的主题、标签和官方标记；群未知、没有扩展或扩展不是 JSON 时为 null
     */
    public static TeamExtensionEntity getTeamExtensionEntity(String teamId) {
        Team team = NimUIKit.getTeamProvider().getTeamById(teamId);
        if (team == null || TextUtils.isEmpty(team.getExtServer())) {
            return null;
        }
        try {
            return JsonUtils.fromJson(team.getExtServer(), TeamExtensionEntity.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /**
     * 小组主题的类型（TeamEnumType 的 type）；主题未知时为 THEME_NONE 的
     */
    public static int getTeamThemeType(String teamId) {
        TeamExtensionEntity entity = getTeamExtensionEntity(teamId);
        if (entity != null) {
            // The first enum value whose theme equals the entity's theme wins; TextUtils.equals
            // treats two nulls as equal.
            for (TeamEnumType type : TeamEnumType.values()) {
                if (TextUtils.equals(type.getTheme(), entity.getTheme())) {
                    return type.getType();
                }
            }
        }
        return TeamEnumType.THEME_NONE.getType();
    }
}
