/*
 * Looks up team data through the SDK's TeamService. It offers a blocking local query for an
 * immediate answer, or an asynchronous query whose three SDK outcomes are folded into one
 * SimpleCallback.
 */
package com.netease.nim.uikit.api.model.team;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * 群资料：本地已有的群直接取，没有的向 SDK 查询
 */
public class TeamProvider {

    /**
     * 本地已知的群，没有时为 null
     */
    public Team getTeamById(String teamId) {
        // queryTeamBlock runs synchronously on the caller's thread.
        return NIMClient.getService(TeamService.class).queryTeamBlock(teamId);
    }

    /**
     * 查询群资料，结果在主线程回调
     */
    public void fetchTeamById(String teamId, SimpleCallback<Team> callback) {
        NIMClient.getService(TeamService.class).queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team team) {
                callback.onResult(true, team, ResponseCode.RES_SUCCESS);
            }

            @Override
            public void onFailed(int code) {
                // On failure the team is null and the SDK's error code is passed on unchanged.
                callback.onResult(false, null, code);
            }

            @Override
            public void onException(Throwable exception) {
                // An exception carries no response code, so RES_EXCEPTION is reported and the
                // throwable itself is not passed on.
                callback.onResult(false, null, ResponseCode.RES_EXCEPTION);
            }
        });
    }
}
