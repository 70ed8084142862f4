/*
 * Callback for changes in the relation with a user, such as delete, block, unblock, alias change
 * and friend requests.
 */
package com.netease.nim.uikit.custom.observer;

/**
 * 用户关系变化监听
 */
public interface UserRelationObserver {

    /**
     * 关系操作类型
     */
    int RELATION_DELETE = 1;
    int RELATION_ADD_BLACK = 2;
    int RELATION_REMOVE_BLACK = 3;
    int RELATION_ALIAS_CHANGE = 4;
    //请求加好友,比对方要 通过
    int RELATION_ADD_FRIEND_APPLY = 5;
    //加的好友已经同意了
    int RELATION_ADD_FRIEND_AGREE = 6;

    /**
     * relationType is one of the RELATION_* constants above, which run from 1 to 6.
     */
    void onRelationChange(String userId, int relationType);
}
