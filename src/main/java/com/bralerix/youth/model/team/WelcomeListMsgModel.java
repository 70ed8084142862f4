/*
 * Wraps the list of ImWelcomeModel welcome entries and stores it exactly as given.
 */
package com.bralerix.youth.model.team;

import java.util.List;

public class WelcomeListMsgModel {
    private List<ImWelcomeModel> teamWelList;

    public List<ImWelcomeModel> getTeamWelList() {
        return teamWelList;
    }

    public void setTeamWelList(List<ImWelcomeModel> teamWelList) {
        this.teamWelList = teamWelList;
    }
}
