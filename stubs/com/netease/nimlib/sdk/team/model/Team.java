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
import java.util.List;
import java.util.Map;

public class Team implements Serializable {

    private final String id;
    private String name;
    /** The creator is learned from the IM server; the all-mute switch is not known to this copy. */
    private String creator;
    private boolean allMute;
    /** The server's extension (JSON the app's server writes), learned from the IM server. */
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

    public void setName(String name) {
        this.name = name;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getExtServer() {
        return extServer;
    }

    public void setExtServer(String extServer) {
        this.extServer = extServer;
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

    /** The members as the IM server lists them. */
    public void setMembers(List<String> accounts) {
        members.keySet().retainAll(accounts);
        for (String account : accounts) {
            addMember(account);
        }
    }

    public void addMember(String account) {
        if (!members.containsKey(account)) {
            members.put(account, new TeamMember(id, account));
        }
    }
}
