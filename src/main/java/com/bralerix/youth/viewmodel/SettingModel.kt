/*
 * Runs account, app-configuration, blacklist and feedback calls, each handing request a lambda for
 * one HttpRequestClient.api endpoint and a LiveData that receives its ApiResponse. Calls made for
 * the user send baseHeaderMap(), and those with parameters also turn the caller's map into a body
 * with toRequestBody. Screens observe the LiveData fields and then call the matching method, and
 * these calls need no set order.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.AppConfigsEntity
import com.bralerix.youth.entity.BlackListEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient
import java.util.HashMap

/**
 * Describe : 我的
 */
class SettingModel : BaseViewModel() {

    val mLogout = MutableLiveData<ApiResponse<String>>()  /** 退出登录 **/
    val mDeleteAccount = MutableLiveData<ApiResponse<String>>()  /** 注销账号 **/

    /**
     * Unlike the other fields this one is var, so the holder can be replaced, and an observer
     * still attached to the old instance would then miss later results.
     */
    var mAppConfigs = MutableLiveData<ApiResponse<AppConfigsEntity>>() /** 获取应用配置信息 **/

    val mBlackList = MutableLiveData<ApiResponse<BlackListEntity>>() /** 获取黑名单列表 **/
    val mSetBlackList = MutableLiveData<ApiResponse<String>>() /** 添加,删除到黑名单 **/
    val mFeedbackSuggestion = MutableLiveData<ApiResponse<String>>() /** 意见反馈 **/


    /** 退出登录
     *
     */
    fun logout() {
        request(
            { HttpRequestClient.api.logout(baseHeaderMap()) },
            mLogout, true, false
        )
    }

    /** 注销账号
     *
     */
    fun deleteAccount() {
        request(
            { HttpRequestClient.api.deleteAccount(baseHeaderMap()) },
            mDeleteAccount, true, false
        )
    }

    /** 应用配置信息
     *
     */
    fun getAppConfigs() {
        // Sends no header map and passes one flag fewer to request than the other calls do.
        request(
            { HttpRequestClient.api.getAppConfigs() },
            mAppConfigs, false
        )
    }

    fun feedbackSuggestion(mBody:HashMap<String,Any>) {
        request(
            { HttpRequestClient.api.feedbackSuggestion(baseHeaderMap(), toRequestBody(mBody)) },
            mFeedbackSuggestion, true, true
        )
    }

    fun getBlackList(mBody:HashMap<String,Any>) {
        request(
            { HttpRequestClient.api.getUserBlackList(baseHeaderMap(), toRequestBody(mBody)) },
            mBlackList, true, true
        )
    }

    fun setBlackList(mBody:HashMap<String,Any>) {
        request(
            { HttpRequestClient.api.setBlackList(baseHeaderMap(), toRequestBody(mBody)) },
            mSetBlackList, true, true
        )
    }
}
