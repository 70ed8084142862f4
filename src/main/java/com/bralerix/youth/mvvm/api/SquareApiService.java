package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.square.SquareDynamicModel;

import io.reactivex.Observable;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 广场动态
 */
public interface SquareApiService {

    /**
     * 发布动态 {content, type, imog, labelList, city, location, weather, link, visableRange, clipContent,
     * files: [{fileUrl, fileType, orderNo, width, height, duration}]}，返回发布的动态
     */
    @POST("dynamic/publish")
    Observable<BaseResponseBody<SquareDynamicModel>> publishDynamic(@Body RequestBody requestBody);
}
