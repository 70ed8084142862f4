/*
 * Sends chat-related requests to the server and publishes each reply through a LiveData field for
 * the UI to observe. The requests cover another user's profile, blacklist setting and checks,
 * group activities and members, group edit, dissolve and exit, joined groups, activity sign-up,
 * and follow or unfollow. Each public method turns its HashMap body into a request body with
 * toRequestBody and pairs it with baseHeaderMap headers. It then passes a lambda calling
 * HttpRequestClient.api to request, along with the target field. The calls share no state beyond
 * these fields and need no set order.
 */
package com.bralerix.youth.viewmodel

import androidx.lifecycle.MutableLiveData
import com.bralerix.youth.base.BaseViewModel
import com.bralerix.youth.entity.ActivityListEntity
import com.bralerix.youth.entity.BaseListEntity
import com.bralerix.youth.entity.CreateActivityResultModel
import com.bralerix.youth.entity.JoinedGroupChatEntity
import com.bralerix.youth.entity.userInfo.OtherUserInfoEntity
import com.bralerix.youth.extend.baseHeaderMap
import com.bralerix.youth.extend.request
import com.bralerix.youth.extend.toRequestBody
import com.bralerix.youth.network.ApiResponse
import com.bralerix.youth.network.HttpRequestClient

class ChatViewModel :BaseViewModel(){

    /**
     * Each field is written by exactly one method below, so an observer of a field sees only the
     * outcomes of that call.
     */
    val mOtherUserInfo = MutableLiveData<ApiResponse<OtherUserInfoEntity>>()
    val mSetBlackList = MutableLiveData<ApiResponse<String>>()
    val mCheckBlackList = MutableLiveData<ApiResponse<Int>>()
    val mChatGroupActivityList = MutableLiveData<ApiResponse<ActivityListEntity>>() //群聊活动
    val mChatGroupMembers = MutableLiveData<ApiResponse<BaseListEntity<OtherUserInfoEntity>>>() //群聊成员
    val mChatGroupInfoUpdate = MutableLiveData<ApiResponse<String>>() //编辑群聊信息
    val mChatGroupDestroy = MutableLiveData<ApiResponse<Int>>()//解散群组
    val mChatGroupExit = MutableLiveData<ApiResponse<Int>>()//退出群组
    val mChatGroupJoined = MutableLiveData<ApiResponse<JoinedGroupChatEntity>>()//获取已加入群组列表
    val mJoinAction = MutableLiveData<ApiResponse<CreateActivityResultModel>>() // 群聊报名
    /**
     * Unlike the val fields above, this one is a var; assigning a new MutableLiveData would leave
     * observers attached to the old instance, and they would stop receiving results.
     */
    var mUserFollow: MutableLiveData<ApiResponse<String>> = MutableLiveData() //用户关注
    var mUserFollowDelete: MutableLiveData<ApiResponse<String>> = MutableLiveData() //取消关注


    /**
     * 获取他人资料
     */
    fun getOtherUserInfo(mBody:HashMap<String, Any>){
        // The call is wrapped in a lambda rather than run here, so request controls when it
        // executes; baseHeaderMap() is evaluated inside it, at the time the request actually runs.
        request({
            HttpRequestClient.api.getOtherUserInfo(baseHeaderMap(), mBody.toRequestBody())
        }, mOtherUserInfo,true,true)
    }

    /**
     * 设置黑名单
     */
    fun setBlackList(mBody:HashMap<String, Any>){
        request({
            HttpRequestClient.api.setBlackList(baseHeaderMap(), mBody.toRequestBody())
        }, mSetBlackList,true,true)
    }
    /**
     * 检测黑名单
     */
    fun checkBlackList(mBody:HashMap<String, Any>){
        request({
            HttpRequestClient.api.checkBlackList(baseHeaderMap(), mBody.toRequestBody())
        }, mCheckBlackList,true,true)
    }
    /**
     *群聊活动列表
     */
    fun getChatGroupActivityList(mBody:HashMap<String, Any>):Unit{
        request({
            HttpRequestClient.api.getChatGroupActivityList(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupActivityList,true,true)
    }
    /**
     *群聊成员
     */
    fun getChatGroupMembers(mBody:HashMap<String, Any>):Unit{
        request({
            HttpRequestClient.api.getChatGroupMembers(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupMembers,true,true)
    }
    /**
     *编辑群聊
     */
    fun chatGroupInfoUpdate(mBody:HashMap<String, Any>):Unit{
        request({
            HttpRequestClient.api.chatGroupInfoUpdate(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupInfoUpdate,true,true)
    }
    /**
     *解散群组
     */
    fun chatGroupDestroy(mBody:HashMap<String, Any>):Unit{
        // Dissolve, exit, joined-list and follow calls pass false as the last request argument
        // where the others pass true; what that flag changes is decided inside request.
        request({
            HttpRequestClient.api.chatGroupDestroy(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupDestroy,true,false)
    }
    /**
     * 退出群聊
     */
    fun chatGroupExit(mBody:HashMap<String, Any>):Unit{
        request({
            HttpRequestClient.api.chatGroupExit(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupExit,true,false)
    }
    /**
     * 获取已加入群组列表
     */
    fun chatGroupJoined(mBody:HashMap<String, Any>):Unit{
        request({
            HttpRequestClient.api.chatGroupJoined(baseHeaderMap(), mBody.toRequestBody())
        }, mChatGroupJoined,true,false)
    }
    /**
     * 群聊报名
     */
    fun enterActivityByListId(mBody: HashMap<String, Any>) {
        request({
            HttpRequestClient.api.joinActivityByListId(baseHeaderMap(), mBody.toRequestBody())
        }, mJoinAction, true, true)
    }


    /**
     * 关注用户
     */
    fun userFollow(mBody: HashMap<String, Any>) {
        // Same wrapping as above, written on one line; the reply goes to mUserFollow.
        request({ HttpRequestClient.api.userFollow(baseHeaderMap(), mBody.toRequestBody()) }, mUserFollow, true, false)
    }

    /**
     * 取消关注用户
     */
    fun userFollowDelete(mBody: HashMap<String, Any>) {
        request({ HttpRequestClient.api.userFollowDelete(baseHeaderMap(), mBody.toRequestBody()) }, mUserFollowDelete, true, false)
    }
}
