/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): one member of a team. */
package com.netease.nimlib.sdk.team.model;

import java.io.Serializable;

public class TeamMember implements Serializable {

    private final String tid;
    private final String account;
    private boolean inTeam = true;

    public TeamMember(String tid, String account) {
        this.tid = tid;
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public boolean isInTeam() {
        return inTeam;
    }
}
