package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bx.core.model.UserLoginModel;

import io.reactivex.Observable;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 登录相关接口：短信验证码、手机号登录、邀请码。都不需要登录凭证
 */
public interface LoginApiService {

    /**
     * 发送短信验证码 {phone}，返回本次发送的请求 id
     */
    @POST("sms/send")
    Observable<BaseResponseBody<String>> sendSmsCode(@Body RequestBody requestBody);

    /**
     * 手机号验证码登录 {phone, code, inviteCode}；未注册的手机号直接注册
     */
    @POST("login/phone")
    Observable<BaseResponseBody<UserLoginModel>> loginByPhone(@Body RequestBody requestBody);

    /**
     * 校验邀请码 {inviteCode}
     */
    @POST("invite/check")
    Observable<BaseResponseBody<BaseNullModel>> checkInviteCode(@Body RequestBody requestBody);
}
