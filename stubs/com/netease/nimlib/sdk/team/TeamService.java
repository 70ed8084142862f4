/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): teams, kept here. The
 * app's server decides who may join (it answered the join request before the app calls
 * applyJoinTeam), so a join takes effect at once.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.HashMap;
import java.util.Map;

public class TeamService {

    private final Map<String, Team> teams = new HashMap<>();

    /** The signed-in account joins the team; the answer is the team. */
    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        Team team = team(teamId);
        team.addMember(account);
        return InvocationFuture.success(team);
    }

    /** Accepts an application: the applicant becomes a member. */
    public synchronized InvocationFuture<Void> passApply(String teamId, String account) {
        team(teamId).addMember(account);
        return InvocationFuture.success(null);
    }

    /** Refuses an application: the applicant stays out (the application list is the server's). */
    public InvocationFuture<Void> rejectApply(String teamId, String account, String reason) {
        return InvocationFuture.success(null);
    }

    /** The team as this copy knows it, or null if it was never joined or asked for here. */
    public synchronized Team queryTeamBlock(String teamId) {
        return teams.get(teamId);
    }

    /**
     * The team from the server: the teams live on the app's server, so a team not known here yet is
     * learned now (named by its id, see Team).
     */
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        return InvocationFuture.success(team(teamId));
    }

    public synchronized InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
        team(teamId).setMessageNotifyType(notifyType);
        return InvocationFuture.success(null);
    }

    private Team team(String teamId) {
        Team team = teams.get(teamId);
        if (team == null) {
            team = new Team(teamId);
            teams.put(teamId, team);
        }
        return team;
    }
}
