/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): teams, kept here. The
 * app's server decides who may join (it answered the join request before the app calls
 * applyJoinTeam), so a join takes effect at once, unless the IM server does not list the user yet
 * (the group checks applications): then the application waits (808). The app's server also keeps each team on the IM
 * server (a group's name, creator, members and its extension: theme and tag); here the backend stand-in plays that server
 * (im/team, at the setting youth.backend.url): a team is learned from it when asked for.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * In the SDK TeamService is an interface got through NIMClient.getService; here it is a class
 * whose teams live in the map below and in the backend at youth.backend.url.
 */
public class TeamService {

    private final Map<String, Team> teams = new HashMap<>();

    /** The signed-in account joins the team; the answer is the team. */
    public synchronized InvocationFuture<Team> applyJoinTeam(String teamId, String postscript) {
        String account = NIMClient.getService(AuthService.class).getAccount();
        if (account == null) {
            return InvocationFuture.failed(ResponseCode.RES_EXCEPTION);
        }
        Team team = team(teamId);
        if (learn(team) && !team.isMyTeam()) {
            return InvocationFuture.failed(808);
        }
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
        // All arguments are ignored and nothing is recorded or sent, while the SDK's rejectApply
        // goes to the IM server.
        return InvocationFuture.success(null);
    }

    /** The team as the IM server has it, or as this copy knows it; null when neither knows it. */
    public synchronized Team queryTeamBlock(String teamId) {
        // Unlike the SDK's queryTeamBlock, which reads only the local cache, this asks the backend
        // over HTTP on the caller's thread while holding this object's lock, even for a team
        // already in the map.
        Team team = teams.get(teamId);
        if (team == null) {
            team = new Team(teamId);
            if (!learn(team)) {
                return null;
            }
            teams.put(teamId, team);
        } else {
            learn(team);
        }
        return team;
    }

    /**
     * The team from the server; a team the IM server doesn't have is named by its id (see Team).
     */
    public synchronized InvocationFuture<Team> queryTeam(String teamId) {
        Team team = team(teamId);
        learn(team);
        return InvocationFuture.success(team);
    }

    /** Asks the IM server for the team's name, creator and members; false when it has no such team. */
    private static boolean learn(Team team) {
        String server = System.getProperty("youth.backend.url");
        if (server == null) {
            return false;
        }
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(server + "im/team").openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json");
            JsonObject body = new JsonObject();
            body.addProperty("teamId", team.getId());
            connection.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
            JsonObject answer;
            try (Reader reader = new InputStreamReader(connection.getInputStream(), StandardCharsets.UTF_8)) {
                answer = JsonParser.parseReader(reader).getAsJsonObject();
            }
            if (!answer.has("data") || !answer.get("data").isJsonObject()) {
                return false;
            }
            JsonObject data = answer.getAsJsonObject("data");
            team.setName(data.get("name").getAsString());
            team.setCreator(data.get("creator").getAsString());
            List<String> members = new ArrayList<>();
            for (JsonElement member : data.getAsJsonArray("members")) {
                members.add(member.getAsString());
            }
            team.setMembers(members);
            team.setExtServer(data.has("extServer") ? data.get("extServer").getAsString() : null);
            return true;
        } catch (IOException | RuntimeException e) {
            // the IM server can't be reached: the team stays as known here
            return false;
        }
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
