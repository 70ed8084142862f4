/*
 * Declares the Retrofit endpoints for clock-in labels. Each method POSTs the given RequestBody to
 * a path relative to the client's base URL. It returns an RxJava Observable of BaseResponseBody
 * that wraps the typed result, and nothing is sent until that Observable is subscribed.
 */
package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.clockin.ClockInListModel;
import com.bralerix.youth.model.clockin.ClockLabelModel;
import com.bralerix.youth.model.clockin.ClockUserModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 打卡：我在做的标签、分类、置顶、可见范围与打卡主题
 */
public interface ClockApiService {

    /**
     * 分类和我的标签
     */
    @POST("clock/list")
    Observable<BaseResponseBody<ClockInListModel>> getClockInList(@Body RequestBody requestBody);

    /**
     * Returns the labels as a bare list, unlike getClockInList, which wraps its result in
     * ClockInListModel.
     */
    @POST("clock/labels")
    Observable<BaseResponseBody<List<ClockLabelModel>>> getLabels(@Body RequestBody requestBody);

    /**
     * 创建标签，返回标签名
     */
    @POST("clock/create")
    Observable<BaseResponseBody<String>> createLabel(@Body RequestBody requestBody);

    /**
     * setTop and cancelTop are separate endpoints rather than one toggle, and both return
     * BaseNullModel, so no updated label comes back.
     */
    @POST("clock/setTop")
    Observable<BaseResponseBody<BaseNullModel>> setTop(@Body RequestBody requestBody);

    @POST("clock/cancelTop")
    Observable<BaseResponseBody<BaseNullModel>> cancelTop(@Body RequestBody requestBody);

    /**
     * Also returns BaseNullModel; the removed label is not echoed back.
     */
    @POST("clock/remove")
    Observable<BaseResponseBody<BaseNullModel>> removeLabel(@Body RequestBody requestBody);

    /**
     * 可见范围：0 一周，1 永久，2 仅自己
     */
    @POST("clock/permission")
    Observable<BaseResponseBody<BaseNullModel>> changePermission(@Body RequestBody requestBody);

    /**
     * 同一标签下打卡的人
     */
    @POST("clock/users")
    Observable<BaseResponseBody<List<ClockUserModel>>> getClockUsers(@Body RequestBody requestBody);

    /**
     * 换打卡主题，返回主题 id
     */
    @POST("clock/theme")
    Observable<BaseResponseBody<Integer>> changeTheme(@Body RequestBody requestBody);
}
