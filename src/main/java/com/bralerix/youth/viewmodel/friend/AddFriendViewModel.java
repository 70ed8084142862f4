/*
 * Wraps the friend API for the friend screens. Each method builds a request body, passes the
 * service call to execute, and posts the result into a MutableLiveData that a getter exposes. When
 * execute gets a method reference or lambda, that lambda supplies only onSuccess, so the LiveData
 * changes only on success. Lists use LiveDataCallback, and handleApply posts on both outcomes. The
 * getters return the MutableLiveData itself, so screens can also set or clear these values.
 */
package com.bralerix.youth.viewmodel.friend;

import androidx.lifecycle.MutableLiveData;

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
import com.bralerix.youth.model.team.TeamListAndOnlineFriendListModel;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import java.util.List;

import io.reactivex.Observable;
import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

/**
 * 描述：好友、好友申请、好友关系与举报
 */
public class AddFriendViewModel extends BaseRemoteDataSourceNew {

    /**
     * One MutableLiveData per request kind. Agree, ignore and delete share FriendApplyCountModel
     * as their value type, so handleApply can serve both agree and ignore.
     */
    private final MutableLiveData<BaseNullModel> addFriendResult = new MutableLiveData<>();
    private final MutableLiveData<FriendApplyListModel> applyListData = new MutableLiveData<>();
    private final MutableLiveData<FriendApplyCountModel> agreeResultData = new MutableLiveData<>();
    private final MutableLiveData<FriendApplyCountModel> ignoreResultData = new MutableLiveData<>();
    private final MutableLiveData<FriendApplyCountModel> deleteResultData = new MutableLiveData<>();
    private final MutableLiveData<Integer> applyCountData = new MutableLiveData<>();
    private final MutableLiveData<AllFriendListModel> friendListData = new MutableLiveData<>();
    private final MutableLiveData<FriendListModel> recommendListData = new MutableLiveData<>();
    private final MutableLiveData<FriendSelectListModel> friendSelectList = new MutableLiveData<>();
    private final MutableLiveData<FriendExtraInfoModel> extraInfoData = new MutableLiveData<>();
    private final MutableLiveData<List<FriendTogetherModel>> togetherData = new MutableLiveData<>();
    private final MutableLiveData<List<FriendLockedModel>> lockedFriendData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> removeFriendsResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> deleteFriendData = new MutableLiveData<>();
    private final MutableLiveData<String> starChangeData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> remarkResult = new MutableLiveData<>();
    private final MutableLiveData<FriendRelationModel> friendRelationData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> relationReadData = new MutableLiveData<>();
    private final MutableLiveData<Integer> friendStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<Boolean> blackStateLiveData = new MutableLiveData<>();
    private final MutableLiveData<P2PCanSendMsgModel> canSendMsgData = new MutableLiveData<>();
    private final MutableLiveData<FriendIceQuesModel> questionResult = new MutableLiveData<>();
    private final MutableLiveData<TeamListAndOnlineFriendListModel> shareListData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> reportResult = new MutableLiveData<>();

    /**
     * The service is looked up through getService on every call rather than cached.
     */
    private FriendApiService getApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 好友申请发出后才有结果；失败时只弹出服务端的提示
     */
    public MutableLiveData<BaseNullModel> getAddFriendResult() {
        return addFriendResult;
    }

    /**
     * 不带留言的申请
     *
     * @param fromType AddFriendAnalyticType 里的来源
     * @param groupId  在小组里申请时的小组 id
     */
    public void addFriend(String userId, int fromType, String groupId) {
        // This overload and the message overload below share addFriendResult, so an observer
        // cannot tell which kind of application a result came from.
        execute(getApi().apply(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("fromType", fromType)
                .putParam("groupId", groupId))), addFriendResult::postValue);
    }

    /**
     * 带留言的申请
     *
     * @param content     contentType 0 时是文字，1 时是语音的地址
     * @param duration    语音时长
     * @param question    对方设置的加好友问题
     * @param sayHi       1 从打招呼弹窗发出
     */
    public void addFriend(String userId, String content, int contentType, long duration, String question,
                          int fromType, int sayHi) {
        // All seven values are sent whatever contentType is, so duration and question go along
        // with text messages too.
        execute(getApi().apply(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("content", content)
                .putParam("contentType", contentType)
                .putParam("duration", duration)
                .putParam("question", question)
                .putParam("fromType", fromType)
                .putParam("sayHi", sayHi))), addFriendResult::postValue);
    }

    /**
     * 申请列表，失败时为 null
     */
    public MutableLiveData<FriendApplyListModel> getApplyListData() {
        return applyListData;
    }

    /**
     * @param lastId 上一页最后一条的 id，0 为第一页
     */
    public void loadApplyList(long lastId, int pageSize) {
        // Pages follow a lastId cursor rather than a page number, and each reply replaces the
        // value in applyListData.
        execute(getApi().getApplyList(getRequestBody(paramBuilder()
                .putParam("lastId", lastId)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(applyListData));
    }

    public MutableLiveData<FriendApplyCountModel> getAgreeResultData() {
        return agreeResultData;
    }

    public void agreeApply(String userId, int position) {
        // Agree and ignore both go through handleApply, each with its own LiveData, so the two
        // actions report on separate streams.
        handleApply(getApi().agreeApply(getRequestBody(paramBuilder().putParam("userId", userId))),
                userId, position, agreeResultData);
    }

    public MutableLiveData<FriendApplyCountModel> getIgnoreResultData() {
        return ignoreResultData;
    }

    /**
     * Sends the applicant's userId to ignoreApply; position is only echoed back in the result.
     */
    public void dismissApply(String userId, int position) {
        handleApply(getApi().ignoreApply(getRequestBody(paramBuilder().putParam("userId", userId))),
                userId, position, ignoreResultData);
    }

    /**
     * 删除成功时才有结果
     */
    public MutableLiveData<FriendApplyCountModel> getDeleteResultData() {
        return deleteResultData;
    }

    public void deleteApply(long id, int position) {
        // Unlike handleApply, this posts only on success. It reuses the server's model after
        // setting success and the list position, and it leaves userId unset. The request is keyed
        // by the record id, not by a user.
        execute(getApi().deleteApply(getRequestBody(paramBuilder().putParam("id", id))), model -> {
            model.setSuccess(true);
            model.setPosition(position);
            deleteResultData.postValue(model);
        });
    }

    /**
     * 结果总带上申请人和列表位置；失败时 success 为 false，界面据此放开按钮
     */
    private void handleApply(Observable<BaseResponseBody<FriendApplyCountModel>> observable, String userId,
                             int position, MutableLiveData<FriendApplyCountModel> liveData) {
        // Both branches set userId and position so the screen can find the row. Only onSuccess
        // sets success, so on failure the posted model keeps its default success value.
        execute(observable, new RequestCallback<FriendApplyCountModel>() {
            @Override
            public void onSuccess(FriendApplyCountModel model) {
                model.setSuccess(true);
                model.setUserId(userId);
                model.setPosition(position);
                liveData.postValue(model);
            }

            @Override
            public void onError(BaseException e) {
                // The failed call returned no model, so a new empty one carries the row details.
                FriendApplyCountModel model = new FriendApplyCountModel();
                model.setUserId(userId);
                model.setPosition(position);
                liveData.postValue(model);
            }
        });
    }

    /**
     * 未处理的好友申请数
     */
    public MutableLiveData<Integer> getApplyCountData() {
        // Within this class, only loadInitialData fills applyCountData.
        return applyCountData;
    }

    /**
     * 好友列表，失败时为 null
     */
    public MutableLiveData<AllFriendListModel> getFriendListData() {
        return friendListData;
    }

    public void requestFriendList() {
        execute(getApi().getFriendList(getDefaultRequestBody()), new LiveDataCallback<>(friendListData));
    }

    public MutableLiveData<List<FriendTogetherModel>> getTogetherData() {
        return togetherData;
    }

    /**
     * 打开好友页时：好友列表、新申请数、正在小组里的好友
     */
    public void loadInitialData() {
        // The three requests run with no ordering between them, so their LiveData may update in
        // any order. The count and the together list update only on success.
        requestFriendList();
        execute(getApi().getApplyCount(getDefaultRequestBody()), applyCountData::postValue);
        execute(getApi().getTogetherList(getDefaultRequestBody()), togetherData::postValue);
    }

    /**
     * 可能认识的人，失败时为 null
     */
    public MutableLiveData<FriendListModel> getRecommendListData() {
        return recommendListData;
    }

    public void loadRecommendList() {
        execute(getApi().getRecommendList(getDefaultRequestBody()), new LiveDataCallback<>(recommendListData));
    }

    /**
     * 可邀请进小组的好友，失败时为 null
     */
    public MutableLiveData<FriendSelectListModel> getFriendSelectList() {
        return friendSelectList;
    }

    /**
     * Paged by pageIndex and pageSize, unlike the lastId cursor of loadApplyList; groupId goes in
     * the same body.
     */
    public void loadFriendList(String groupId, int pageIndex, int pageSize) {
        execute(getApi().getSelectList(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(friendSelectList));
    }

    public MutableLiveData<FriendExtraInfoModel> getExtraInfoData() {
        return extraInfoData;
    }

    /**
     * 一段好友的最新动态
     */
    public void requestExtraInfo(List<String> userIds) {
        // All ids go in one request; on failure extraInfoData keeps whatever value it had.
        execute(getApi().getExtraInfo(getRequestBody(paramBuilder()
                .putParam("userIds", userIds))), extraInfoData::postValue);
    }

    public MutableLiveData<List<FriendLockedModel>> getLockedFriendData() {
        return lockedFriendData;
    }

    public void checkLockedFriends() {
        // Success-only, so a failed check leaves the previous list in lockedFriendData.
        execute(getApi().getLockedList(getDefaultRequestBody()), lockedFriendData::postValue);
    }

    public MutableLiveData<BaseNullModel> getRemoveFriendsResult() {
        return removeFriendsResult;
    }

    public void removeFriends(List<String> userIds) {
        // Batch removal posts to removeFriendsResult, which is kept separate from
        // deleteFriendData, the result of deleteFriend's single-user call.
        execute(getApi().removeFriends(getRequestBody(paramBuilder()
                .putParam("userIds", userIds))), removeFriendsResult::postValue);
    }

    /**
     * 删除成功时才有结果
     */
    public MutableLiveData<BaseNullModel> getDeleteFriendData() {
        return deleteFriendData;
    }

    public void deleteFriend(String userId) {
        execute(getApi().deleteFriend(getRequestBody(paramBuilder()
                .putParam("userId", userId))), deleteFriendData::postValue);
    }

    /**
     * 改好星标后交出该好友的 id
     */
    public MutableLiveData<String> getStarChangeData() {
        return starChangeData;
    }

    /**
     * @param starFlag 1 设为星标，0 取消
     */
    public void changeStar(int starFlag, String userId) {
        // Posts the userId captured here instead of the server's model, so the observer learns
        // which friend changed. The starFlag value is not passed back.
        execute(getApi().changeStar(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("starFlag", starFlag))), model -> starChangeData.postValue(userId));
    }

    public MutableLiveData<BaseNullModel> getRemarkResult() {
        return remarkResult;
    }

    public void setRemark(String userId, String remark) {
        // Success-only, so observers are not told when a remark fails to save.
        execute(getApi().setRemark(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("remark", remark))), remarkResult::postValue);
    }

    public MutableLiveData<FriendRelationModel> getFriendRelationData() {
        return friendRelationData;
    }

    public void queryFriendRelation(String userId) {
        execute(getApi().getRelation(getRequestBody(paramBuilder()
                .putParam("userId", userId))), friendRelationData::postValue);
    }

    public MutableLiveData<BaseNullModel> getRelationReadData() {
        return relationReadData;
    }

    public void markRelationRead(String userId) {
        execute(getApi().markRelationRead(getRequestBody(paramBuilder()
                .putParam("userId", userId))), relationReadData::postValue);
    }

    /**
     * 1 是好友，0 不是
     */
    public MutableLiveData<Integer> getFriendStateLiveData() {
        return friendStateLiveData;
    }

    public void queryFriendState(String userId) {
        // The Integer comes straight from the reply; a failed query leaves the previous value in
        // place.
        execute(getApi().isFriend(getRequestBody(paramBuilder()
                .putParam("userId", userId))), friendStateLiveData::postValue);
    }

    /**
     * 是否已拉黑对方
     */
    public MutableLiveData<Boolean> getBlackStateLiveData() {
        return blackStateLiveData;
    }

    public void queryBlackState(String userId) {
        // Success-only, like the other query methods that pass a method reference.
        execute(getApi().getBlackState(getRequestBody(paramBuilder()
                .putParam("userId", userId))), blackStateLiveData::postValue);
    }

    public MutableLiveData<P2PCanSendMsgModel> getCanSendMsgData() {
        return canSendMsgData;
    }

    public void checkCanSendMsg(String userId) {
        execute(getApi().canSendMsg(getRequestBody(paramBuilder()
                .putParam("userId", userId))), canSendMsgData::postValue);
    }

    /**
     * 对方的加好友问题
     */
    public MutableLiveData<FriendIceQuesModel> questionResult() {
        return questionResult;
    }

    public void loadQuestion(String userId) {
        execute(getApi().getQuestion(getRequestBody(paramBuilder()
                .putParam("userId", userId))), questionResult::postValue);
    }

    public MutableLiveData<TeamListAndOnlineFriendListModel> getShareListData() {
        return shareListData;
    }

    public void loadShareList() {
        execute(getApi().getShareList(getDefaultRequestBody()), shareListData::postValue);
    }

    /**
     * 举报成功时才有结果
     */
    public MutableLiveData<BaseNullModel> getReportResult() {
        return reportResult;
    }

    /**
     * @param reason   举报原因的序号，从 1 起
     * @param image    截图地址
     * @param type     举报对象的类别
     * @param targetId 被举报的动态、房间等的 id，举报用户时为空
     */
    public void report(String userId, int reason, String image, String content, int type, String targetId) {
        // All six values go in one body, and targetId is put in every case. reportResult changes
        // only when the report succeeds.
        execute(getApi().report(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("reason", reason)
                .putParam("image", image)
                .putParam("content", content)
                .putParam("type", type)
                .putParam("targetId", targetId))), reportResult::postValue);
    }
}
