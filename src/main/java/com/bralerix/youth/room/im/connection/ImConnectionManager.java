/*
 * Singleton that tracks whether the room side has a usable IM connection. connect reuses an
 * existing SDK login, or else signs in with the session's IM account and token. The connected flag
 * is set only on success, and isConnected also requires the SDK to still report a login, so a
 * dropped login reads as disconnected even while the flag is set. disconnect clears only the flag
 * and does not call the SDK.
 */
package com.bralerix.youth.room.im.connection;

import android.text.TextUtils;

import com.bx.core.account.UserSession;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

/**
 * The room's connection to the IM service. Connecting signs the user in to IM with the account
 * and token from the session when that has not happened yet; disconnecting drops the room's
 * connection, so the next room connects again (the user's IM sign-in for private chat stays).
 */
public class ImConnectionManager {

    /**
     * code is the IM result code as text; status the same as a number.
     */
    public interface ImConnectionListener {
        void onSuccess(String code);

        void onFailure(String code, int status, String errMsg);
    }

    private static final ImConnectionManager instance = new ImConnectionManager();

    /**
     * Set by a successful connect and cleared by disconnect; it is read only together with the SDK
     * status.
     */
    private boolean connected;

    public static ImConnectionManager getInstance() {
        return instance;
    }

    public boolean isConnected() {
        return connected && NIMClient.getStatus() == StatusCode.LOGINED;
    }

    public void connect(final ImConnectionListener listener) {
        // When the user is already logged in, success is reported at once, on the calling thread,
        // without a new login.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            connected = true;
            listener.onSuccess(String.valueOf(ResponseCode.RES_SUCCESS));
            return;
        }
        String account = UserSession.getInstance().getImAccount();
        String token = UserSession.getInstance().getImToken();
        // Without an account or token the SDK is not called, and the failure uses RES_EXCEPTION.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            listener.onFailure(String.valueOf(ResponseCode.RES_EXCEPTION), ResponseCode.RES_EXCEPTION, "聊天服务未登录");
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(account, token)).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                connected = true;
                listener.onSuccess(String.valueOf(ResponseCode.RES_SUCCESS));
            }

            @Override
            public void onFailed(int code) {
                // The SDK code is passed both as text and as the status number.
                listener.onFailure(String.valueOf(code), code, "聊天服务连接失败");
            }

            @Override
            public void onException(Throwable exception) {
                listener.onFailure(String.valueOf(ResponseCode.RES_EXCEPTION), ResponseCode.RES_EXCEPTION, "聊天服务连接异常");
            }
        });
    }

    public void disconnect() {
        connected = false;
    }
}
