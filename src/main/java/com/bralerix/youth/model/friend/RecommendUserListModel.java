/*
 * Pairs a title and a userId with a list of RecommendUserModel entries. It is a plain serializable
 * holder, and getList returns the stored list itself, which is null when nothing was set.
 */
package com.bralerix.youth.model.friend;

import java.io.Serializable;
import java.util.List;

/**
 * Recommended users with a title.
 */
public class RecommendUserListModel implements Serializable {
    private String title;
    private String userId;
    private List<RecommendUserModel> list;

    public RecommendUserListModel() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<RecommendUserModel> getList() {
        return list;
    }

    public void setList(List<RecommendUserModel> list) {
        this.list = list;
    }
}
