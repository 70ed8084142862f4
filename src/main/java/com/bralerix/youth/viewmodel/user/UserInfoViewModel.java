package com.bralerix.youth.viewmodel.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;
import com.bralerix.youth.model.person_center.PersonBlackListModel;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.UserApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：当前用户的资料（注册步骤里的性别、头像、昵称、年龄段）和手机号绑定；用户详情；黑名单
 */
public class UserInfoViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> updateInfoResult = new MutableLiveData<>();

    private final MutableLiveData<ShakeModel> shakeResult = new MutableLiveData<>();

    private final MutableLiveData<List<UserAgeGroupModel>> ageGroups = new MutableLiveData<>();

    private final MutableLiveData<PersonAgeGroupModel> saveAgeResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> checkPhoneResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> bindPhoneResult = new MutableLiveData<>();

    private final MutableLiveData<UserDetailInfoModel> userDetailData = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> blackLiveData = new MutableLiveData<>();

    private final MutableLiveData<String> unblackLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<PersonBlackListModel>> blackList = new MutableLiveData<>();

    private UserApiService getApi() {
        return getService(UserApiService.class, HttpConfig.BASE_URL);
    }

    private FriendApiService getFriendApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 修改资料的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getUpdateInfoResult() {
        return updateInfoResult;
    }

    public void updateUserInfo(UpdateInfoModel model) {
        execute(getApi().updateInfo(getRequestBody(model)), new LiveDataCallback<>(updateInfoResult));
    }

    /**
     * 摇到结果时才有值；失败时只弹出服务端的提示
     */
    public LiveData<ShakeModel> getShakeResult() {
        return shakeResult;
    }

    /**
     * @param type   1 摇昵称，2 摇头像
     * @param gender 1 男，2 女
     */
    public void requestShake(int type, int gender) {
        execute(getApi().shake(getRequestBody(paramBuilder()
                .putParam("type", type)
                .putParam("gender", gender))), shakeResult::postValue);
    }

    /**
     * 年龄段列表，失败时为 null
     */
    public LiveData<List<UserAgeGroupModel>> getAgeGroups() {
        return ageGroups;
    }

    public void loadAgeGroups() {
        execute(getApi().getAgeGroupList(getDefaultRequestBody()), new LiveDataCallback<>(ageGroups));
    }

    /**
     * 设置年龄段的结果，失败时为 null
     */
    public LiveData<PersonAgeGroupModel> getSaveAgeResult() {
        return saveAgeResult;
    }

    public void saveAgeGroup(int ageGroupId) {
        execute(getApi().updateAgeGroup(getRequestBody(paramBuilder()
                .putParam("ageGroupId", ageGroupId))), new LiveDataCallback<>(saveAgeResult));
    }

    /**
     * 手机号可以绑定时有结果；已被其他账户绑定时为 null，其他失败只弹出提示
     */
    public LiveData<BaseNullModel> getCheckPhoneResult() {
        return checkPhoneResult;
    }

    public void checkPhone(String phone) {
        execute(getApi().checkPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone))), new LiveDataCallback<>(checkPhoneResult, UserApiService.CODE_PHONE_BOUND));
    }

    /**
     * 绑定成功时有结果；已被其他账户绑定时为 null，其他失败（如验证码错误）只弹出提示
     */
    public LiveData<BaseNullModel> getBindPhoneResult() {
        return bindPhoneResult;
    }

    public void bindPhone(String phone, String code) {
        execute(getApi().bindPhone(getRequestBody(paramBuilder()
                .putParam("phone", phone)
                .putParam("code", code))), new LiveDataCallback<>(bindPhoneResult, UserApiService.CODE_PHONE_BOUND));
    }

    /**
     * 用户详情，失败时为 null
     */
    public LiveData<UserDetailInfoModel> getUserDetailData() {
        return userDetailData;
    }

    public void loadUserDetail(String userId) {
        execute(getApi().getUserDetail(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(userDetailData));
    }

    /**
     * 拉黑成功时才有结果
     */
    public LiveData<BaseNullModel> getBlackLiveData() {
        return blackLiveData;
    }

    /**
     * @param fromType 1 聊天设置，2 用户主页
     */
    public void addToBlackList(String userId, int fromType) {
        execute(getFriendApi().black(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("fromType", fromType))), blackLiveData::postValue);
    }

    /**
     * 取消拉黑成功时才有结果：取消拉黑的用户 id
     */
    public LiveData<String> getUnblackLiveData() {
        return unblackLiveData;
    }

    public void removeFromBlacklist(String userId) {
        execute(getFriendApi().unblack(getRequestBody(paramBuilder()
                .putParam("userId", userId))), unblackLiveData::postValue);
    }

    /**
     * 一页黑名单，失败时为 null
     */
    public LiveData<List<PersonBlackListModel>> getBlackList() {
        return blackList;
    }

    public void loadBlackList(int pageIndex, int pageSize) {
        execute(getFriendApi().getBlackList(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(blackList));
    }
}
