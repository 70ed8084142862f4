/*
 * Wraps a list of RecommendFriendModel entries with a long lastId through getters and setters;
 * lastId reads 0 and list reads null until set.
 */
package com.bralerix.youth.model.friend;

import java.util.List;

public class RecommendFriendListModel {
    private long lastId;
    private List<RecommendFriendModel> list;

    public long getLastId() {
        return lastId;
    }

    public void setLastId(long lastId) {
        this.lastId = lastId;
    }

    public List<RecommendFriendModel> getList() {
        return list;
    }

    public void setList(List<RecommendFriendModel> list) {
        this.list = list;
    }
}
