/*
 * Records where a team join request came from, as a numeric fromType from 1 to 13 with a Chinese
 * label. The enum has no lookup from a code back to a constant. Callers read getFromType() to send
 * the code and getDesc() for the label.
 */
package com.bralerix.youth.constant;

public enum TeamApplyFromType {
    TEAM_APPLY_FROM_FIND(1, "发现"),
    TEAM_APPLY_FROM_SEARCH(2, "搜索"),
    TEAM_APPLY_FROM_STUDY(3, "一起学习"),
    TEAM_APPLY_FROM_INVITE(4, "邀请"),
    TEAM_APPLY_FROM_RECOMMEND(5, "推荐"),
    TEAM_APPLY_FROM_PUBLIC(6, "公开小组"),
    TEAM_APPLY_FROM_STUDY_ROOM(7, "自习室"),
    TEAM_APPLY_FROM_OTHERS_GROUP(8, "他人的小组"),
    TEAM_APPLY_FROM_FRIEND_TOGETHER(9, "好友的一起"),
    TEAM_APPLY_FROM_ROOM(10, "房间悬浮小组"),
    TEAM_APPLY_FROM_SHARE_INFO(11, "复制的分享内容"),
    TEAM_APPLY_FROM_ACTIVE_RECOMMEND(12, "推荐活跃小组"),
    TEAM_APPLY_FROM_SQUARE_INVITE(13, "广场分享邀请");

    /**
     * The numeric source code sent with the request. Codes run 1 to 13 in declaration order.
     */
    private int fromType;
    private String desc;

    TeamApplyFromType(int fromType, String str) {
        desc = str;
        this.fromType = fromType;
    }

    public int getFromType() {
        return fromType;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

}
