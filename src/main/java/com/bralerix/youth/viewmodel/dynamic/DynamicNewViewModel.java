/*
 * Gathers the square's network calls. Each request method builds a body from named parameters with
 * paramBuilder and hands the matching service Observable to execute. Its callback then writes the
 * reply into one MutableLiveData, which screens read through a LiveData getter. Most requests use
 * LiveDataCallback. Relation changes use RelationCallback, which turns an empty success into a
 * ChangeFriendRelationEvent. Calls are independent, so repeated calls for the same LiveData leave
 * whichever reply arrives last.
 */
package com.bralerix.youth.viewmodel.dynamic;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.model.setting.SubscribeCommentModel;
import com.bralerix.youth.model.share_info.ShareInfoModel;
import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.GroupApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.SquareApiService;
import com.bralerix.youth.mvvm.api.UserApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.event.ChangeFriendRelationEvent;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：广场顶部：用户的推荐、好友和小组的视频动态；看过的动态；好友关系的标记
 */
public class DynamicNewViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<DynamicSquareTopModel>> topModels = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> friendVideos = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> videoListData = new MutableLiveData<>();

    private final MutableLiveData<ChangeFriendRelationEvent> relationAddData = new MutableLiveData<>();

    private final MutableLiveData<ChangeFriendRelationEvent> relationRemoveData = new MutableLiveData<>();

    private final MutableLiveData<ActiveGroupRecommendModel> activeGroupRecommend = new MutableLiveData<>();

    private final MutableLiveData<ShareInfoModel> shareInfo = new MutableLiveData<>();

    private final MutableLiveData<List<ActiveGroupRecommendModel.ListBean>> inactiveGroups = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> leaveGroupLiveData = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> shareSquareData = new MutableLiveData<>();

    /**
     * The service comes from getService on every call rather than being kept in a field; all four
     * interfaces use the same HttpConfig.BASE_URL.
     */
    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    private final MutableLiveData<String> rewardResult = new MutableLiveData<>();

    private UserApiService getUserApi() {
        return getService(UserApiService.class, HttpConfig.BASE_URL);
    }

    private FriendApiService getFriendApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 顶部推荐，失败时为 null
     */
    public LiveData<List<DynamicSquareTopModel>> getTopModels() {
        return topModels;
    }

    /**
     * Every userId writes into the same topModels, so observers see the latest reply to arrive,
     * whichever user it was for.
     */
    public void loadUserDynamics(String userId) {
        execute(getApi().getUserTop(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(topModels));
    }

    /**
     * 好友的视频动态，失败时为 null
     */
    public LiveData<List<DyFriendVideoModel>> getFriendVideos() {
        return friendVideos;
    }

    public void loadFriendVideos() {
        execute(getApi().getFriendVideos(getDefaultRequestBody()), new LiveDataCallback<>(friendVideos));
    }

    /**
     * 小组成员的视频动态，失败时为 null
     */
    public LiveData<List<DyFriendVideoModel>> getVideoListData() {
        return videoListData;
    }

    /**
     * Replies for different groups share videoListData, and nothing in the value marks which
     * groupId it answers.
     */
    public void requestGroupVideos(String groupId) {
        execute(getApi().getGroupVideos(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new LiveDataCallback<>(videoListData));
    }

    /**
     * The lambda supplies only onSuccess and does nothing, so no LiveData is ever told about this
     * call.
     */
    public void markViewed(String dynamicId) {
        execute(getApi().markViewed(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), result -> {
        });
    }

    /**
     * 标记好友关系成功后的变更事件，失败时为 null
     */
    public LiveData<ChangeFriendRelationEvent> getRelationAddData() {
        return relationAddData;
    }

    /**
     * The event is built before sending, with type 1 and the chosen relation, and is posted as-is
     * once the server accepts the change.
     */
    public void setRelation(String userId, String relation) {
        execute(getFriendApi().setRelation(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("relation", relation))), new RelationCallback(relationAddData, userId, 1, relation));
    }

    /**
     * 移除好友关系成功后的变更事件，失败时为 null
     */
    public LiveData<ChangeFriendRelationEvent> getRelationRemoveData() {
        return relationRemoveData;
    }

    /**
     * Removal builds its event with type 0 and a null relation and posts to relationRemoveData, so
     * observers can tell it apart from setRelation.
     */
    public void removeRelation(String userId) {
        execute(getFriendApi().removeRelation(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new RelationCallback(relationRemoveData, userId, 0, null));
    }

    private GroupApiService getGroupApi() {
        return getService(GroupApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 推荐的活跃小组，失败时为 null
     */
    public LiveData<ActiveGroupRecommendModel> getActiveGroupRecommend() {
        return activeGroupRecommend;
    }

    public void requestActiveGroupRecommend() {
        execute(getGroupApi().getActiveRecommend(getDefaultRequestBody()), new LiveDataCallback<>(activeGroupRecommend));
    }

    /**
     * 分享口令对应的分享人和小组（或连麦房），失败时为 null
     */
    public LiveData<ShareInfoModel> getShareInfo() {
        return shareInfo;
    }

    /**
     * @param number 小组号或房间号
     * @param type   0 连麦房，1 小组
     * @param uuid   分享人的 Youth 号
     */
    public void fetchShareInfo(String number, int type, String uuid) {
        // All three values go in one body; replies for different codes share shareInfo.
        execute(getGroupApi().getShareCodeInfo(getRequestBody(paramBuilder()
                .putParam("number", number)
                .putParam("type", type)
                .putParam("uuid", uuid))), new LiveDataCallback<>(shareInfo));
    }

    /**
     * 自己好几天没来过的小组，失败时为 null
     */
    public LiveData<List<ActiveGroupRecommendModel.ListBean>> getInactiveGroups() {
        return inactiveGroups;
    }

    public void refreshActiveGroups() {
        execute(getGroupApi().getInactiveGroups(getDefaultRequestBody()), new LiveDataCallback<>(inactiveGroups));
    }

    /**
     * 退出小组的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getLeaveGroupLiveData() {
        return leaveGroupLiveData;
    }

    public void leaveGroups(List<String> groupIds) {
        // The whole id list goes in a single request, which gives one result for all the groups.
        execute(getGroupApi().leaveGroups(getRequestBody(paramBuilder()
                .putParam("groupIds", groupIds))), new LiveDataCallback<>(leaveGroupLiveData));
    }

    /**
     * 邀请发到广场的结果，失败时为 null
     */
    public LiveData<BaseNullModel> getShareSquareData() {
        return shareSquareData;
    }

    /**
     * @param id   小组或连麦房的 id
     * @param type 0 连麦房，1 小组
     */
    public void shareToSquare(String id, int type) {
        execute(getApi().shareInvite(getRequestBody(paramBuilder()
                .putParam("id", id)
                .putParam("type", type))), new LiveDataCallback<>(shareSquareData));
    }

    /**
     * 设置页奖励的领取状态，每次调用都重新查询，失败时为 null
     */
    public LiveData<SubscribeCommentModel> getSubscribeComment() {
        // Unlike the other getters, this starts a request and returns the LiveData that execute
        // creates. Each call therefore needs its own observer on the returned object.
        return execute(getUserApi().getSubscribeComment(getDefaultRequestBody()));
    }

    /**
     * 领到奖励后为奖励的类型（follow / commend）
     */
    public LiveData<String> getRewardResult() {
        return rewardResult;
    }

    /**
     * The method reference supplies only onSuccess, so rewardResult changes only on success. The
     * value posted is the string the server returns.
     */
    public void requestReward(String type) {
        execute(getUserApi().requestReward(getRequestBody(paramBuilder().putParam("type", type))),
                (RequestCallback<String>) rewardResult::postValue);
    }

    /**
     * Posts a prebuilt event on success and null on error, so observers must check for null before
     * reading it.
     */
    private static class RelationCallback implements RequestCallback<BaseNullModel> {

        private final MutableLiveData<ChangeFriendRelationEvent> liveData;

        /**
         * Built once in the constructor, so each request posts one fixed event object.
         */
        private final ChangeFriendRelationEvent event;

        RelationCallback(MutableLiveData<ChangeFriendRelationEvent> liveData, String userId, int type, String relation) {
            this.liveData = liveData;
            this.event = new ChangeFriendRelationEvent(userId, type, relation);
        }

        @Override
        public void onSuccess(BaseNullModel model) {
            liveData.postValue(event);
        }

        @Override
        public void onError(BaseException e) {
            liveData.postValue(null);
        }
    }
}
