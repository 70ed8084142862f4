/*
 * Exposes user, social-graph, blacklist, report and school operations to the UI, with one LiveData
 * per backend call. Each method builds a call on HttpRequestClient.api and passes it to request
 * together with the LiveData for its result and the showLoading and cancelable flags. Most calls
 * send baseHeaderMap() headers and turn a caller-built HashMap into the request body with
 * toRequestBody. The methods share no state apart from these fields, so they can be called in any
 * order.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData

import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.BaseListEntity
import com.bralerix.youth.entity.CityTreeEntity
import com.bralerix.youth.entity.MySchoolInfoEntity
import com.bralerix.youth.entity.OSSAuthEntity
import com.bralerix.youth.entity.SearchSchoolEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.entity.userInfo.UserInfoEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient

import java.util.HashMap

class UserInfoViewModel : BaseViewModel() {

    val mOSSAuth = MutableLiveData<ApiResponse<OSSAuthEntity>>()
    val mLogout = MutableLiveData<ApiResponse<String>>()
    val mUpdateUserInfo = MutableLiveData<ApiResponse<String>>()
    val mUserInfo = MutableLiveData<ApiResponse<UserInfoEntity>>()
    val mOtherUserInfo = MutableLiveData<ApiResponse<OtherUserInfoEntity>>()
    /**
     * Written by getFriendsList, getMeFollowList and getFollowMeList alike, so an observer of this
     * field cannot tell from the field alone which of the three lists a value came from.
     */
    val mFriendsList = MutableLiveData<ApiResponse<BaseListEntity<OtherUserInfoEntity>>>()
    val mUserFollow = MutableLiveData<ApiResponse<String>>()
    val mUserFollowDelete = MutableLiveData<ApiResponse<String>>()
    val mSetBlackList = MutableLiveData<ApiResponse<String>>()
    /**
     * Unlike the other action results, the blacklist check carries an Int payload rather than a
     * String.
     */
    val mCheckBlackList = MutableLiveData<ApiResponse<Int>>()
    val mReportUser = MutableLiveData<ApiResponse<String>>()
    val mCityTree = MutableLiveData<ApiResponse<CityTreeEntity>>()
    val mMySchoolInfo = MutableLiveData<ApiResponse<MySchoolInfoEntity>>()
    val mUpdateMySchoolInfo = MutableLiveData<ApiResponse<String>>()
    val mSearchSchool = MutableLiveData<ApiResponse<SearchSchoolEntity>>()


    /**
     * The only method that awaits the API call itself and exposes showLoading and cancelable as
     * parameters, both defaulting to true.
     */
    fun getOSSAuth(uploadFileName:String, localFilePath:String, showLoading: Boolean = true, cancelable: Boolean = true) {
        request({
            // apply returns the ApiResponse itself, so request still gets the whole response. The
            // file name and local path are copied into its data so the observer of mOSSAuth has
            // the upload target next to the credentials. If data is null, the safe calls skip both
            // assignments and nothing is attached.
            HttpRequestClient.api.getOSSAuthAsync().await().apply {
                data?.uploadFileName=uploadFileName
                data?.localFilePath=localFilePath
            }
        }, mOSSAuth, showLoading, cancelable)
    }


    /**
     * Passes cancelable = false, as do the follow, unfollow, report, city list and school info
     * calls.
     */
    fun logout() {
        request({
            HttpRequestClient.api.logout(baseHeaderMap())
        }, mLogout, showLoading = true, cancelable = false)
    }

    /**
     * The map's keys and values are sent as given; this class adds no fields and checks none.
     */
    fun updateUserInfo(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .updateUserInfo(baseHeaderMap(), mBody.toRequestBody())
        }, mUpdateUserInfo, showLoading = true, cancelable = true)
    }

    fun getUserInfo() {
        request({
            HttpRequestClient.api
                .getUserInfo(baseHeaderMap())
        }, mUserInfo, showLoading = true, cancelable = true)
    }

    fun getOtherUserInfo(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .getOtherUserInfo(baseHeaderMap(), mBody.toRequestBody())
        }, mOtherUserInfo, showLoading = true, cancelable = true)
    }

    fun userFollow(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .userFollow(baseHeaderMap(), mBody.toRequestBody())
        }, mUserFollow, showLoading = true, cancelable = false)
    }

    fun userFollowDelete(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .userFollowDelete(baseHeaderMap(), mBody.toRequestBody())
        }, mUserFollowDelete, showLoading = true, cancelable = false)
    }

    fun getFriendsList(mBody: HashMap<String, Any>){
        request({
            HttpRequestClient.api
                .getFriendsList(baseHeaderMap(), mBody.toRequestBody())
        }, mFriendsList, showLoading = true, cancelable = true)
    }

    fun getMeFollowList(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .getMeFollowList(baseHeaderMap(), mBody.toRequestBody())
        }, mFriendsList, showLoading = true, cancelable = true)
    }

    fun getFollowMeList(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .getFollowMeList(baseHeaderMap(), mBody.toRequestBody())
        }, mFriendsList, showLoading = true, cancelable = true)
    }

    fun setBlackList(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .setBlackList(baseHeaderMap(), mBody.toRequestBody())
        }, mSetBlackList, showLoading = true, cancelable = true)
    }

    fun checkBlackList(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .checkBlackList(baseHeaderMap(), mBody.toRequestBody())
        }, mCheckBlackList, showLoading = true, cancelable = true)
    }

    fun reportUser(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api
                .reportUser(baseHeaderMap(), mBody.toRequestBody())
        }, mReportUser, showLoading = true, cancelable = false)
    }

    /**
     * Sends no baseHeaderMap() headers and no body, unlike the other calls except getOSSAuth.
     */
    fun getCityList(){
        request({
            HttpRequestClient.api.getCityList()
        }, mCityTree, showLoading = true, cancelable = false)
    }

    /**
     * The fetched school info arrives in mMySchoolInfo, while updateMySchoolInfo reports only its
     * outcome through the separate mUpdateMySchoolInfo.
     */
    fun getMySchoolInfo() {
        request({
            HttpRequestClient.api.getMySchoolInfo(baseHeaderMap())
        }, mMySchoolInfo, showLoading = true, cancelable = false)
    }

    fun updateMySchoolInfo(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api.updateMySchoolInfo(baseHeaderMap(), mBody.toRequestBody())
        }, mUpdateMySchoolInfo, showLoading = true, cancelable = true)
    }

    /**
     * Passes no showLoading or cancelable values, so the flags come from request's own defaults
     * rather than being set here.
     */
    fun searchSchool(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api.searchSchool(baseHeaderMap(), mBody.toRequestBody())
        }, mSearchSchool )
    }
}
