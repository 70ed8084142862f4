package com.bralerix.youth.constant;

/**
 * 加入小组的结果，与小组页加入按钮的状态值一致：1 已申请，2 已加入。
 */
public enum TeamJoinType {

    TEAM_APPLIED(1),
    TEAM_JOINED(2);

    private final int mode;

    TeamJoinType(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}
