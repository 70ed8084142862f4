package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.NewMsgModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;
import com.bralerix.youth.model.person_center.PersonDynamicListNewModel;
import com.bralerix.youth.model.setting.SubscribeCommentModel;
import com.bx.core.model.PersonTagServiceModel;
import com.bralerix.youth.model.person_center.PersonCityListModel;

import io.reactivex.Observable;

import java.util.List;

import norrator.hello.library.http.model.BaseResponseBody;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * 当前用户的资料与手机号
 */
public interface UserApiService {

    /**
     * 手机号已被其他账户绑定。这个错误码不弹提示，由界面弹出自己的对话框
     */
    int CODE_PHONE_BOUND = -18;

    /**
     * 修改资料，参数为 UpdateInfoModel 里不为空的字段
     */
    @POST("user/updateInfo")
    Observable<BaseResponseBody<BaseNullModel>> updateInfo(@Body RequestBody requestBody);

    /**
     * 摇一摇 {type, gender}：type 1 摇昵称，2 摇头像
     */
    @POST("user/shake")
    Observable<BaseResponseBody<ShakeModel>> shake(@Body RequestBody requestBody);

    /**
     * 年龄段列表
     */
    @POST("user/ageGroupList")
    Observable<BaseResponseBody<List<UserAgeGroupModel>>> getAgeGroupList(@Body RequestBody requestBody);

    /**
     * 省份和城市列表
     */
    @POST("user/cityList")
    Observable<BaseResponseBody<List<PersonCityListModel>>> getCityList(@Body RequestBody requestBody);

    /**
     * 设置年龄段 {ageGroupId}，返回年龄段类型
     */
    @POST("user/updateAgeGroup")
    Observable<BaseResponseBody<PersonAgeGroupModel>> updateAgeGroup(@Body RequestBody requestBody);

    /**
     * 检查手机号能否绑定 {phone}
     */
    @POST("user/checkPhone")
    Observable<BaseResponseBody<BaseNullModel>> checkPhone(@Body RequestBody requestBody);

    /**
     * 绑定手机号 {phone, code}
     */
    @POST("user/bindPhone")
    Observable<BaseResponseBody<BaseNullModel>> bindPhone(@Body RequestBody requestBody);

    /**
     * 用户详情 {userId}，userId 为空时是自己
     */
    @POST("user/detail")
    Observable<BaseResponseBody<UserDetailInfoModel>> getUserDetail(@Body RequestBody requestBody);

    /**
     * 登录云信后刷新自己的活跃时间
     */
    @POST("user/refresh")
    Observable<BaseResponseBody<BaseNullModel>> refresh(@Body RequestBody requestBody);

    /**
     * 上传位置 {latitude, longitude, city}
     */
    @POST("user/location")
    Observable<BaseResponseBody<BaseNullModel>> uploadLocation(@Body RequestBody requestBody);

    /**
     * 新消息提醒设置 -> NewMsgModel {dynamicPushType, receiveMessageType}
     */
    @POST("user/newMsg")
    Observable<BaseResponseBody<NewMsgModel>> getNewMsg(@Body RequestBody requestBody);

    /**
     * 修改好友动态提醒 {dynamicPushType}：0 不提醒，1 每天 22:30
     */
    @POST("user/updatePushType")
    Observable<BaseResponseBody<BaseNullModel>> updatePushType(@Body RequestBody requestBody);

    /**
     * 注销账号，之后该账号不能再登录
     */
    @POST("user/logoff")
    Observable<BaseResponseBody<BaseNullModel>> logoff(@Body RequestBody requestBody);

    /**
     * 搜索大学名称 {key} -> 包含关键字的大学名
     */
    @POST("user/searchCollege")
    Observable<BaseResponseBody<List<String>>> searchCollege(@Body RequestBody requestBody);

    /**
     * 破冰问题的推荐 -> 问题文字
     */
    @POST("user/iceQuestions")
    Observable<BaseResponseBody<List<String>>> getIceQuestions(@Body RequestBody requestBody);

    /**
     * 性格标签的分组 -> [PersonTagServiceModel {code, codeValue, list}]
     */
    @POST("user/tagGroups")
    Observable<BaseResponseBody<List<PersonTagServiceModel>>> getTagGroups(@Body RequestBody requestBody);

    /**
     * 在某个分组里自建标签 {code, name} -> 新标签
     */
    @POST("user/addTag")
    Observable<BaseResponseBody<PersonTagServiceModel.ListBean>> addTag(@Body RequestBody requestBody);

    /**
     * 保存自己的性格标签 {tagList: [{name, tagCode, codeValue, self}]}
     */
    @POST("user/updateTags")
    Observable<BaseResponseBody<BaseNullModel>> updateTags(@Body RequestBody requestBody);

    /**
     * 个人页的动态 {userId, label, pageIndex, pageSize}，按天分组，新的在前；label 为空时不限标签
     */
    @POST("dynamic/userList")
    Observable<BaseResponseBody<PersonDynamicListNewModel>> getPersonDynamics(@Body RequestBody requestBody);

    /**
     * 设置页关注公众号、应用市场好评奖励的领取状态 -> SubscribeCommentModel {isSubscribe, isComment}
     */
    @POST("setting/subscribeComment")
    Observable<BaseResponseBody<SubscribeCommentModel>> getSubscribeComment(@Body RequestBody requestBody);

    /**
     * 领取奖励 {type}：follow 关注公众号，commend 应用市场好评；每种只能领一次，返回 type
     */
    @POST("setting/reward")
    Observable<BaseResponseBody<String>> requestReward(@Body RequestBody requestBody);

    /**
     * 提交学生证认证 {frontImg, backImg}（已上传的图片地址），提交后等待审核
     */
    @POST("user/studentAuth")
    Observable<BaseResponseBody<BaseNullModel>> submitStudentCard(@Body RequestBody requestBody);
}
