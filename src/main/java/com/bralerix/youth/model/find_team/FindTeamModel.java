/*
 * Pairs a public info string with a public list of TeamInfoModel entries.
 */
package com.bralerix.youth.model.find_team;

import com.bralerix.youth.model.team.TeamInfoModel;

import java.util.List;

public class FindTeamModel {

    public String info;
    public List<TeamInfoModel> list;
}
