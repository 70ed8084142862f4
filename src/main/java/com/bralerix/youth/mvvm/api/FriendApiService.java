package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.AllFriendListModel;
import com.bralerix.youth.model.friend.FriendApplyCountModel;
import com.bralerix.youth.model.friend.FriendApplyListModel;
import com.bralerix.youth.model.friend.FriendExtraInfoModel;
import com.bralerix.youth.model.friend.FriendIceQuesModel;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.model.friend.FriendLockedModel;
import com.bralerix.youth.model.friend.FriendRelationModel;
import com.bralerix.youth.model.friend.FriendSelectListModel;
import com.bralerix.youth.model.friend.FriendTogetherModel;
import com.bralerix.youth.model.friend.P2PCanSendMsgModel;
import com.bralerix.youth.model.friend.RecommendUserListModel;
import com.bralerix.youth.model.person_center.PersonBlackListModel;
import com.bralerix.youth.model.person_center.PersonFriendModel;
import com.bralerix.youth.model.team.TeamListAndOnlineFriendListModel;
import com.netease.nim.uikit.api.model.server.ChatStatusModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 好友、好友申请与举报
 */
public interface FriendApiService {

    /**
     * 申请加好友 {userId, content, contentType(0 文字 1 语音), duration, question, fromType, groupId, sayHi}
     */
    @POST("friend/apply")
    Observable<BaseResponseBody<BaseNullModel>> apply(@Body RequestBody requestBody);

    /**
     * 收到的好友申请 {lastId, pageSize}
     */
    @POST("friend/applyList")
    Observable<BaseResponseBody<FriendApplyListModel>> getApplyList(@Body RequestBody requestBody);

    /**
     * 同意申请 {userId}，返回剩下的未处理申请数
     */
    @POST("friend/agreeApply")
    Observable<BaseResponseBody<FriendApplyCountModel>> agreeApply(@Body RequestBody requestBody);

    /**
     * 忽略申请 {userId}
     */
    @POST("friend/ignoreApply")
    Observable<BaseResponseBody<FriendApplyCountModel>> ignoreApply(@Body RequestBody requestBody);

    /**
     * 删除一条申请消息 {id}
     */
    @POST("friend/deleteApply")
    Observable<BaseResponseBody<FriendApplyCountModel>> deleteApply(@Body RequestBody requestBody);

    /**
     * 未处理的申请数
     */
    @POST("friend/applyCount")
    Observable<BaseResponseBody<Integer>> getApplyCount(@Body RequestBody requestBody);

    /**
     * 我的好友
     */
    @POST("friend/list")
    Observable<BaseResponseBody<AllFriendListModel>> getFriendList(@Body RequestBody requestBody);

    /**
     * 可能认识的人（好友的好友）
     */
    @POST("friend/recommendList")
    Observable<BaseResponseBody<FriendListModel>> getRecommendList(@Body RequestBody requestBody);

    /**
     * 一页好友 {pageIndex, pageSize} -> FriendListModel {list}
     */
    @POST("friend/pageList")
    Observable<BaseResponseBody<FriendListModel>> getFriendPage(@Body RequestBody requestBody);

    /**
     * 某人的好友 {userId, lastId, pageSize} -> PersonFriendModel，带好友数、共同好友数
     */
    @POST("friend/userFriends")
    Observable<BaseResponseBody<PersonFriendModel>> getUserFriends(@Body RequestBody requestBody);

    /**
     * 可邀请进小组的好友 {groupId, pageIndex, pageSize}
     */
    @POST("friend/selectList")
    Observable<BaseResponseBody<FriendSelectListModel>> getSelectList(@Body RequestBody requestBody);

    /**
     * 好友的最新动态 {userIds}
     */
    @POST("friend/extraInfo")
    Observable<BaseResponseBody<FriendExtraInfoModel>> getExtraInfo(@Body RequestBody requestBody);

    /**
     * 正在小组里的好友
     */
    @POST("friend/together")
    Observable<BaseResponseBody<List<FriendTogetherModel>>> getTogetherList(@Body RequestBody requestBody);

    /**
     * 被冻结的好友
     */
    @POST("friend/lockedList")
    Observable<BaseResponseBody<List<FriendLockedModel>>> getLockedList(@Body RequestBody requestBody);

    /**
     * 移除好友 {userIds}
     */
    @POST("friend/removeFriends")
    Observable<BaseResponseBody<BaseNullModel>> removeFriends(@Body RequestBody requestBody);

    /**
     * 删除好友 {userId}
     */
    @POST("friend/delete")
    Observable<BaseResponseBody<BaseNullModel>> deleteFriend(@Body RequestBody requestBody);

    /**
     * 星标 {userId, starFlag}
     */
    @POST("friend/star")
    Observable<BaseResponseBody<BaseNullModel>> changeStar(@Body RequestBody requestBody);

    /**
     * 备注名 {userId, remark}
     */
    @POST("friend/remark")
    Observable<BaseResponseBody<BaseNullModel>> setRemark(@Body RequestBody requestBody);

    /**
     * 与对方的关系 {userId}
     */
    @POST("friend/relation")
    Observable<BaseResponseBody<FriendRelationModel>> getRelation(@Body RequestBody requestBody);

    /**
     * 关系提示已读 {userId}
     */
    @POST("friend/relationRead")
    Observable<BaseResponseBody<BaseNullModel>> markRelationRead(@Body RequestBody requestBody);

    /**
     * 标记好友关系 {userId, relation}
     */
    @POST("friend/setRelation")
    Observable<BaseResponseBody<BaseNullModel>> setRelation(@Body RequestBody requestBody);

    /**
     * 移除好友关系 {userId}
     */
    @POST("friend/removeRelation")
    Observable<BaseResponseBody<BaseNullModel>> removeRelation(@Body RequestBody requestBody);

    /**
     * 是否好友 {userId}：1 是，0 否
     */
    @POST("friend/isFriend")
    Observable<BaseResponseBody<Integer>> isFriend(@Body RequestBody requestBody);

    /**
     * 是否已拉黑对方 {userId}
     */
    @POST("friend/blackState")
    Observable<BaseResponseBody<Boolean>> getBlackState(@Body RequestBody requestBody);

    /**
     * 拉黑 {userId, fromType}
     */
    @POST("friend/black")
    Observable<BaseResponseBody<BaseNullModel>> black(@Body RequestBody requestBody);

    /**
     * 取消拉黑 {userId}，返回取消拉黑的用户 id
     */
    @POST("friend/unblack")
    Observable<BaseResponseBody<String>> unblack(@Body RequestBody requestBody);

    /**
     * 黑名单 {pageIndex, pageSize}
     */
    @POST("friend/blackList")
    Observable<BaseResponseBody<List<PersonBlackListModel>>> getBlackList(@Body RequestBody requestBody);

    /**
     * 能否给对方发消息 {userId}
     */
    @POST("friend/canSendMsg")
    Observable<BaseResponseBody<P2PCanSendMsgModel>> canSendMsg(@Body RequestBody requestBody);

    /**
     * 对方设置的加好友问题 {userId}
     */
    @POST("friend/question")
    Observable<BaseResponseBody<FriendIceQuesModel>> getQuestion(@Body RequestBody requestBody);

    /**
     * 分享对象：我的小组和在线好友
     */
    @POST("friend/shareList")
    Observable<BaseResponseBody<TeamListAndOnlineFriendListModel>> getShareList(@Body RequestBody requestBody);

    /**
     * 举报 {userId, reason, image, content, type, targetId}
     */
    @POST("friend/report")
    Observable<BaseResponseBody<BaseNullModel>> report(@Body RequestBody requestBody);

    /**
     * 单聊页顶部的提示 {userId, type}：对方被举报、好友被冻结
     */
    @POST("friend/chatStatus")
    Observable<BaseResponseBody<ChatStatusModel>> getChatStatus(@Body RequestBody requestBody);

    /**
     * 登录后推荐的好友（好友的好友）
     */
    @POST("friend/recommendList")
    Observable<BaseResponseBody<RecommendUserListModel>> getRecommendUsers(@Body RequestBody requestBody);

    /**
     * 按 Youth 号或手机号找人 {key} -> 用户 id，没有时为 0
     */
    @POST("friend/searchUser")
    Observable<BaseResponseBody<Long>> searchUser(@Body RequestBody requestBody);
}
