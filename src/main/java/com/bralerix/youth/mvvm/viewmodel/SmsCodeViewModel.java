/*
 * Asks LoginApiService.sendSmsCode to text a code to one phone number and posts the returned
 * string to sendCodeResult for getSendCodeResult's observers.
 */
package com.bralerix.youth.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.mvvm.api.LoginApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：发送短信验证码
 */
public class SmsCodeViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<String> sendCodeResult = new MutableLiveData<>();

    /**
     * 验证码发出后才有结果（本次发送的请求 id）；失败时只弹出服务端的提示
     */
    public LiveData<String> getSendCodeResult() {
        return sendCodeResult;
    }

    public void sendCode(String phone) {
        // Each successful send replaces the previous value, so observers see only the newest
        // request id.
        execute(getService(LoginApiService.class, HttpConfig.BASE_URL).sendSmsCode(getRequestBody(paramBuilder()
                .putParam("phone", phone))), sendCodeResult::postValue);
    }
}
