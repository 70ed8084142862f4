/*
 * Declares the app's Retrofit endpoints for coroutines, all as POST with ApiResponse as the
 * result. Most are suspend functions: a coroutine calls them and gets the decoded envelope.
 * Retrofit throws an HTTP error status or a network failure as an exception instead of returning
 * it, so a nonzero code and a thrown error are separate failure paths. Requests differ in shape:
 * some take only a header map, some only a body, some both, and getAppConfigs and getCityList take
 * nothing. HeaderMap sends every entry of the given map as a request header on that call.
 */
package com.bralerix.youth.network

import com.bralerix.youth.entity.ActivityDetailModel
import com.bralerix.youth.entity.ActivityListEntity
import com.bralerix.youth.entity.AppCheckUpdateEntity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.entity.BaseListEntity
import com.bralerix.youth.entity.BlackListEntity
import com.bralerix.youth.entity.CheckRoomEntity
import com.bralerix.youth.entity.CheerUserEntity
import com.bralerix.youth.entity.CityTreeEntity
import com.bralerix.youth.entity.CreateActivityResultModel
import com.bralerix.youth.entity.JoinedGroupChatEntity
import com.bralerix.youth.entity.LaunchAppEntity
import com.bralerix.youth.entity.MySchoolInfoEntity
import com.bralerix.youth.entity.NoticeMultiEntity
import com.bralerix.youth.entity.OSSAuthEntity
import com.bralerix.youth.entity.RoomDetailEntity
import com.bralerix.youth.entity.RoomEnterEntity
import com.bralerix.youth.entity.SearchSchoolEntity
import com.bralerix.youth.entity.UserTokenEntity
import com.bralerix.youth.entity.userInfo.LearnRoomUserInfoEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import kotlinx.coroutines.Deferred
import norrator.hello.library.config.HttpConfig
import okhttp3.RequestBody
import retrofit2.http.Body
import retrofit2.http.HeaderMap
import retrofit2.http.POST

/**
 * The app's API as the view models call it (HttpRequestClient builds it): each answer in the
 * {code, message, data} envelope, ApiResponse.
 */
interface Api {
    companion object {
        /**
         * The custom getter reads HttpConfig.BASE_URL on every access instead of storing a copy
         * when the companion is initialised.
         */
        val base_URL: String get() = HttpConfig.BASE_URL
    }

    /**
     * Not a suspend function: it returns Deferred, which Retrofit produces only through a call
     * adapter for that type, so callers must await it. No body or headers are sent.
     */
    @POST("oss/sts")
    fun getOSSAuthAsync(): Deferred<ApiResponse<OSSAuthEntity>>

    /**
     * The login requests take a body but no header map, unlike the user, school and activity calls
     * below.
     */
    @POST("login/loginByGY")
    suspend fun loginByGY(@Body body: RequestBody): ApiResponse<UserTokenEntity>

    @POST("login/loginByCode")
    suspend fun loginByCode(@Body body: RequestBody): ApiResponse<UserTokenEntity>

    /**
     * Sends only headers and answers with the same UserTokenEntity type as the two login calls.
     */
    @POST("login/refreshToken")
    suspend fun refreshToken(@HeaderMap headers: HashMap<String, String>): ApiResponse<UserTokenEntity>

    @POST("login/sendSMS")
    suspend fun sendSMS(@Body body: RequestBody): ApiResponse<String>

    /**
     * Takes headers only, like refreshToken, and answers with String data.
     */
    @POST("login/logout")
    suspend fun logout(@HeaderMap headers: HashMap<String, String>): ApiResponse<String>

    @POST("app/launchAppToHome")
    suspend fun launchAppToHome(@HeaderMap headers: HashMap<String, String>): ApiResponse<LaunchAppEntity>

    /**
     * Takes a body but no header map, like the login calls.
     */
    @POST("app/checkAppUpdate")
    suspend fun checkAppUpdate(@Body body: RequestBody): ApiResponse<AppCheckUpdateEntity>

    /**
     * Has no parameters, so the POST carries no caller-supplied body or headers.
     */
    @POST("app/getAppConfigs")
    suspend fun getAppConfigs(): ApiResponse<AppConfigsEntity>

    /**
     * From here on most calls take both a header map and a body; the ones with only headers are
     * noted.
     */
    @POST("app/agreeProtocol")
    suspend fun agreeProtocol(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("app/feedbackSuggestion")
    suspend fun feedbackSuggestion(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * Takes headers only, while getOtherUserInfo also takes a body and returns a different entity,
     * OtherUserInfoEntity.
     */
    @POST("user/getUserInfo")
    suspend fun getUserInfo(@HeaderMap headers: HashMap<String, String>): ApiResponse<UserInfoEntity>

    @POST("user/updateUserInfo")
    suspend fun updateUserInfo(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("user/modifyPhone")
    suspend fun modifyPhone(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * The header map is the only caller-supplied input.
     */
    @POST("user/deleteAccount")
    suspend fun deleteAccount(@HeaderMap headers: HashMap<String, String>): ApiResponse<String>

    @POST("user/getOtherUserInfo")
    suspend fun getOtherUserInfo(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<OtherUserInfoEntity>

    /**
     * userFollow, userFollowDelete and followUser share one shape: a header map plus a body, with
     * String data.
     */
    @POST("user/userFollow")
    suspend fun userFollow(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("user/userFollowDelete")
    suspend fun userFollowDelete(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("user/followUser")
    suspend fun followUser(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * The three relation lists share BaseListEntity<OtherUserInfoEntity>, the type
     * getChatGroupMembers also returns, so one model type serves all four.
     */
    @POST("user/getFriendsList")
    suspend fun getFriendsList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<BaseListEntity<OtherUserInfoEntity>>

    @POST("user/getMeFollowList")
    suspend fun getMeFollowList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<BaseListEntity<OtherUserInfoEntity>>

    @POST("user/getFollowMeList")
    suspend fun getFollowMeList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<BaseListEntity<OtherUserInfoEntity>>

    @POST("user/setBlackList")
    suspend fun setBlackList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * Here data is a bare Int, while setBlackList above answers with a String.
     */
    @POST("user/checkBlackList")
    suspend fun checkBlackList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    /**
     * Returns BlackListEntity, not the BaseListEntity wrapper used by the other user lists.
     */
    @POST("user/getUserBlackList")
    suspend fun getUserBlackList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<BlackListEntity>

    @POST("user/reportUser")
    suspend fun reportUser(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * Takes no parameters, like getAppConfigs.
     */
    @POST("school/getCityList")
    suspend fun getCityList(): ApiResponse<CityTreeEntity>

    /**
     * getMySchoolInfo reads with headers only; updateMySchoolInfo and searchSchool add a body.
     */
    @POST("school/getMySchoolInfo")
    suspend fun getMySchoolInfo(@HeaderMap headers: HashMap<String, String>): ApiResponse<MySchoolInfoEntity>

    @POST("school/updateMySchoolInfo")
    suspend fun updateMySchoolInfo(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("school/searchSchool")
    suspend fun searchSchool(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<SearchSchoolEntity>

    /**
     * createActivity, joinActivityByListId and enterActivityByRoomNo all answer with
     * CreateActivityResultModel, so one result type covers all three.
     */
    @POST("activity/createActivity")
    suspend fun createActivity(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<CreateActivityResultModel>

    /**
     * getActivityList, getFollowActivities, getGroupActivityList and getChatGroupActivityList all
     * return ActivityListEntity.
     */
    @POST("activity/getActivityList")
    suspend fun getActivityList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<ActivityListEntity>

    @POST("activity/getFollowActivities")
    suspend fun getFollowActivities(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<ActivityListEntity>

    @POST("activity/getGroupActivityList")
    suspend fun getGroupActivityList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<ActivityListEntity>

    @POST("activity/getActivityDetail")
    suspend fun getActivityDetail(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<ActivityDetailModel>

    /**
     * deleteAction and exitAction answer with a String in data.
     */
    @POST("activity/deleteAction")
    suspend fun deleteAction(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("activity/exitAction")
    suspend fun exitAction(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    @POST("activity/joinActivityByListId")
    suspend fun joinActivityByListId(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<CreateActivityResultModel>

    @POST("activity/enterActivityByRoomNo")
    suspend fun enterActivityByRoomNo(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<CreateActivityResultModel>

    @POST("chat/getChatGroupActivityList")
    suspend fun getChatGroupActivityList(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<ActivityListEntity>

    @POST("chat/getChatGroupMembers")
    suspend fun getChatGroupMembers(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<BaseListEntity<OtherUserInfoEntity>>

    @POST("chat/chatGroupInfoUpdate")
    suspend fun chatGroupInfoUpdate(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<String>

    /**
     * chatGroupDestroy and chatGroupExit answer with a bare Int, unlike chatGroupInfoUpdate's
     * String.
     */
    @POST("chat/chatGroupDestroy")
    suspend fun chatGroupDestroy(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    @POST("chat/chatGroupExit")
    suspend fun chatGroupExit(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    @POST("chat/chatGroupJoined")
    suspend fun chatGroupJoined(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<JoinedGroupChatEntity>

    /**
     * Returns a plain List of NoticeMultiEntity, with no BaseListEntity wrapper.
     */
    @POST("msg/getNoticeMsg")
    suspend fun getNoticeMsg(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<List<NoticeMultiEntity>>

    /**
     * Takes headers only, like getMySchoolInfo, and answers with a CheckRoomEntity.
     */
    @POST("learnRoom/checkLearnRoom")
    suspend fun checkLearnRoom(@HeaderMap headers: HashMap<String, String>): ApiResponse<CheckRoomEntity>

    @POST("learnRoom/getLearnRoomDetails")
    suspend fun getLearnRoomDetails(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<RoomDetailEntity>

    /**
     * learningStatus, learningaddsubject and exitactivityroom each answer with a bare Int.
     */
    @POST("learnRoom/learningStatus")
    suspend fun learningStatus(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    @POST("learnRoom/learningaddsubject")
    suspend fun learningaddsubject(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    /**
     * This is separate from enterActivityByRoomNo under activity/: this path is
     * learnRoom/enterActivity and it returns RoomEnterEntity.
     */
    @POST("learnRoom/enterActivity")
    suspend fun enterActivity(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<RoomEnterEntity>

    @POST("learnRoom/exitactivityroom")
    suspend fun exitactivityroom(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<Int>

    /**
     * Answers with a CheerUserEntity rather than a status value.
     */
    @POST("learnRoom/cheerUserLearn")
    suspend fun cheerUserLearn(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<CheerUserEntity>

    /**
     * Needs both headers and a body, and returns a LearnRoomUserInfoEntity, which is separate from
     * OtherUserInfoEntity.
     */
    @POST("learnRoom/getLearnRoomUserInfo")
    suspend fun getLearnRoomUserInfo(@HeaderMap headers: HashMap<String, String>, @Body body: RequestBody): ApiResponse<LearnRoomUserInfoEntity>
}
