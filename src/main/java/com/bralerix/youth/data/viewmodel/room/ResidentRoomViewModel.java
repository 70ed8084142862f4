/*
 * Resident actions for one room, all sent through RoomApiService with roomId in every body. They
 * cover loading residents and pending applicants, applying, leaving, approving, ignoring, removing
 * and toggling. Loads go through LiveDataCallback. Commands post either the server's BaseNullModel
 * or, for ignore and delete, the list position the caller passed, which is never sent. Each result
 * has its own LiveData, so the page observes the getter before it triggers the action.
 */
package com.bralerix.youth.data.viewmodel.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.ResidentListModel;
import com.bralerix.youth.model.room.ResidentModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：房间驻场：名单、申请、审核、退出、移除
 */
public class ResidentRoomViewModel extends BaseRemoteDataSourceNew {

    /**
     * Holds one page of residents and is replaced on each load.
     */
    private final MutableLiveData<ResidentListModel> residentList = new MutableLiveData<>();

    /**
     * Holds the pending applications for the room.
     */
    private final MutableLiveData<List<ResidentModel>> applicantList = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> applyResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> exitResult = new MutableLiveData<>();

    private final MutableLiveData<BaseNullModel> agreeResult = new MutableLiveData<>();

    /**
     * Holds a position supplied by the caller, not response data.
     */
    private final MutableLiveData<Integer> ignoreResult = new MutableLiveData<>();

    /**
     * Like ignoreResult, holds the caller's list position.
     */
    private final MutableLiveData<Integer> deleteMemberResult = new MutableLiveData<>();

    /**
     * Filled only by toggleResident, kept apart from applyResult and exitResult, which use their
     * own endpoints.
     */
    private final MutableLiveData<BaseNullModel> residentData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 驻场名单，失败时为 null
     */
    public LiveData<ResidentListModel> getResidentList() {
        return residentList;
    }

    /**
     * roomId and page are sent unchanged, and the page value is posted whole into residentList.
     */
    public void loadResidents(long roomId, int page) {
        execute(getApi().getResidents(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("page", page))), new LiveDataCallback<>(residentList));
    }

    /**
     * 待审核的申请，失败时为 null
     */
    public LiveData<List<ResidentModel>> getApplicantList() {
        return applicantList;
    }

    /**
     * Takes no page parameter, so each call asks for the whole pending list for roomId.
     */
    public void loadApplicants(long roomId) {
        execute(getApi().getApplicants(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(applicantList));
    }

    /**
     * 申请成功时有值
     */
    public LiveData<BaseNullModel> getApplyResult() {
        return applyResult;
    }

    public void applyResident(long roomId) {
        // Posts the response model itself, and per the getter any value means the application went
        // through.
        execute(getApi().applyResident(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), applyResult::postValue);
    }

    /**
     * 退出成功时有值
     */
    public LiveData<BaseNullModel> getExitResult() {
        return exitResult;
    }

    public void exitResident(long roomId) {
        // Posts the reply model the same way applyResident does, on a separate LiveData.
        execute(getApi().exitResident(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), exitResult::postValue);
    }

    /**
     * 同意成功时有值
     */
    public LiveData<BaseNullModel> getAgreeResult() {
        return agreeResult;
    }

    /**
     * userId names the applicant to approve, and unlike ignoreApply no position is echoed back.
     */
    public void agreeApply(long roomId, String userId) {
        execute(getApi().agreeApply(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), agreeResult::postValue);
    }

    /**
     * 忽略成功时为该申请在列表里的位置
     */
    public LiveData<Integer> getIgnoreResult() {
        return ignoreResult;
    }

    public void ignoreApply(long roomId, String userId, int position) {
        // Position stays on the client and is posted afterwards, so ignoring the third row passes
        // 2 and observers receive 2.
        execute(getApi().ignoreApply(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), result -> ignoreResult.postValue(position));
    }

    /**
     * 移除成功时为该驻唱在列表里的位置
     */
    public LiveData<Integer> getDeleteMemberResult() {
        return deleteMemberResult;
    }

    public void deleteMember(long roomId, String userId, int position) {
        // Same echo pattern as ignoreApply: roomId and userId are sent, and position is posted
        // back.
        execute(getApi().deleteMember(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), result -> deleteMemberResult.postValue(position));
    }

    /**
     * 入驻/退出切换成功时有值
     */
    public LiveData<BaseNullModel> getResidentData() {
        return residentData;
    }

    public void toggleResident(long roomId) {
        // One endpoint for both joining and leaving, and since only roomId is sent, the direction
        // is not chosen by this call.
        execute(getApi().toggleResident(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), residentData::postValue);
    }
}
