/*
 * Turns the result of each third-party authorization into an app login. One-key login first runs
 * the GYManager authorization and reads gyuid and a token from its response; WeChat passes an auth
 * code and QQ passes openId and accessToken. Every path then goes through the same private login
 * method, which posts the request, saves the returned UserLoginModel to UserSession and then calls
 * the page's callback. The request subscription is added to the caller's CompositeDisposable, so
 * it is cancelled together with the page.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.bralerix.youth.model.login.GYResponseErrorMsgModel;
import com.bralerix.youth.mvvm.api.LoginApiService;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserLoginModel;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;
import norrator.hello.library.http.callback.RequestMultiplyCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 描述：一键登录、微信登录、QQ 登录：拿到各自的授权结果后交给服务端换取登录结果，登录成功时保存到
 * UserSession。请求随页面传入的 disposables 一起取消。
 */
public class LoginHelper {

    /**
     * 8 * 1000 = 8000, passed as the first argument of GYManager.login.
     */
    private static final int ONE_KEY_TIMEOUT = 8 * 1000;

    private static LoginHelper instance;

    public static LoginHelper getInstance() {
        if (instance == null) {
            instance = new LoginHelper();
        }
        return instance;
    }

    /**
     * 一键登录：拉起运营商授权页，用户确认后得到 gyuid 和 token，再交给服务端；失败时都要关闭授权页。
     * context 与 onOtherLogin 是给授权页上的其他登录方式用的（手机号登录的 view 以 tag 带上授权页的协议
     * 勾选状态）；这里不传授权页样式（ELoginThemeConfig 为 null，用 SDK 的默认页面），没有加其他登录方式。
     */
    public void oneKeyLogin(Context context, CompositeDisposable disposables, View.OnClickListener onOtherLogin,
                            LoginResultCallback callback) {
        // Both SDK outcomes report failure with finishLoginPage true; only the one-key path closes
        // the authorization page this way.
        GYManager.getInstance().login(ONE_KEY_TIMEOUT, null, new GyCallBack() {
            @Override
            public void onSuccess(GYResponse response) {
                String token = readOneKeyToken(response);
                // The SDK can report success without a usable token or gyuid, and the server call
                // needs both, so this case is treated as a failure with the generic fallback
                // message.
                if (TextUtils.isEmpty(token) || TextUtils.isEmpty(response.getGyuid())) {
                    callback.onFailed(true, "一键登录失败，请使用其他方式登录");
                    return;
                }
                // finishLoginPage is true here, so a server-side failure after a successful
                // authorization also closes the authorization page.
                login(disposables, getApi().loginByOneKey(RequestParam.paramBuilder()
                        .putParam("gyuid", response.getGyuid())
                        .putParam("token", token)
                        .build().getRequestBody()), true, callback);
            }

            @Override
            public void onFailed(GYResponse response) {
                callback.onFailed(true, readOneKeyError(response));
            }
        });
    }

    /**
     * 微信授权成功后，用授权码登录
     */
    public void wechatLogin(CompositeDisposable disposables, String code, LoginResultCallback callback) {
        login(disposables, getApi().loginByWechat(RequestParam.paramBuilder()
                .putParam("code", code)
                .build().getRequestBody()), false, callback);
    }

    /**
     * QQ 授权成功后，用 openId 和 accessToken 登录
     */
    public void qqLogin(CompositeDisposable disposables, String openId, String accessToken, LoginResultCallback callback) {
        login(disposables, getApi().loginByQQ(RequestParam.paramBuilder()
                .putParam("openId", openId)
                .putParam("accessToken", accessToken)
                .build().getRequestBody()), false, callback);
    }

    private LoginApiService getApi() {
        return RetrofitManagement.getInstance().getService(LoginApiService.class, HttpConfig.BASE_URL);
    }

    private void login(CompositeDisposable disposables, Observable<BaseResponseBody<UserLoginModel>> request,
                       boolean finishLoginPage, LoginResultCallback callback) {
        // ioToMain runs the request off the main thread and delivers results on it;
        // applySchedulers is typed to yield UserLoginModel, so the BaseResponseBody wrapper never
        // reaches the callback below.
        disposables.add(request.compose(RxSchedulers2.ioToMain())
                .compose(RetrofitManagement.getInstance().<UserLoginModel>applySchedulers())
                .subscribeWith(new BaseSubscriber<>(new RequestMultiplyCallback<UserLoginModel>() {
                    @Override
                    public void onSuccess(UserLoginModel model) {
                        // The session is saved before the callback runs, so code in onSuccess
                        // already sees the user as logged in.
                        UserSession.getInstance().saveLogin(model);
                        callback.onSuccess(model);
                    }

                    @Override
                    public void onFail(BaseException e) {
                        // An exception with an empty message is shown as "登录失败", so the page
                        // always has text to display.
                        callback.onFailed(finishLoginPage, TextUtils.isEmpty(e.getMessage()) ? "登录失败" : e.getMessage());
                    }
                })));
    }

    /**
     * 一键登录成功时 msg 为 {"data": {"token": ...}}
     */
    private static String readOneKeyToken(GYResponse response) {
        if (TextUtils.isEmpty(response.getMsg())) {
            return null;
        }
        try {
            // Any missing level ("data" or "token") or text that is not JSON throws JSONException
            // and yields null, which oneKeyLogin treats like an empty token.
            return new JSONObject(response.getMsg()).getJSONObject("data").getString("token");
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * 失败时 msg 为 SDK 的错误 JSON，其中 metadata.error_data 是原因
     */
    private static String readOneKeyError(GYResponse response) {
        try {
            // Parse errors from fastjson are RuntimeExceptions and are caught below; the method
            // then falls through to the default message, as it does when metadata or error_data is
            // missing or empty.
            GYResponseErrorMsgModel error = JSON.parseObject(response.getMsg(), GYResponseErrorMsgModel.class);
            if (error != null && error.getMetadata() != null && !TextUtils.isEmpty(error.getMetadata().getError_data())) {
                return error.getMetadata().getError_data();
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return "一键登录失败，请使用其他方式登录";
    }

    public interface LoginResultCallback {
        void onSuccess(UserLoginModel userLoginModel);

        /**
         * @param finishLoginPage 是否要关闭一键登录的授权页
         */
        void onFailed(boolean finishLoginPage, String msg);
    }
}
