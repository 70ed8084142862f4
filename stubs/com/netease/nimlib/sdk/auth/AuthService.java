/*
 * Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): sign-in. There is no
 * IM server: any account and token are accepted (the app's backend handed them out).
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.StatusCode;

public class AuthService {

    private StatusCode status = StatusCode.UNLOGIN;
    private String account;

    public synchronized InvocationFuture<LoginInfo> login(LoginInfo info) {
        account = info.getAccount();
        status = StatusCode.LOGINED;
        return InvocationFuture.success(info);
    }

    public synchronized void logout() {
        account = null;
        status = StatusCode.UNLOGIN;
    }

    public synchronized StatusCode getStatus() {
        return status;
    }

    /** The signed-in account, or null. */
    public synchronized String getAccount() {
        return account;
    }
}
