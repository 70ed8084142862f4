/*
 * Declares the group-study requests for Retrofit: each method POSTs a caller-built OkHttp
 * RequestBody to a path under group/ and returns an RxJava Observable of the BaseResponseBody
 * envelope around its result. Only the path and result type are fixed here, so the body's fields
 * come from the caller. Retrofit's RxJava Observables are cold, so nothing is sent until one is
 * subscribed.
 */
package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.clockin.SelfStudyRoomModel;
import com.bralerix.youth.model.team.EncourageResultModel;
import com.bralerix.youth.model.team.SearchSubjectModel;
import com.bralerix.youth.model.team.StartStudyModel;
import com.bralerix.youth.model.team.StudyConfigModel;
import com.bralerix.youth.model.team.StudyEncourageUserModel;
import com.bralerix.youth.model.team.TeamMemberInfoModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 小组自习：自习室列表、学习设置、开始学习、成员卡片与加油
 */
public interface StudyApiService {

    /**
     * 广场上的自习室（type 1）或聊天小组（type 2）
     */
    @POST("group/roomList")
    Observable<BaseResponseBody<List<SelfStudyRoomModel>>> getRoomList(@Body RequestBody requestBody);

    /**
     * 给我加油的人
     */
    @POST("group/encourageList")
    Observable<BaseResponseBody<List<StudyEncourageUserModel>>> getEncourageList(@Body RequestBody requestBody);

    /**
     * Answers one EncourageResultModel, unlike getEncourageList's list of users.
     */
    @POST("group/encourage")
    Observable<BaseResponseBody<EncourageResultModel>> encourage(@Body RequestBody requestBody);

    @POST("group/memberInfo")
    Observable<BaseResponseBody<TeamMemberInfoModel>> getMemberInfo(@Body RequestBody requestBody);

    /**
     * BaseNullModel carries no data; only the envelope's success or failure matters.
     */
    @POST("group/studyTarget")
    Observable<BaseResponseBody<BaseNullModel>> setStudyTarget(@Body RequestBody requestBody);

    /**
     * Returns a single SearchSubjectModel, not a list.
     */
    @POST("group/searchSubject")
    Observable<BaseResponseBody<SearchSubjectModel>> searchSubject(@Body RequestBody requestBody);

    /**
     * Like setStudyTarget, reports only success or failure.
     */
    @POST("group/studySubject")
    Observable<BaseResponseBody<BaseNullModel>> setStudySubject(@Body RequestBody requestBody);

    /**
     * 可选的科目与学习时长
     */
    @POST("group/studyConfig")
    Observable<BaseResponseBody<StudyConfigModel>> getStudyConfig(@Body RequestBody requestBody);

    @POST("group/startStudy")
    Observable<BaseResponseBody<StartStudyModel>> startStudy(@Body RequestBody requestBody);
}
