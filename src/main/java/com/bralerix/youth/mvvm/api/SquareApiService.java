package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.comment.CommentListModel;
import com.bralerix.youth.model.comment.CommentModel;
import com.bralerix.youth.model.comment.UserMessageModel;
import com.bralerix.youth.model.square.ConfigLinkModel;
import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicEmojiModel;
import com.bralerix.youth.model.square.DynamicListModel;
import com.bralerix.youth.model.square.DynamicPublishModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.model.square.EmojiAddResultModel;
import com.bralerix.youth.model.square.LabelDetailModel;
import com.bralerix.youth.model.square.LinkInfoModel;
import com.bralerix.youth.model.square.MoodEmojiCategoryModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.square.SquareShakeModel;
import com.bralerix.youth.model.square.UserJoinGroupModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 广场动态：动态、评论、表情、标签、互动消息
 */
public interface SquareApiService {

    /**
     * 发布动态 {content, type, imog, labelList, city, location, weather, link, visableRange, clipContent,
     * files: [{fileUrl, fileType, orderNo, width, height, duration}]}，返回发布的动态
     */
    @POST("dynamic/publish")
    Observable<BaseResponseBody<SquareDynamicModel>> publishDynamic(@Body RequestBody requestBody);

    /**
     * 广场动态列表 {feedType, lastId, pageSize, ageGroup}：feedType 2 只看好友，lastId 0 为第一页
     */
    @POST("dynamic/list")
    Observable<BaseResponseBody<DynamicListModel>> getDynamicList(@Body RequestBody requestBody);

    /**
     * 把自己的小组（type 1）或连麦房（type 0）邀请发到广场 {id, type}
     */
    @POST("dynamic/shareInvite")
    Observable<BaseResponseBody<BaseNullModel>> shareInvite(@Body RequestBody requestBody);

    /**
     * 标签下的动态 {label, lastId, pageSize}
     */
    @POST("dynamic/labelList")
    Observable<BaseResponseBody<DynamicListModel>> getLabelDynamics(@Body RequestBody requestBody);

    /**
     * 小组成员的动态 {groupId, lastId, pageSize}
     */
    @POST("dynamic/groupList")
    Observable<BaseResponseBody<DynamicListModel>> getGroupDynamics(@Body RequestBody requestBody);

    /**
     * 动态详情 {dynamicId}
     */
    @POST("dynamic/detail")
    Observable<BaseResponseBody<SquareDynamicModel>> getDynamicDetail(@Body RequestBody requestBody);

    /**
     * 删除自己的动态 {dynamicId}
     */
    @POST("dynamic/delete")
    Observable<BaseResponseBody<BaseNullModel>> deleteDynamic(@Body RequestBody requestBody);

    /**
     * 修改可见范围 {dynamicId, visableRange}：0 广场可见，1 主页可见，2 仅自己可见
     */
    @POST("dynamic/updateVisible")
    Observable<BaseResponseBody<BaseNullModel>> updateVisibility(@Body RequestBody requestBody);

    /**
     * 不喜欢这条动态 {dynamicId}，之后的列表里不再出现
     */
    @POST("dynamic/notLike")
    Observable<BaseResponseBody<BaseNullModel>> notLike(@Body RequestBody requestBody);

    /**
     * 语音、视频播放一次 {dynamicId}
     */
    @POST("dynamic/play")
    Observable<BaseResponseBody<BaseNullModel>> addPlayCount(@Body RequestBody requestBody);

    /**
     * 看过一条动态 {dynamicId}
     */
    @POST("dynamic/viewed")
    Observable<BaseResponseBody<BaseNullModel>> markViewed(@Body RequestBody requestBody);

    /**
     * 广场顶部的推荐 {feedType}
     */
    @POST("dynamic/topList")
    Observable<BaseResponseBody<List<DynamicSquareTopModel>>> getTopList(@Body RequestBody requestBody);

    /**
     * 某个用户的顶部推荐 {userId}
     */
    @POST("dynamic/userTop")
    Observable<BaseResponseBody<List<DynamicSquareTopModel>>> getUserTop(@Body RequestBody requestBody);

    /**
     * 好友的视频动态，按人分组 {}
     */
    @POST("dynamic/friendVideos")
    Observable<BaseResponseBody<List<DyFriendVideoModel>>> getFriendVideos(@Body RequestBody requestBody);

    /**
     * 小组成员的视频动态，按人分组 {groupId}
     */
    @POST("dynamic/groupVideos")
    Observable<BaseResponseBody<List<DyFriendVideoModel>>> getGroupVideos(@Body RequestBody requestBody);

    /**
     * 用户所在的小组 {userId}
     */
    @POST("dynamic/userGroup")
    Observable<BaseResponseBody<UserJoinGroupModel>> getUserGroup(@Body RequestBody requestBody);

    /**
     * 摇一摇遇见一个发过动态的人 {}
     */
    @POST("dynamic/shake")
    Observable<BaseResponseBody<SquareShakeModel>> shake(@Body RequestBody requestBody);

    /**
     * 发布页的提示与标签 {label}
     */
    @POST("dynamic/publishConfig")
    Observable<BaseResponseBody<DynamicPublishModel>> getPublishConfig(@Body RequestBody requestBody);

    /**
     * 发布页可选的心情 {}
     */
    @POST("dynamic/moodList")
    Observable<BaseResponseBody<List<DynamicEmojiModel>>> getMoodList(@Body RequestBody requestBody);

    /**
     * 发布前检查文字 {content, labelList}
     */
    @POST("dynamic/checkContent")
    Observable<BaseResponseBody<BaseNullModel>> checkContent(@Body RequestBody requestBody);

    /**
     * 可添加的链接说明 {}
     */
    @POST("dynamic/configLinks")
    Observable<BaseResponseBody<List<ConfigLinkModel>>> getConfigLinks(@Body RequestBody requestBody);

    /**
     * 解析链接 {link}
     */
    @POST("dynamic/parseLink")
    Observable<BaseResponseBody<LinkInfoModel>> parseLink(@Body RequestBody requestBody);

    /**
     * 标签详情 {label}
     */
    @POST("label/detail")
    Observable<BaseResponseBody<LabelDetailModel>> getLabelDetail(@Body RequestBody requestBody);

    /**
     * 关注标签 {label}
     */
    @POST("label/follow")
    Observable<BaseResponseBody<BaseNullModel>> followLabel(@Body RequestBody requestBody);

    /**
     * 取消关注标签 {label}
     */
    @POST("label/unfollow")
    Observable<BaseResponseBody<BaseNullModel>> unfollowLabel(@Body RequestBody requestBody);

    /**
     * 推荐标签，每次换一批 {}
     */
    @POST("label/recommend")
    Observable<BaseResponseBody<List<String>>> getRecommendLabels(@Body RequestBody requestBody);

    /**
     * 搜索标签 {keyword}
     */
    @POST("label/search")
    Observable<BaseResponseBody<List<String>>> searchLabels(@Body RequestBody requestBody);

    /**
     * 某个年龄段的热门标签 {ageGroup}
     */
    @POST("label/hotList")
    Observable<BaseResponseBody<List<String>>> getHotLabels(@Body RequestBody requestBody);

    /**
     * 给动态点表情 {dynamicId, emojiId}
     */
    @POST("emoji/add")
    Observable<BaseResponseBody<EmojiAddResultModel>> addEmoji(@Body RequestBody requestBody);

    /**
     * 取消表情 {dynamicId, emojiId}
     */
    @POST("emoji/cancel")
    Observable<BaseResponseBody<EmojiAddResultModel>> cancelEmoji(@Body RequestBody requestBody);

    /**
     * 表情面板的分类 {}
     */
    @POST("emoji/categories")
    Observable<BaseResponseBody<List<MoodEmojiCategoryModel>>> getEmojiCategories(@Body RequestBody requestBody);

    /**
     * 最近用过的表情 {}
     */
    @POST("emoji/recent")
    Observable<BaseResponseBody<MoodEmojiCategoryModel>> getRecentEmojis(@Body RequestBody requestBody);

    /**
     * 一级评论 {dynamicId, lastId, pageSize}
     */
    @POST("comment/list")
    Observable<BaseResponseBody<CommentListModel>> getComments(@Body RequestBody requestBody);

    /**
     * 一条评论下的回复 {dynamicId, parentCmtId, lastId, pageSize}
     */
    @POST("comment/subList")
    Observable<BaseResponseBody<CommentListModel>> getSubComments(@Body RequestBody requestBody);

    /**
     * 某人的一条评论和它所在的楼 {dynamicId, userId, cmtId}：第一条是楼主评论
     */
    @POST("comment/thread")
    Observable<BaseResponseBody<List<CommentModel>>> getCommentThread(@Body RequestBody requestBody);

    /**
     * 发表评论，参数为 CommentCreateModel
     */
    @POST("comment/create")
    Observable<BaseResponseBody<CommentModel>> createComment(@Body RequestBody requestBody);

    /**
     * 删除评论 {dynamicId, cmtId}
     */
    @POST("comment/delete")
    Observable<BaseResponseBody<BaseNullModel>> deleteComment(@Body RequestBody requestBody);

    /**
     * 点赞评论 {dynamicId, cmtId}
     */
    @POST("comment/like")
    Observable<BaseResponseBody<BaseNullModel>> likeComment(@Body RequestBody requestBody);

    /**
     * 取消点赞评论 {dynamicId, cmtId}
     */
    @POST("comment/unlike")
    Observable<BaseResponseBody<BaseNullModel>> unlikeComment(@Body RequestBody requestBody);

    /**
     * 我赞过的动态 {pageIndex, pageSize}，pageIndex 从 0 开始
     */
    @POST("interact/likedList")
    Observable<BaseResponseBody<List<SquareDynamicModel>>> getLikedDynamics(@Body RequestBody requestBody);

    /**
     * 我评论过的动态 {pageIndex, pageSize}
     */
    @POST("interact/commentedList")
    Observable<BaseResponseBody<List<SquareDynamicModel>>> getCommentedDynamics(@Body RequestBody requestBody);

    /**
     * 互动消息 {pageIndex, pageSize}
     */
    @POST("interact/messages")
    Observable<BaseResponseBody<List<UserMessageModel>>> getMessages(@Body RequestBody requestBody);

    /**
     * 一条点赞消息里的每个人 {messageId, pageIndex, pageSize}
     */
    @POST("interact/likeUsers")
    Observable<BaseResponseBody<List<UserMessageModel>>> getLikeUsers(@Body RequestBody requestBody);

    /**
     * 删除互动消息 {messageId}
     */
    @POST("interact/deleteMessage")
    Observable<BaseResponseBody<BaseNullModel>> deleteMessage(@Body RequestBody requestBody);
}
