package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.model.team.GroupStudyShareModel;
import com.bralerix.youth.model.team.StudyShareInfoModel;

import io.reactivex.Observable;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 分享内容
 */
public interface ShareApiService {

    /**
     * 邀请好友的分享内容 {platformType}
     */
    @POST("share/app")
    Observable<BaseResponseBody<ShareModel>> getAppShare(@Body RequestBody requestBody);

    /**
     * 动态的分享内容 {dynamicId}
     */
    @POST("share/dynamic")
    Observable<BaseResponseBody<ShareModel>> getDynamicShare(@Body RequestBody requestBody);

    /**
     * 个人学习数据的分享 {type}：1 昨天，2 今天，其他 最近七天
     */
    @POST("share/study")
    Observable<BaseResponseBody<StudyShareInfoModel>> getStudyShare(@Body RequestBody requestBody);

    /**
     * 群学习数据的分享 {groupId, type}
     */
    @POST("share/groupStudy")
    Observable<BaseResponseBody<GroupStudyShareModel>> getGroupStudyShare(@Body RequestBody requestBody);
}
