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
     * 个推一键登录 {gyuid, token}：服务端凭运营商的 token 取得本机号码后登录；未注册的手机号直接注册
     */
    @POST("login/oneKey")
    Observable<BaseResponseBody<UserLoginModel>> loginByOneKey(@Body RequestBody requestBody);

    /**
     * 微信登录 {code}：服务端凭微信授权码取得用户后登录
     */
    @POST("login/wechat")
    Observable<BaseResponseBody<UserLoginModel>> loginByWechat(@Body RequestBody requestBody);

    /**
     * QQ 登录 {openId, accessToken}：服务端向 QQ 核验后登录
     */
    @POST("login/qq")
    Observable<BaseResponseBody<UserLoginModel>> loginByQQ(@Body RequestBody requestBody);

    /**
     * 校验邀请码 {inviteCode}
     */
    @POST("invite/check")
    Observable<BaseResponseBody<BaseNullModel>> checkInviteCode(@Body RequestBody requestBody);
}
