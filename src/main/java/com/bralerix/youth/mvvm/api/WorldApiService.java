package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.world.CardDetailModel;
import com.bralerix.youth.model.world.FireCountModel;
import com.bralerix.youth.model.world.WorldCardInfoModel;
import com.bralerix.youth.model.world.WorldCardListModel;
import com.bralerix.youth.model.world.WorldUserInfo;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 世界：地图上的卡片、看过卡片的人、和陌生人聊天的火
 */
public interface WorldApiService {

    /**
     * 卡片列表 {pageIndex, pageSize}
     */
    @POST("world/cards")
    Observable<BaseResponseBody<List<WorldCardListModel>>> getCards(@Body RequestBody requestBody);

    /**
     * 记下看过的卡片 {cardId}
     */
    @POST("world/cardShown")
    Observable<BaseResponseBody<BaseNullModel>> cardShown(@Body RequestBody requestBody);

    /**
     * 卡片详情 {cardId}
     */
    @POST("world/cardDetail")
    Observable<BaseResponseBody<CardDetailModel>> getCardDetail(@Body RequestBody requestBody);

    /**
     * 看过卡片的人 {cardId, pageIndex, pageSize}
     */
    @POST("world/scanUsers")
    Observable<BaseResponseBody<List<WorldUserInfo>>> getScanUsers(@Body RequestBody requestBody);

    /**
     * 和这些陌生人聊天的火 {userIds}
     */
    @POST("world/fireCounts")
    Observable<BaseResponseBody<List<FireCountModel>>> getFireCounts(@Body RequestBody requestBody);

    /**
     * 发布闪卡 {content, files: [{fileUrl, fileType}]}
     */
    @POST("world/publish")
    Observable<BaseResponseBody<WorldCardInfoModel>> publishCard(@Body RequestBody requestBody);

    /**
     * 回应闪卡 {cardId, userId, type, files: [{fileUrl, fileType}]}，返回和发卡人之间的火
     */
    @POST("world/reply")
    Observable<BaseResponseBody<FireCountModel>> replyCard(@Body RequestBody requestBody);
}
