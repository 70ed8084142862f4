/*
 * Carries the two reward-claim flags as plain ints; both start at 0 when nothing sets them, so an
 * unset flag never reads as 1.
 */
package com.bralerix.youth.model.setting;

/**
 * 设置页奖励的领取状态：isSubscribe 关注、isComment 好评，1 为已领过。
 */
public class SubscribeCommentModel {

    private int isSubscribe;
    private int isComment;

    public int getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(int isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public int getIsComment() {
        return isComment;
    }

    public void setIsComment(int isComment) {
        this.isComment = isComment;
    }
}
