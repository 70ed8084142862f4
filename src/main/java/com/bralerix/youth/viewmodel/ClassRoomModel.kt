/*
 * Runs a study room screen's server calls: entering and leaving the room, joining word study,
 * reading learning status, room details, cheers, user cards and follow changes. Each method turns
 * its map into a request body, adds the base headers and hands the API call to request together
 * with one LiveData holder. That holder receives the ApiResponse for the screen to observe. The
 * view model keeps no other state between calls.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.CheerUserEntity
import com.bralerix.youth.entity.RoomDetailEntity
import com.bralerix.youth.entity.RoomEnterEntity
import com.bralerix.youth.entity.userInfo.LearnRoomUserInfoEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient

/**
 * Each of the nine holders below is filled by exactly one method, so an observer on a holder sees
 * only that call's results.
 */
class ClassRoomModel : BaseViewModel() {

    //进入教室
    val mEnterActivity = MutableLiveData<ApiResponse<RoomEnterEntity>>()

    //退出教室
    val mEXitActivity = MutableLiveData<ApiResponse<Int>>()

    //进去教室加入背单词
    val mLearningAddSubject = MutableLiveData<ApiResponse<Int>>()

    //获取用户学习状态
    val mLearningStatus = MutableLiveData<ApiResponse<Int>>()

    //获取助力
    val mCheerResult = MutableLiveData<ApiResponse<CheerUserEntity>>()

    //用户名片接口
    val mLearnRoomUserInfo = MutableLiveData<ApiResponse<LearnRoomUserInfoEntity>>()

    //个人详情 - 关注
    var mUserFollow = MutableLiveData<ApiResponse<String>>()

    //个人详情 - 取关
    var mUserFollowDelete = MutableLiveData<ApiResponse<String>>()
    //获取房间详情
    val mRoomDetails = MutableLiveData<ApiResponse<RoomDetailEntity>>()



    //获取房间详情
    fun getClassRoomMembers( mBody: HashMap<String, Any>) {
        // Results go to mRoomDetails. This is the only call here that passes a single flag to
        // request, and that flag is false.
        request({ HttpRequestClient.api.getLearnRoomDetails(baseHeaderMap(),mBody.toRequestBody()) },mRoomDetails, false)
    }


    //获取用户的学习状态
    fun learningStatus( mBody: HashMap<String, Any>) {
        request({ HttpRequestClient.api.learningStatus(baseHeaderMap(),mBody.toRequestBody()) },mLearningStatus, true, false)
    }


    /**
     * 学习室加入->背单词
     * @param mBody 参数
     */
    fun learningaddsubject( mBody: HashMap<String, Any>) {
        // This is the only call here that passes true for both flags; every other two-flag call
        // passes false last.
        request({ HttpRequestClient.api.learningaddsubject(baseHeaderMap(),mBody.toRequestBody()) },mLearningAddSubject, true,true)
    }



    /**
     * 进入教室
     * @param mBody 参数
     */
    fun enterActivity( mBody: HashMap<String, Any>) {
        request({ HttpRequestClient.api.enterActivity(baseHeaderMap(),mBody.toRequestBody()) },mEnterActivity, true, false)
    }


    /**
     * 退出教室
     * @param mBody 参数
     */
    fun exitActivitying( mBody: HashMap<String, Any>) {
        request({ HttpRequestClient.api.exitactivityroom(baseHeaderMap(),mBody.toRequestBody()) },mEXitActivity, true, false)
    }

    /**获取助力 **/
    fun cheerUserLearn(mBody: HashMap<String, Any>) {
        // Unlike the calls that pass two flags, this one passes false for both.
        request({  HttpRequestClient.api.cheerUserLearn(baseHeaderMap(),mBody.toRequestBody()) },mCheerResult, false, false)
    }


    /**获取名片 **/
    fun getLearnRoomUserInfo(mBody: HashMap<String, Any>) {
        request({  HttpRequestClient.api.getLearnRoomUserInfo(baseHeaderMap(),mBody.toRequestBody()) },mLearnRoomUserInfo, true, false)
    }
    /**
     * 关注
     * @param mBody 参数
     */
    fun userFollow( mBody: HashMap<String, Any>) {
        // mUserFollow is declared var, so replacing that holder would leave existing observers on
        // the old instance without updates.
        request({ HttpRequestClient.api.userFollow(baseHeaderMap(),mBody.toRequestBody()) },mUserFollow, true, false)
    }

    /**
     * 取关
     * @param mBody 参数
     */
    fun userFollowDelete(mBody: HashMap<String, Any>) {
        // mUserFollowDelete is also var, with the same effect if the holder is replaced.
        request({ HttpRequestClient.api.userFollowDelete(baseHeaderMap(),mBody.toRequestBody()) }, mUserFollowDelete, true, false)
    }


}
