/*
 * Listener for profile changes, called on the main thread by UserInfoObservable.
 */
package com.netease.nim.uikit.api.model.user;

import java.util.List;

/**
 * 用户资料变化，参数是资料变了的账号
 */
public interface UserInfoObserver {

    void onUserInfoChanged(List<String> accounts);
}
