/*
 * Sends login, token, profile, SMS, update-check, config, room-check and protocol calls to the
 * server. Each call goes through the request extension, which takes a block that makes the
 * HttpRequestClient.api call and a MutableLiveData that receives the ApiResponse, so views get
 * results by observing these fields. Calls that need auth headers build them with baseHeaderMap,
 * and calls that send a body turn a HashMap into a request body with toRequestBody. Any trailing
 * booleans fill the same slots where getOSSAuth passes showLoading and cancelable.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.AppCheckUpdateEntity
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.entity.CheckRoomEntity
import com.bralerix.youth.entity.LaunchAppEntity
import com.bralerix.youth.entity.OSSAuthEntity
import com.bralerix.youth.entity.UserTokenEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient

class LoginViewModel : BaseViewModel() {
    var mOSSAuth = MutableLiveData<ApiResponse<OSSAuthEntity>>()
    /**
     * Shared by loginByGY and loginByCode, so an observer cannot tell which login produced a given
     * response.
     */
    var mLogin = MutableLiveData<ApiResponse<UserTokenEntity>>()
    var mRefreshToken = MutableLiveData<ApiResponse<UserTokenEntity>>()
    var mLaunchAppToHome = MutableLiveData<ApiResponse<LaunchAppEntity>>()
    var mLogout = MutableLiveData<ApiResponse<String>>()
    var mSendSms = MutableLiveData<ApiResponse<String>>()
    var mModifyPhone = MutableLiveData<ApiResponse<String>>()
    var mUpdateUser = MutableLiveData<ApiResponse<String>>()
    var mAppCheckUpdate = MutableLiveData<ApiResponse<AppCheckUpdateEntity>>()
    var mCheckLearnRoom = MutableLiveData<ApiResponse<CheckRoomEntity>>()
    var mAppConfigs = MutableLiveData<ApiResponse<AppConfigsEntity>>()

    /**
     * 获取OSS上传授权，并附带待上传的文件名和本地路径.
     * @param uploadFileName
     * @param localFilePath
     * @param showLoading
     * @param cancelable
     */
    fun getOSSAuth(
        uploadFileName: String,
        localFilePath: String,
        showLoading: Boolean = true,
        cancelable: Boolean = true
    ) {
        request(
            {
                // Waits on the Deferred inside the request block, so the file fields below are set
                // before the response reaches mOSSAuth.
                val response = HttpRequestClient.api.getOSSAuthAsync().await()
                // If data is null, the file name and path are dropped, and an observer gets a
                // response without them.
                response.data?.uploadFileName = uploadFileName
                response.data?.localFilePath = localFilePath

                return@request response
            }, mOSSAuth, showLoading, cancelable
        )
    }

    /**
     * GY登录.
     * @param mBody
     */
    fun loginByGY(mBody: HashMap<String, Any>) {
        // The false in the cancelable slot is also used by loginByCode and logout.
        request({ HttpRequestClient.api.loginByGY(toRequestBody(mBody)) }, mLogin, true, false)
    }


    /**
     * 根据验证码登录.
     * @param mBody
     */
    fun loginByCode(mBody: HashMap<String, Any>) {
        request(
            { HttpRequestClient.api.loginByCode(toRequestBody(mBody)) }, mLogin, true, false
        )
    }

    /**
     * 刷新token.
     */
    fun refreshToken() {
        // Passes no booleans, so loading and cancel behaviour come from request's defaults.
        request({
            HttpRequestClient.api.refreshToken(baseHeaderMap())
        }, mRefreshToken)
    }

    /**
     * 初始化接口.
     */
    fun launchAppToHome() {
        request({
            HttpRequestClient.api.launchAppToHome(baseHeaderMap())
        }, mLaunchAppToHome)
    }

    /**
     * 退出登录.
     */
    fun logout() {
        request(
            {
                HttpRequestClient.api.logout(
                    baseHeaderMap()
                )
            }, mLogout, true, false
        )
    }


    /**
     * 发送验证码.
     * @param mBody
     */
    fun sendSMS(mBody: HashMap<String, Any>) {
        request(
            {
                HttpRequestClient.api.sendSMS(
                    toRequestBody(
                        mBody
                    )
                )
            }, mSendSms, true, true
        )
    }

    /**
     * 更新资料.
     * @param mBody
     */
    fun updateUserInfo(
        mBody: HashMap<String, Any>, mHeader: HashMap<String, String>? = null
    ) {
        val map1: HashMap<String, String>
        // A null or empty header map falls back to baseHeaderMap, so passing an empty HashMap is
        // the same as passing none.
        map1 = if (mHeader == null || mHeader.isEmpty()) {
            baseHeaderMap()
        } else {
            mHeader
        }

        // map1 is worked out before request runs, so the block always uses the headers chosen when
        // updateUserInfo was called.
        request(
            {
                HttpRequestClient.api.updateUserInfo(
                    map1,
            toRequestBody(
                    mBody
                )
            )
            }, mUpdateUser, true, true
        )
    }

    /**
     * 修改手机号.
     * @param mBody
     */
    fun modifyPhone(mBody: HashMap<String, Any>) {
        request(
            {
                HttpRequestClient.api.modifyPhone(
                    baseHeaderMap(), toRequestBody(mBody)
                )
            }, mModifyPhone, true, true
        )
    }

    /**
     * App版本更新.
     * @param mBody
     */
    fun checkAppUpdate(mBody: HashMap<String, Any>) {
        // Only the showLoading slot is set to false here, and the cancelable slot keeps request's
        // default.
        request(
            { HttpRequestClient.api.checkAppUpdate(toRequestBody(mBody)) }, mAppCheckUpdate,
            false
        )
    }

    /**
     * 获取后台配置.
     */
    fun getAppConfigs() {
        request({
            HttpRequestClient.api.getAppConfigs()
        }, mAppConfigs, false)
    }

    /**
     * 检查学习房间.
     */
    fun checkLearnRoom() {
        request({
            HttpRequestClient.api.checkLearnRoom(
                baseHeaderMap()
            )
        }, mCheckLearnRoom, false)
    }
    /**
     * 同意协议.
     * @param mBody
     */
    fun agreeProtocol(mBody: HashMap<String, Any>) {
        // The LiveData slot is null, so no field here receives the agreeProtocol response.
        request({
            HttpRequestClient.api.agreeProtocol(
                baseHeaderMap(),
                toRequestBody(mBody)
            )
        },
            null, false)
    }
}
