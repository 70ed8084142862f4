/*
 * Callback interface for friend-list changes; ContactChangedObservable calls these on the main
 * thread, each with the affected account IDs.
 */
package com.netease.nim.uikit.api.model.contact;

import java.util.List;

/**
 * 好友关系变化（增加/更新、删除、拉黑、取消拉黑），参数是变化的账号
 */
public interface ContactChangedObserver {

    void onAddedOrUpdatedFriends(List<String> accounts);

    void onDeletedFriends(List<String> accounts);

    void onAddUserToBlackList(List<String> accounts);

    void onRemoveUserFromBlackList(List<String> accounts);
}
