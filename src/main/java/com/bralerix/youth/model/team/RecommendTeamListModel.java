/*
 * Serializable wrapper for a list of recommended teams plus an info string, exposed through plain
 * getters and setters. Serializing a non-empty list also requires its RecommendTeamModel elements
 * to be serializable.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;
import java.util.List;

public class RecommendTeamListModel implements Serializable {
    private String                     info;
    private List<RecommendTeamModel> list;

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public List<RecommendTeamModel> getList() {
        return list;
    }

    public void setList(List<RecommendTeamModel> list) {
        this.list = list;
    }
}
