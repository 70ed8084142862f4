/*
 * Holds the two badge values for the team section: a flag for new activity and a count of pending
 * applications. Both are plain fields with getters and setters.
 */
package com.bralerix.youth.model.team;

public class TeamRedDotModel {
    private boolean hasNewDynamic; // 创建或加入的战队动态，红点一个
    private int     newApplyCount; // 申请页里，如果有5个人在申请，红点上显示 5

    public boolean isHasNewDynamic() {
        return hasNewDynamic;
    }

    public void setHasNewDynamic(boolean hasNewDynamic) {
        this.hasNewDynamic = hasNewDynamic;
    }

    public int getNewApplyCount() {
        return newApplyCount;
    }

    public void setNewApplyCount(int newApplyCount) {
        this.newApplyCount = newApplyCount;
    }
}
