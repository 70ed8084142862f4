/*
 * Wraps activity and follow endpoints so that each call runs through request and its ApiResponse
 * reaches observers through one of the LiveData fields. Methods that take a HashMap send the
 * caller's body unchanged and pass two extra true arguments to request. Methods that take an id
 * build a body from basePostBody, add their fields and then sign it. Several methods share one
 * LiveData, so an observer of a shared field cannot tell which call produced a given value.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.ActivityDetailModel
import com.bralerix.youth.entity.ActivityListEntity
import com.bralerix.youth.entity.CreateActivityResultModel
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.basePostBody
import com.bralerix.youth.extend.networkSignature
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.manger.UserInfoManger
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient

open class ActivitiesViewModel : BaseViewModel() {
    /**
     * Filled by getActivities, getFollowActivities and getGroupActivityList alike, so a later
     * finished request overwrites an earlier result.
     */
    val mActivities = MutableLiveData<ApiResponse<ActivityListEntity>>()

    val mCreateActivity = MutableLiveData<ApiResponse<CreateActivityResultModel>>()

    /**
     * Receives the results of both deleteAction and exitAction.
     */
    val mDeleteAction = MutableLiveData<ApiResponse<String>>()

    /**
     * Receives the results of both joinActivityByListId and enterActivityByRoomNo.
     */
    val mJoinAction = MutableLiveData<ApiResponse<CreateActivityResultModel>>()

    val mFollowUser = MutableLiveData<ApiResponse<String>>()

    val mActivityDetail = MutableLiveData<ApiResponse<ActivityDetailModel>>()

    /**
     * The map is sent exactly as given and no sign field is added here, so any signature must
     * already be in mBody; the same holds for every map-taking method below.
     */
    fun createActivity(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.createActivity(baseHeaderMap(), mBody.toRequestBody()) },
            mCreateActivity, true,true
        )
    }

    fun getActivities(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.getActivityList(baseHeaderMap(), mBody.toRequestBody()) },
            mActivities, true,true
        )
    }

    fun getFollowActivities(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.getFollowActivities(baseHeaderMap(), mBody.toRequestBody()) },
            mActivities, true,true
        )
    }

    fun getGroupActivityList(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.getGroupActivityList(baseHeaderMap(), mBody.toRequestBody()) },
            mActivities, true,true
        )
    }

    /**
     * Uses request's default arguments where the map-taking methods pass true, true.
     */
    fun getActivityDetail(id: Long) {
        request(
            {
                val body = basePostBody()
                body["act_list_id"] = id
                // A user id that does not parse as an Int, such as "abc", is sent as 0, while "42"
                // is sent as 42.
                body["my_uid"] = UserInfoManger.getInstance().userId.toIntOrNull()?:0
                // networkSignature reads the body as filled so far, so it must run after every
                // other field is set; a field added after this line would be sent but not included
                // in the signature's input.
                body["sign"] = networkSignature(body)
                HttpRequestClient.api.getActivityDetail(baseHeaderMap(), body.toRequestBody())
            },
            mActivityDetail,
        )
    }

    fun deleteAction(id: Long) {
        request(
            {
                val body = basePostBody()
                body["act_list_id"] = id
                body["sign"] = networkSignature(body)
                HttpRequestClient.api.deleteAction(baseHeaderMap(), body.toRequestBody())
            },
            mDeleteAction
        )
    }

    /**
     * Builds the same body as deleteAction but calls a different endpoint, and its result still
     * lands in mDeleteAction.
     */
    fun exitAction(id: Long) {
        request(
            {
                val body = basePostBody()
                body["act_list_id"] = id
                body["sign"] = networkSignature(body)
                HttpRequestClient.api.exitAction(baseHeaderMap(), body.toRequestBody())
            },
            mDeleteAction
        )
    }

    fun joinActivityByListId(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.joinActivityByListId(baseHeaderMap(), mBody.toRequestBody()) },
            mJoinAction, true,true
        )
    }

    fun enterActivityByRoomNo(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.enterActivityByRoomNo(baseHeaderMap(), mBody.toRequestBody()) },
            mJoinAction, true,true
        )
    }

    /**
     * Uses the same build-then-sign order as getActivityDetail, with user_id in place of
     * act_list_id.
     */
    fun followUser(id: Long) {
        request(
            {
                val body = basePostBody()
                body["user_id"] = id
                body["sign"] = networkSignature(body)
                HttpRequestClient.api.followUser(baseHeaderMap(), body.toRequestBody())
            },
            mFollowUser
        )
    }

}
