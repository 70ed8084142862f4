package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.model.expand.ExpandListModel;
import com.bralerix.youth.model.expand.ExpandTipInfoModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 扩列：录了扩列语音的人
 */
public interface ExpandApiService {

    /**
     * 扩列列表 {lastId, pageSize}
     */
    @POST("expand/list")
    Observable<BaseResponseBody<ExpandListModel>> getExpandList(@Body RequestBody requestBody);

    /**
     * 录制扩列语音时的提示
     */
    @POST("expand/tipList")
    Observable<BaseResponseBody<List<ExpandTipInfoModel>>> getTipList(@Body RequestBody requestBody);

    /**
     * 我的扩列资料 {}
     */
    @POST("expand/info")
    Observable<BaseResponseBody<ExpandInfoModel>> getExpandInfo(@Body RequestBody requestBody);

    /**
     * 保存我的扩列资料 ExpandInfoBean {slogan, voiceFile, imageList}
     */
    @POST("expand/update")
    Observable<BaseResponseBody<BaseNullModel>> updateExpandInfo(@Body RequestBody requestBody);

    /**
     * 删掉刚上传的扩列语音 {voiceId}
     */
    @POST("expand/deleteVoice")
    Observable<BaseResponseBody<BaseNullModel>> deleteVoice(@Body RequestBody requestBody);
}
