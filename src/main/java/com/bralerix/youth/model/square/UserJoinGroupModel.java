/*
 * Summarizes a user's groups as one RecommendTeamModel to display plus a total count. groupCount
 * can exceed one while group holds a single entry.
 */
package com.bralerix.youth.model.square;

import com.bralerix.youth.model.base.BaseModel;
import com.bralerix.youth.model.team.RecommendTeamModel;

/**
 * 用户加入的小组：展示的一个小组和加入的小组数。
 */
public class UserJoinGroupModel extends BaseModel {

    private static final long serialVersionUID = 1L;

    /**
     * The two fields are independent, so this can be null even when groupCount is above 0.
     */
    private RecommendTeamModel group;
    private int groupCount;

    public RecommendTeamModel getGroup() {
        return group;
    }

    public void setGroup(RecommendTeamModel group) {
        this.group = group;
    }

    public int getGroupCount() {
        return groupCount;
    }

    public void setGroupCount(int groupCount) {
        this.groupCount = groupCount;
    }

}
