/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): a team (the app's
 * group), as TeamService keeps it. The teams themselves live on the app's server; this copy learns
 * a team when it is joined, so its name is the team id until the server's is known.
 */
package com.netease.nimlib.sdk.team.model;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

public class Team implements Serializable {

    private final String id;
    private String name;
    /** The creator and the all-mute switch are the server's: not known to this copy. */
    private String creator;
    private boolean allMute;
    /** The server's extension (JSON the app's server writes): likewise not known to this copy. */
    private String extServer;
    private TeamMessageNotifyTypeEnum messageNotifyType = TeamMessageNotifyTypeEnum.All;
    private final Map<String, TeamMember> members = new LinkedHashMap<>();

    public Team(String id) {
        this.id = id;
        this.name = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCreator() {
        return creator;
    }

    public String getExtServer() {
        return extServer;
    }

    /** Whether the signed-in account is a member. */
    public boolean isMyTeam() {
        TeamMember me = members.get(NIMClient.getService(AuthService.class).getAccount());
        return me != null && me.isInTeam();
    }

    public boolean isAllMute() {
        return allMute;
    }

    public TeamMessageNotifyTypeEnum getMessageNotifyType() {
        return messageNotifyType;
    }

    public void setMessageNotifyType(TeamMessageNotifyTypeEnum messageNotifyType) {
        this.messageNotifyType = messageNotifyType;
    }

    public void addMember(String account) {
        if (!members.containsKey(account)) {
            members.put(account, new TeamMember(id, account));
        }
    }
}
