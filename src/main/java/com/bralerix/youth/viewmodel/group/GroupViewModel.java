/*
 * Serves the group detail page and the in-room controls: group calls go through GroupApiService
 * and room calls through RoomApiService, both on HttpConfig.BASE_URL. Each request method posts
 * into one MutableLiveData. loadGroupInfo and joinGroupWithReason use RequestMultiplyCallback and
 * turn a failure into a model carrying the error code and message, so the page always hears back
 * on the same LiveData. The other calls post only the reply they get on success. Some LiveData are
 * fed by more than one call, so an observer cannot always tell which call produced a value.
 */
package com.bralerix.youth.viewmodel.group;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupJoinResultModel;
import com.bralerix.youth.model.group.GroupTransitionModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomDetailModel;
import com.bralerix.youth.model.room.RoomTaskModel;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.model.room.TaskRewardModel;
import com.bralerix.youth.mvvm.api.GroupApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestMultiplyCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：小组详情页的加入与移出成员，以及房间里的邀请、踢人、抱下麦、在线任务、资料卡和展示的小组
 */
public class GroupViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<GroupTransitionModel> groupInfoLiveData = new MutableLiveData<>();
    private final MutableLiveData<GroupJoinResultModel> joinResultLiveData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> removeMemberLiveData = new MutableLiveData<>();

    /**
     * Shared by inviteJoin, kickOut and kickMic; a value means one of them succeeded, without
     * saying which.
     */
    private final MutableLiveData<BaseNullModel> actionResult = new MutableLiveData<>();
    private final MutableLiveData<RoomBasicModel> roomBasic = new MutableLiveData<>();
    /**
     * Written by both loadTaskList and finishTask, so finishing a task replaces the shown list
     * with the list the server returns.
     */
    private final MutableLiveData<List<RoomTaskModel>> taskList = new MutableLiveData<>();
    private final MutableLiveData<TaskRewardModel> taskReward = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> checkResult = new MutableLiveData<>();
    private final MutableLiveData<RoomDetailModel> roomDetailUpdate = new MutableLiveData<>();
    private final MutableLiveData<RoomDetailModel> roomDetail = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> updateResult = new MutableLiveData<>();
    private final MutableLiveData<RoomUserInfoModel> userInfoData = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> groupChangeResult = new MutableLiveData<>();

    /**
     * Both service helpers target the same base URL; only the service interface differs.
     */
    private GroupApiService getGroupApi() {
        return getService(GroupApiService.class, HttpConfig.BASE_URL);
    }

    private RoomApiService getRoomApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 小组资料；失败时是带错误码和提示的 model（不弹 Toast，界面自己提示）
     */
    public LiveData<GroupTransitionModel> getGroupInfoLiveData() {
        return groupInfoLiveData;
    }

    /**
     * Posts the model on success. On failure it builds a GroupTransitionModel from the exception's
     * error code and message instead of leaving the value unset.
     */
    public void loadGroupInfo(String groupId) {
        execute(getGroupApi().getGroupInfo(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new RequestMultiplyCallback<GroupTransitionModel>() {
            @Override
            public void onSuccess(GroupTransitionModel model) {
                groupInfoLiveData.postValue(model);
            }

            @Override
            public void onFail(BaseException e) {
                groupInfoLiveData.postValue(new GroupTransitionModel(e.getErrorCode(), e.getMessage()));
            }
        });
    }

    /**
     * 加入结果；失败时是带错误码和提示的 model（不弹 Toast，界面按错误码弹框）
     */
    public LiveData<GroupJoinResultModel> getJoinResultLiveData() {
        return joinResultLiveData;
    }

    /**
     * Delegates with an empty reason, so both entry points send the same four fields and share one
     * callback.
     */
    public void joinGroup(String groupId, int fromType, String fromUserId) {
        joinGroupWithReason(groupId, fromType, fromUserId, "");
    }

    public void joinGroupWithReason(String groupId, int fromType, String fromUserId, String reason) {
        execute(getGroupApi().joinGroup(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("fromType", fromType)
                .putParam("fromUserId", fromUserId)
                .putParam("reason", reason))), new RequestMultiplyCallback<GroupJoinResultModel>() {
            @Override
            public void onSuccess(GroupJoinResultModel model) {
                joinResultLiveData.postValue(model);
            }

            @Override
            public void onFail(BaseException e) {
                // Builds a fresh result from the exception, so a failed join replaces any earlier
                // value held by joinResultLiveData rather than leaving it in place.
                joinResultLiveData.postValue(new GroupJoinResultModel(e.getErrorCode(), e.getMessage()));
            }
        });
    }

    /**
     * 移出成功才有结果
     */
    public LiveData<BaseNullModel> getRemoveMemberLiveData() {
        return removeMemberLiveData;
    }

    /**
     * Sends all the ids as one list in a single request; the one reply is posted, not a result for
     * each user.
     */
    public void removeMembers(String groupId, List<String> userIds) {
        execute(getGroupApi().removeMembers(getRequestBody(paramBuilder()
                .putParam("groupId", groupId)
                .putParam("userIds", userIds))), removeMemberLiveData::postValue);
    }

    /**
     * 邀请、踢人、抱下麦成功才有结果
     */
    public LiveData<BaseNullModel> getActionResult() {
        return actionResult;
    }

    public void inviteJoin(long roomId) {
        execute(getRoomApi().inviteJoin(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), actionResult::postValue);
    }

    /**
     * type and userId are forwarded as given; the outcome lands in the shared actionResult.
     */
    public void kickOut(long roomId, int type, String userId) {
        execute(getRoomApi().kickOut(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("type", type)
                .putParam("userId", userId))), actionResult::postValue);
    }

    public void kickMic(long roomId, String userId) {
        execute(getRoomApi().kickMic(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), actionResult::postValue);
    }

    public LiveData<RoomBasicModel> getRoomBasic() {
        return roomBasic;
    }

    public LiveData<BaseNullModel> getCheckResult() {
        return checkResult;
    }

    public LiveData<RoomDetailModel> getRoomDetailUpdate() {
        return roomDetailUpdate;
    }

    public LiveData<RoomDetailModel> getRoomDetail() {
        return roomDetail;
    }

    /**
     * 进房后的房间详情，交给 getRoomDetail
     */
    public void loadRoomDetail(long roomId) {
        // Posts the reply into roomDetail through a method reference; roomDetailUpdate is a
        // separate LiveData that this call does not touch.
        execute(getRoomApi().getRoomDetail(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), roomDetail::postValue);
    }

    public LiveData<BaseNullModel> getUpdateResult() {
        return updateResult;
    }

    /**
     * 房间任务列表；完成任务后也交出更新后的列表
     */
    public LiveData<List<RoomTaskModel>> getTaskList() {
        return taskList;
    }

    public void loadTaskList(long roomId, String taskCode) {
        execute(getRoomApi().getTaskList(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("taskCode", taskCode))), taskList::postValue);
    }

    /**
     * The reply to finishing a task is posted into taskList, the same LiveData and type that
     * loadTaskList delivers, so one observer refreshes the list after either call.
     */
    public void finishTask(long roomId, String taskCode, int needNum) {
        execute(getRoomApi().finishTask(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("taskCode", taskCode)
                .putParam("needNum", needNum))), taskList::postValue);
    }

    /**
     * 领到的任务奖励，失败时为 null
     */
    public LiveData<TaskRewardModel> getTaskReward() {
        return taskReward;
    }

    /**
     * newRoom is sent as a boolean together with the task id, and the reward arrives in taskReward
     * through LiveDataCallback.
     */
    public void receiveTaskReward(long roomId, int taskId, boolean newRoom) {
        execute(getRoomApi().receiveTaskReward(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("taskId", taskId)
                .putParam("newRoom", newRoom))), new LiveDataCallback<>(taskReward));
    }

    /**
     * 资料卡上的用户资料，失败时为 null
     */
    public LiveData<RoomUserInfoModel> getUserInfoData() {
        return userInfoData;
    }

    /**
     * Note the argument order, userId first and then roomId; both are sent together for the
     * profile card.
     */
    public void loadUserInfo(String userId, long roomId) {
        execute(getRoomApi().getUserCard(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("roomId", roomId))), new LiveDataCallback<>(userInfoData));
    }

    /**
     * 切换展示的小组的结果，失败时为 null（界面收到结果就关闭）
     */
    public LiveData<BaseNullModel> getGroupChangeResult() {
        return groupChangeResult;
    }

    /**
     * Both the room id and the new group id go in the body, and the reply is posted to
     * groupChangeResult through LiveDataCallback.
     */
    public void changeGroup(long roomId, String groupId) {
        execute(getRoomApi().changeGroup(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("groupId", groupId))), new LiveDataCallback<>(groupChangeResult));
    }
}
