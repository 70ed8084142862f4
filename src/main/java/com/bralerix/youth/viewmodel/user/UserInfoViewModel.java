/*
 * Gathers the current user's profile requests: registration steps (shaking for a nickname or
 * avatar, choosing an age group), phone binding, user details, blacklist, friends, cities,
 * location, expand profile, notification settings, account removal, college search, ice-breaker
 * questions, personality tags and the personal page's dynamics. Requests go to one of three
 * services (user, friend, expand) at HttpConfig.BASE_URL through the inherited execute, and each
 * result lands in its own LiveData. Three reporting styles are mixed. Some calls use
 * LiveDataCallback. Some use bare postValue method references that fire only on success. Others
 * use hand-written callbacks that turn a null body or a failure into an empty list or a blank
 * BaseNullModel. Check which style a getter is fed by before reading a null as failure.
 */
package com.bralerix.youth.viewmodel.user;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import okhttp3.RequestBody;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import java.util.ArrayList;
import com.bx.core.model.PersonTagServiceModel;
import com.bralerix.youth.model.person_center.PersonDynamicListNewModel;
import com.bralerix.youth.model.person_center.NewMsgModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.model.login.UserAgeGroupModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonAgeGroupModel;
import com.bralerix.youth.model.person_center.PersonBlackListModel;
import com.bralerix.youth.model.person_center.PersonCityListModel;
import com.bralerix.youth.model.person_center.PersonFriendModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.mvvm.api.ExpandApiService;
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

    private final MutableLiveData<PersonFriendModel> personFriendLiveData = new MutableLiveData<>();

    private final MutableLiveData<List<PersonCityListModel>> cityList = new MutableLiveData<>();

    private final MutableLiveData<UserDetailInfoModel> userDetail = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> refreshResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> locationUploadResult = new MutableLiveData<>();

    private final MutableLiveData<ExpandInfoModel> expandInfoData = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> updateResultData = new MutableLiveData<>();

    /**
     * The three service getters differ only in the interface they request; all point at
     * HttpConfig.BASE_URL.
     */
    private UserApiService getApi() {
        return getService(UserApiService.class, HttpConfig.BASE_URL);
    }

    private FriendApiService getFriendApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    private ExpandApiService getExpandApi() {
        return getService(ExpandApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 修改资料的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getUpdateInfoResult() {
        return updateInfoResult;
    }

    /**
     * The model itself, not a param builder, goes to getRequestBody, so the body's shape follows
     * UpdateInfoModel.
     */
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
        // type and gender are sent as plain ints, so values outside those documented on the method
        // are passed through unchecked.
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

    /**
     * checkPhone and bindPhone hand the same UserApiService.CODE_PHONE_BOUND to LiveDataCallback,
     * so both treat an already-bound number alike.
     */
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

    /**
     * This uses the same getUserDetail endpoint as fetchUserDetail. Here a userId is named and the
     * result goes to userDetailData. fetchUserDetail sends the default body and posts to
     * userDetail, so viewing another user never overwrites the user's own details.
     */
    public void loadUserDetail(String userId) {
        execute(getApi().getUserDetail(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(userDetailData));
    }

    /**
     * 自己的详情，失败时为 null
     */
    public LiveData<UserDetailInfoModel> getUserDetail() {
        return userDetail;
    }

    public void fetchUserDetail() {
        execute(getApi().getUserDetail(getDefaultRequestBody()), new LiveDataCallback<>(userDetail));
    }

    /**
     * 刷新活跃时间的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getRefreshResult() {
        return refreshResult;
    }

    /**
     * 登录云信后刷新服务端记的活跃时间
     */
    public void refreshUserData() {
        // Sends only the default body; the result is reported on refreshResult like the other
        // LiveDataCallback loads.
        execute(getApi().refresh(getDefaultRequestBody()), new LiveDataCallback<>(refreshResult));
    }

    /**
     * 上传位置的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getLocationUploadResult() {
        return locationUploadResult;
    }

    public void uploadLocation(double latitude, double longitude, String city) {
        // Latitude and longitude go as doubles alongside the city name, all in one request.
        execute(getApi().uploadLocation(getRequestBody(paramBuilder()
                .putParam("latitude", latitude)
                .putParam("longitude", longitude)
                .putParam("city", city))), new LiveDataCallback<>(locationUploadResult));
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
        // Only success is posted; fromType is sent as given and is not checked here.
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
        // The value posted is the server's string from the success response; a failed unblock
        // posts nothing.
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
        // Page-number paging like the other lists here, unlike loadFriendList, which pages by
        // lastId.
        execute(getFriendApi().getBlackList(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(blackList));
    }

    /**
     * 我的扩列资料，失败时为 null
     */
    public LiveData<ExpandInfoModel> getExpandInfoData() {
        return expandInfoData;
    }

    public void loadExpandInfo() {
        execute(getExpandApi().getExpandInfo(getDefaultRequestBody()), new LiveDataCallback<>(expandInfoData));
    }

    /**
     * 保存扩列资料的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getUpdateResultData() {
        return updateResultData;
    }

    public void updateExpandInfo(ExpandInfoModel.ExpandInfoBean info) {
        // The nested ExpandInfoBean is the body here, while loadExpandInfo posts an
        // ExpandInfoModel, so the two types differ between load and save.
        execute(getExpandApi().updateExpandInfo(getRequestBody(info)), new LiveDataCallback<>(updateResultData));
    }

    /**
     * 删掉刚上传、又不要了的扩列语音；页面不等结果
     */
    public void deleteVoice(String voiceId) {
        // The empty lambda is the success handler. The response is dropped and nothing is posted
        // on either outcome.
        execute(getExpandApi().deleteVoice(getRequestBody(paramBuilder()
                .putParam("voiceId", voiceId))), result -> {
        });
    }

    /**
     * 某人的一页好友，只在成功时有值
     */
    public LiveData<PersonFriendModel> getPersonFriendLiveData() {
        return personFriendLiveData;
    }

    /**
     * @param lastId 上一页返回的 lastId，第一页为空
     */
    public void loadFriendList(String userId, String lastId, int pageSize) {
        // Results go straight to personFriendLiveData by method reference, so the next lastId must
        // be read from the posted PersonFriendModel.
        execute(getFriendApi().getUserFriends(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), personFriendLiveData::postValue);
    }

    /**
     * 省份和城市列表，失败时为 null
     */
    public LiveData<List<PersonCityListModel>> getCityList() {
        return cityList;
    }

    public void loadCityList() {
        execute(getApi().getCityList(getDefaultRequestBody()), new LiveDataCallback<>(cityList));
    }

    /**
     * These fields sit below the methods but are ordinary instance fields, created with the object
     * like the ones above.
     */
    private final MutableLiveData<NewMsgModel> newMsgLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> pushTypeLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> logoffLiveData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> collegeListData = new MutableLiveData<>();
    private final MutableLiveData<List<String>> iceQuestions = new MutableLiveData<>();
    private final MutableLiveData<List<PersonTagServiceModel>> tagGroupsData = new MutableLiveData<>();
    private final MutableLiveData<PersonTagServiceModel.ListBean> addTagResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> updateTagsData = new MutableLiveData<>();
    private final MutableLiveData<PersonDynamicListNewModel> dynamicListLiveData = new MutableLiveData<>();
    private final MutableLiveData<PersonDynamicListNewModel> refreshData = new MutableLiveData<>();
    private final MutableLiveData<PersonDynamicListNewModel> loadMoreData = new MutableLiveData<>();

    /**
     * 新消息提醒设置，失败时为 null
     */
    public LiveData<NewMsgModel> getNewMsgLiveData() {
        return newMsgLiveData;
    }

    public void fetchNewMsg() {
        execute(getApi().getNewMsg(getDefaultRequestBody()), new LiveDataCallback<>(newMsgLiveData));
    }

    public LiveData<BaseNullModel> getPushTypeLiveData() {
        return pushTypeLiveData;
    }

    public void updatePushType(int dynamicPushType) {
        execute(getApi().updatePushType(getRequestBody(paramBuilder()
                .putParam("dynamicPushType", dynamicPushType))), new LiveDataCallback<>(pushTypeLiveData));
    }

    /**
     * 注销账号，成功后才有值
     */
    public LiveData<BaseNullModel> getLogoffLiveData() {
        return logoffLiveData;
    }

    public void logoff() {
        // A null success body is replaced by a new BaseNullModel, so observers can treat any value
        // as a completed logoff. The lambda handles success only, so a failure posts nothing.
        execute(getApi().logoff(getDefaultRequestBody()),
                (RequestCallback<BaseNullModel>) model -> logoffLiveData.postValue(model == null ? new BaseNullModel() : model));
    }

    /**
     * 大学名称的搜索结果，失败时为 null
     */
    public LiveData<List<String>> getCollegeListData() {
        return collegeListData;
    }

    public void searchCollege(String key) {
        execute(getApi().searchCollege(getRequestBody(paramBuilder()
                .putParam("key", key))), new LiveDataCallback<>(collegeListData));
    }

    /**
     * 破冰问题的推荐，失败时为空列表
     */
    public LiveData<List<String>> getIceQuestions() {
        return iceQuestions;
    }

    public void loadIceQuestions() {
        // A null list and any error both become an empty ArrayList. Observers always get a list,
        // but can't tell an empty answer from a failed one.
        execute(getApi().getIceQuestions(getDefaultRequestBody()), new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> list) {
                iceQuestions.postValue(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(BaseException e) {
                iceQuestions.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 性格标签分组，失败时为空列表
     */
    public LiveData<List<PersonTagServiceModel>> getTagGroupsData() {
        return tagGroupsData;
    }

    public void loadTagGroups() {
        // Same null and error handling as loadIceQuestions: an empty list stands for both "no
        // groups" and "request failed".
        execute(getApi().getTagGroups(getDefaultRequestBody()), new RequestCallback<List<PersonTagServiceModel>>() {
            @Override
            public void onSuccess(List<PersonTagServiceModel> list) {
                tagGroupsData.postValue(list == null ? new ArrayList<>() : list);
            }

            @Override
            public void onError(BaseException e) {
                tagGroupsData.postValue(new ArrayList<>());
            }
        });
    }

    /**
     * 自建标签的结果，失败时为 null
     */
    public LiveData<PersonTagServiceModel.ListBean> getAddTagResult() {
        return addTagResult;
    }

    public void addTag(String code, String name) {
        // code and name are both sent; the created tag comes back as a ListBean, the type
        // updateUserTags takes.
        execute(getApi().addTag(getRequestBody(paramBuilder()
                .putParam("code", code)
                .putParam("name", name))), new LiveDataCallback<>(addTagResult));
    }

    /**
     * 保存性格标签，成功后才有值
     */
    public LiveData<BaseNullModel> getUpdateTagsData() {
        return updateTagsData;
    }

    public void updateUserTags(List<PersonTagServiceModel.ListBean> tags) {
        // The whole list goes as one tagList parameter. As with logoff, a null success body
        // becomes a blank BaseNullModel so the observer still fires.
        execute(getApi().updateTags(getRequestBody(paramBuilder()
                .putParam("tagList", tags))),
                (RequestCallback<BaseNullModel>) model -> updateTagsData.postValue(model == null ? new BaseNullModel() : model));
    }

    /**
     * 个人页“在做”某个标签下的动态，一页一页地来，失败时为 null
     */
    public LiveData<PersonDynamicListNewModel> getDynamicListLiveData() {
        return dynamicListLiveData;
    }

    /**
     * This four-argument form takes a label and posts to dynamicListLiveData. The three-argument
     * loadDynamicList sends a null label and posts to loadMoreData. Their argument order also
     * differs: page first here, userId first there.
     */
    public void loadDynamicList(int pageIndex, int pageSize, String userId, String label) {
        execute(getApi().getPersonDynamics(personDynamicsBody(userId, label, pageIndex, pageSize)),
                new LiveDataCallback<>(dynamicListLiveData));
    }

    /**
     * 个人页心情：第一页进 getRefreshData，之后的页进 getLoadMoreData，失败时为 null
     */
    public LiveData<PersonDynamicListNewModel> getRefreshData() {
        return refreshData;
    }

    public LiveData<PersonDynamicListNewModel> getLoadMoreData() {
        return loadMoreData;
    }

    public void refreshDynamicList(String userId) {
        // Always asks for page 0 with PERSON_PAGE_SIZE (10) and no label, posting to refreshData.
        // Later pages come from loadDynamicList(userId, pageIndex, pageSize), which should use the
        // same size so the pages line up.
        execute(getApi().getPersonDynamics(personDynamicsBody(userId, null, 0, PERSON_PAGE_SIZE)),
                new LiveDataCallback<>(refreshData));
    }

    public void loadDynamicList(String userId, int pageIndex, int pageSize) {
        execute(getApi().getPersonDynamics(personDynamicsBody(userId, null, pageIndex, pageSize)),
                new LiveDataCallback<>(loadMoreData));
    }

    /**
     * Used only by refreshDynamicList. It is a static field, so declaring it after its use is
     * fine.
     */
    private static final int PERSON_PAGE_SIZE = 10;

    /**
     * Builds the body for all three dynamics loaders. A null label is still handed to putParam,
     * and what happens to it is up to paramBuilder.
     */
    private RequestBody personDynamicsBody(String userId, String label, int pageIndex, int pageSize) {
        return getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("label", label)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize));
    }
}
