/*
 * Holds one card's detail view: the card, a list of users and a review count, each a plain field
 * read and written through its own accessor pair.
 */
package com.bralerix.youth.model.world;

import java.util.List;

/**
 * 功能描述：卡片详情
 */

public class CardDetailModel {

    private WorldCardModel cardInfo;
    /**
     * 用户列表
     */
    private List<WorldUserInfo> userList;

    /**
     * Defaults to 0 until setReviewCount is called; any int is accepted, including negatives.
     */
    private int reviewCount;

    public WorldCardModel getCardInfo() {
        return cardInfo;
    }

    public void setCardInfo(WorldCardModel cardInfo) {
        this.cardInfo = cardInfo;
    }

    public List<WorldUserInfo> getUserList() {
        return userList;
    }

    public void setUserList(List<WorldUserInfo> userList) {
        this.userList = userList;
    }

    public int getReviewCount() {
        return reviewCount;
    }

    public void setReviewCount(int reviewCount) {
        this.reviewCount = reviewCount;
    }
}
