package com.bralerix.youth.mvvm.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.UserApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：绑定或更换手机号：先检查手机号，再凭短信验证码绑定
 */
public class ChangePhoneViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> phoneCheckResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> bindPhoneResult = new MutableLiveData<>();

    private UserApiService getApi() {
        return getService(UserApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 手机号可以绑定时有结果；已被其他账户绑定时为 null，其他失败只弹出提示
     */
    public LiveData<BaseNullModel> getPhoneCheckResult() {
        return phoneCheckResult;
    }

    public void checkPhone(String phone) {
        execute(getApi().checkPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone))), new LiveDataCallback<>(phoneCheckResult, UserApiService.CODE_PHONE_BOUND));
    }

    /**
     * 绑定成功时有结果；已被其他账户绑定时为 null，其他失败（如验证码错误）只弹出提示
     */
    public LiveData<BaseNullModel> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public void bindPhone(String phone, String code) {
        execute(getApi().bindPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone)
                .putParam("code", code))), new LiveDataCallback<>(bindPhoneResult, UserApiService.CODE_PHONE_BOUND));
    }
}
