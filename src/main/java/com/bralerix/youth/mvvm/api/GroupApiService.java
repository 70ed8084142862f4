package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.CreateGroupModel;
import com.bralerix.youth.model.group.GroupApplyModel;
import com.bralerix.youth.model.group.GroupDesModel;
import com.bralerix.youth.model.group.GroupJoinResultModel;
import com.bralerix.youth.model.group.GroupMemberListModel;
import com.bralerix.youth.model.group.GroupNoticeModel;
import com.bralerix.youth.model.group.GroupRankListModel;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.model.group.GroupTransitionModel;
import com.bralerix.youth.model.find_team.FindTeamModel;
import com.bralerix.youth.model.team.EncourageResultModel;
import com.bralerix.youth.model.team.LearnStatusModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.model.team.TeamListModel;
import com.bralerix.youth.model.team.TeamRedDotModel;
import com.bralerix.youth.model.team.TeamShortModel;
import com.bralerix.youth.model.team.TeamTabModel;
import com.bralerix.youth.model.team.TeamUnLoginMemberModel;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.model.share_info.ShareInfoModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 小组：创建、资料与设置、成员、申请、排行、举报
 */
public interface GroupApiService {

    /**
     * 创建小组时可选的主题
     */
    @POST("group/themes")
    Observable<BaseResponseBody<CreateGroupModel>> getThemes(@Body RequestBody requestBody);

    /**
     * 创建小组页的说明：聊天示例、学习说明、创建所需音符
     */
    @POST("group/des")
    Observable<BaseResponseBody<GroupDesModel>> getGroupDes(@Body RequestBody requestBody);

    /**
     * 主题下可选的小组标签 {themeId}
     */
    @POST("group/tags")
    Observable<BaseResponseBody<List<String>>> getTags(@Body RequestBody requestBody);

    /**
     * 主题的默认封面 {themeId}，返回图片地址
     */
    @POST("group/cover")
    Observable<BaseResponseBody<String>> getCover(@Body RequestBody requestBody);

    /**
     * 创建小组 {name, icon, themeId, type, labels, joinMode, groupTag}
     */
    @POST("group/create")
    Observable<BaseResponseBody<TeamInfoModel>> createGroup(@Body RequestBody requestBody);

    /**
     * 小组设置页的资料 {groupId}
     */
    @POST("group/setting")
    Observable<BaseResponseBody<GroupSettingModel>> getSetting(@Body RequestBody requestBody);

    /**
     * 修改小组 {groupId} 和要改的字段：name、icon、groupTag、info、notice、joinMode、open、dayRankNotice、weekRankNotice
     */
    @POST("group/update")
    Observable<BaseResponseBody<BaseNullModel>> updateGroup(@Body RequestBody requestBody);

    /**
     * 小组公告与介绍 {groupId}
     */
    @POST("group/notice")
    Observable<BaseResponseBody<GroupNoticeModel>> getNotice(@Body RequestBody requestBody);

    /**
     * 退出小组 {groupId}；组长不能退出，只能解散
     */
    @POST("group/leave")
    Observable<BaseResponseBody<BaseNullModel>> leaveGroup(@Body RequestBody requestBody);

    /**
     * 一次退出多个小组 {groupIds}；其中有自己是组长的小组时整体失败
     */
    @POST("group/leaveList")
    Observable<BaseResponseBody<BaseNullModel>> leaveGroups(@Body RequestBody requestBody);

    /**
     * 成员列表 {groupId, pageIndex, pageSize, sortType}：sortType 0 按加入时间，1 按今日学习时长
     */
    @POST("group/members")
    Observable<BaseResponseBody<GroupMemberListModel>> getMembers(@Body RequestBody requestBody);

    /**
     * 移出成员 {groupId, userId}
     */
    @POST("group/removeMember")
    Observable<BaseResponseBody<BaseNullModel>> removeMember(@Body RequestBody requestBody);

    /**
     * 移出成员并不许再申请加入 {groupId, userId}
     */
    @POST("group/blacklistMember")
    Observable<BaseResponseBody<BaseNullModel>> blacklistMember(@Body RequestBody requestBody);

    /**
     * 给成员设置称号 {groupId, userId, designation}
     */
    @POST("group/designation")
    Observable<BaseResponseBody<BaseNullModel>> updateDesignation(@Body RequestBody requestBody);

    /**
     * 设为副组长 {groupId, userId}
     */
    @POST("group/setDeputy")
    Observable<BaseResponseBody<BaseNullModel>> setDeputy(@Body RequestBody requestBody);

    /**
     * 取消副组长 {groupId, userId}
     */
    @POST("group/removeDeputy")
    Observable<BaseResponseBody<BaseNullModel>> removeDeputy(@Body RequestBody requestBody);

    /**
     * 加入申请列表 {groupId, pageIndex}
     */
    @POST("group/applyList")
    Observable<BaseResponseBody<List<GroupApplyModel>>> getApplyList(@Body RequestBody requestBody);

    /**
     * 同意加入申请 {groupId, userId}
     */
    @POST("group/agreeApply")
    Observable<BaseResponseBody<BaseNullModel>> agreeApply(@Body RequestBody requestBody);

    /**
     * 忽略加入申请 {groupId, userId}
     */
    @POST("group/deleteApply")
    Observable<BaseResponseBody<BaseNullModel>> deleteApply(@Body RequestBody requestBody);

    /**
     * 组内今日排行 {groupId, pageIndex, pageSize}
     */
    @POST("group/dayRank")
    Observable<BaseResponseBody<GroupRankListModel>> getDayRank(@Body RequestBody requestBody);

    /**
     * 同主题小组的本周排行 {groupId, themeId, pageIndex, pageSize}
     */
    @POST("group/weekRank")
    Observable<BaseResponseBody<GroupRankListModel>> getWeekRank(@Body RequestBody requestBody);

    /**
     * 举报小组 {groupId, content, images, reason}
     */
    @POST("group/report")
    Observable<BaseResponseBody<BaseNullModel>> reportGroup(@Body RequestBody requestBody);

    /**
     * 解散小组 {groupId}，只有组长可以
     */
    @POST("group/disband")
    Observable<BaseResponseBody<BaseNullModel>> disbandGroup(@Body RequestBody requestBody);

    /**
     * 按名称或小组号搜索公开的小组 {keyword, lastId, pageSize}，lastId 为上一页最后一个小组，0 为第一页
     */
    @POST("group/search")
    Observable<BaseResponseBody<TeamListModel>> searchGroups(@Body RequestBody requestBody);

    /**
     * 找小组的列表 {type, page, pageSize}：type 0 推荐，1 最新，3 学习，4 闲聊
     */
    @POST("group/list")
    Observable<BaseResponseBody<FindTeamModel>> getGroupList(@Body RequestBody requestBody);

    /**
     * 用户加入的小组 {userId, pageIndex, pageSize}
     */
    @POST("group/userGroups")
    Observable<BaseResponseBody<List<TeamInfoModel>>> getUserGroups(@Body RequestBody requestBody);

    /**
     * 小组页的分类标签
     */
    @POST("group/tabs")
    Observable<BaseResponseBody<List<TeamTabModel>>> getTabs(@Body RequestBody requestBody);

    /**
     * 分享小组用的简要资料 {groupId}
     */
    @POST("group/shareInfo")
    Observable<BaseResponseBody<TeamShortModel>> getShareInfo(@Body RequestBody requestBody);

    /**
     * 小组的红点 {groupId}：待处理的加入申请数
     */
    @POST("group/redDot")
    Observable<BaseResponseBody<TeamRedDotModel>> getRedDot(@Body RequestBody requestBody);

    /**
     * 多日没有来过小组的成员 {groupId}，给组长清理用
     */
    @POST("group/inactiveMembers")
    Observable<BaseResponseBody<List<TeamUnLoginMemberModel>>> getInactiveMembers(@Body RequestBody requestBody);

    /**
     * 小组详情页的资料 {groupId}：status 1 已申请，2 已加入，3 需填写理由申请，其他可直接加入；小组不存在时错误码 -22
     */
    @POST("group/info")
    Observable<BaseResponseBody<GroupTransitionModel>> getGroupInfo(@Body RequestBody requestBody);

    /**
     * 加入小组 {groupId, fromType, fromUserId, reason}：flag 为 true 时小组需要审核，还要向群发出申请
     */
    @POST("group/join")
    Observable<BaseResponseBody<GroupJoinResultModel>> joinGroup(@Body RequestBody requestBody);

    /**
     * 一次移出多名成员 {groupId, userIds}
     */
    @POST("group/removeMembers")
    Observable<BaseResponseBody<BaseNullModel>> removeMembers(@Body RequestBody requestBody);

    /**
     * 当前用户正在学习的小组（learning 为小组 id）
     */
    @POST("group/learnStatus")
    Observable<BaseResponseBody<LearnStatusModel>> getLearnStatus(@Body RequestBody requestBody);

    /**
     * 给组员加油 {userId, type}：type 1 来自小组里的学习经历消息
     */
    @POST("group/encourage")
    Observable<BaseResponseBody<EncourageResultModel>> encourage(@Body RequestBody requestBody);

    /**
     * 剪贴板里的分享口令 {number, type, uuid}：type 0 连麦房、1 小组，uuid 是分享人的 Youth 号
     */
    @POST("group/shareCode")
    Observable<BaseResponseBody<ShareInfoModel>> getShareCodeInfo(@Body RequestBody requestBody);

    /**
     * 自己好几天没来过的小组
     */
    @POST("group/inactiveList")
    Observable<BaseResponseBody<List<ActiveGroupRecommendModel.ListBean>>> getInactiveGroups(@Body RequestBody requestBody);

    /**
     * 推荐的活跃小组
     */
    @POST("group/activeRecommend")
    Observable<BaseResponseBody<ActiveGroupRecommendModel>> getActiveRecommend(@Body RequestBody requestBody);
}
