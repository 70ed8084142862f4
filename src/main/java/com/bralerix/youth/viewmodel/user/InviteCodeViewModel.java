/*
 * Handles the requests made before sign-in: checking an invite code, sending an SMS code and
 * logging in by phone. All three go to LoginApiService, and each reports through its own LiveData.
 * Only login uses LiveDataCallback. It is also the one call that changes shared state, saving the
 * session before observers are told. The usual order is sendCode, then login with the same phone,
 * the code received and the invite code.
 */
package com.bralerix.youth.viewmodel.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.LoginApiService;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserLoginModel;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：登录前的请求：邀请码、短信验证码、手机号登录
 */
public class InviteCodeViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> inviteResult = new MutableLiveData<>();

    private final MutableLiveData<UserLoginModel> loginResult = new MutableLiveData<>();

    private final MutableLiveData<String> sendCodeResult = new MutableLiveData<>();

    private LoginApiService getApi() {
        return getService(LoginApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 邀请码通过时才有结果；无效时只弹出服务端的提示
     */
    public LiveData<BaseNullModel> getInviteResult() {
        return inviteResult;
    }

    /**
     * The method reference only runs on success, so inviteResult is silent on any failure.
     */
    public void submitInviteCode(String inviteCode) {
        execute(getApi().checkInviteCode(getRequestBody(paramBuilder()
                .putParam("inviteCode", inviteCode))), inviteResult::postValue);
    }

    /**
     * 登录结果，失败时为 null
     */
    public LiveData<UserLoginModel> getLoginResult() {
        return loginResult;
    }

    /**
     * 登录成功时先保存登录信息，之后的请求就带上新的 token
     */
    public void login(String phone, String code, String inviteCode) {
        execute(getApi().loginByPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone)
                .putParam("code", code)
                .putParam("inviteCode", inviteCode))), new LiveDataCallback<UserLoginModel>(loginResult) {
            @Override
            public void onSuccess(UserLoginModel model) {
                // The session is saved before super.onSuccess, so by the time the parent callback
                // reaches observers, UserSession already holds the new login. Swapping the two
                // lines would let a screen react before the login is stored.
                UserSession.getInstance().saveLogin(model);
                super.onSuccess(model);
            }
        });
    }

    /**
     * 验证码发出后才有结果（本次发送的请求 id）
     */
    public LiveData<String> getSendCodeResult() {
        return sendCodeResult;
    }

    public void sendCode(String phone) {
        execute(getApi().sendSmsCode(getRequestBody(paramBuilder()
                .putParam("phone", phone))), sendCodeResult::postValue);
    }
}
