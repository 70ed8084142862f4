/*
 * Super-team lookup that returns null for every ID, including a null one.
 */
package com.netease.nim.uikit.api.model.superteam;

import com.netease.nimlib.sdk.superteam.SuperTeam;

/**
 * 超大群资料。本应用不建超大群（SDK 里也没有超大群服务），所以没有可取的超大群。
 */
public class SuperTeamProvider {

    public SuperTeam getTeamById(String teamId) {
        return null;
    }
}
