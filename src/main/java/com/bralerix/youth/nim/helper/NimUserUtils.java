/*
 * Tells the NIM UI that the current user's profile has changed, so the views showing that account
 * reload it from the login session, and reports the outcome to the caller's callback.
 */
package com.bralerix.youth.nim.helper;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;

import java.util.Collections;

/**
 * 把自己的资料（昵称、头像、性别）同步给云信的界面
 */
public class NimUserUtils {

    /**
     * 云信界面里自己的资料读当前登录会话（NimUserInfoCache），userInfo 已存入会话后调用：
     * 通知界面刷新自己的资料，成功时回调 200；没有云信账号时回调失败
     */
    public static void updateUserInfo(UserInfoModel userInfo, RequestCallbackWrapper<Void> callback) {
        String account = UserSession.getInstance().getImAccount();
        // A null profile and a session with no IM account both end in RES_EXCEPTION, and no views
        // are told to refresh.
        if (userInfo == null || TextUtils.isEmpty(account)) {
            callback.onResult(ResponseCode.RES_EXCEPTION, null, null);
            return;
        }
        // Only the user's own account is listed, so only views for that one user redraw; success
        // is reported right after the notification, without waiting for any redraw.
        NimUIKit.getUserInfoObservable().notifyUserInfoChanged(Collections.singletonList(account));
        callback.onResult(ResponseCode.RES_SUCCESS, null, null);
    }
}
