package com.bralerix.youth.mvvm.api;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;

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
}
