package com.bralerix.youth.mvvm.api;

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
}
