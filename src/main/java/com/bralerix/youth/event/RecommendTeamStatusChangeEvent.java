package com.bralerix.youth.event;

/**
 * 从推荐列表打开的小组加入状态变化（status 为 TeamJoinType 的值），推荐列表据此刷新按钮。
 */
public class RecommendTeamStatusChangeEvent {

    public final String groupId;
    public final int status;

    public RecommendTeamStatusChangeEvent(String groupId, int status) {
        this.groupId = groupId;
        this.status = status;
    }
}
