/*
 * Serializable page of teams: a list of TeamInfoModel plus a long lastId, matching the JSON shape
 * in the field comment. Serializing a non-empty list also requires TeamInfoModel to be
 * serializable.
 */
package com.bralerix.youth.model.team;

import java.io.Serializable;
import java.util.List;

public class TeamListModel implements Serializable {
    /**
     * lastId : 0
     * list : [{"groupId":0,"groupLogo":"string","groupName":"string"}]
     */

    private long lastId;
    private List<TeamInfoModel> list;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public List<TeamInfoModel> getList() {
        return list;
    }

    public void setList(List<TeamInfoModel> list) {
        this.list = list;
    }
    
}
