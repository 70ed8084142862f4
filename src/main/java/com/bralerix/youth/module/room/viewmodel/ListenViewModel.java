/*
 * Sends the listening-room seat requests and publishes each reply into a LiveData for the screen
 * to observe. Every call builds a body from paramBuilder and hands the RoomApiService call to
 * execute. The reply goes either through a LiveDataCallback or through the inline handler in
 * applyMic. micState is shared: applyMicSeat and acceptInvite both write it, and applyMic clears
 * it.
 */
package com.bralerix.youth.module.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：听歌房的麦：上麦、下麦、开关麦克风
 */
public class ListenViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> micState = new MutableLiveData<>();
    private final MutableLiveData<Boolean> offMicResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> micSwitchResult = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> micRequest = new MutableLiveData<>();

    /**
     * Asks getService for the RoomApiService bound to HttpConfig.BASE_URL on every request.
     */
    private RoomApiService getRoomApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 不为 null 是上了麦；null 是下麦（或上麦失败，仍在麦下）
     */
    public LiveData<BaseNullModel> micStateLiveData() {
        return micState;
    }

    /**
     * 下麦成功时为 true
     */
    public LiveData<Boolean> onlineUsersLiveData() {
        return offMicResult;
    }

    /**
     * 开关麦克风的结果，失败时为 null
     */
    public LiveData<BaseNullModel> roomNoticeLiveData() {
        return micSwitchResult;
    }

    /**
     * 排麦轮到自己后上麦的结果，失败时为 null
     */
    public LiveData<BaseNullModel> micRequestLiveData() {
        return micRequest;
    }

    /**
     * Writes to micState, the same LiveData acceptInvite uses, so an observer cannot tell which of
     * the two calls produced a value.
     */
    public void applyMicSeat(long roomId, int slot) {
        execute(getRoomApi().applyMicSeat(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("slot", slot))), new LiveDataCallback<>(micState));
    }

    /**
     * status 1 开麦，0 闭麦
     */
    public void setMicSwitch(long roomId, int status) {
        // The reply lands in micSwitchResult, which roomNoticeLiveData exposes.
        execute(getRoomApi().setMicSwitch(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("status", status))), new LiveDataCallback<>(micSwitchResult));
    }

    /**
     * The only call that reports into micRequest, which micRequestLiveData exposes.
     */
    public void requestMic(long roomId) {
        execute(getRoomApi().requestMic(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(micRequest));
    }

    public void acceptInvite(long roomId) {
        execute(getRoomApi().acceptInvite(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(micState));
    }

    /**
     * 下麦：成功后麦的状态变为 null（不在麦上）
     */
    public void applyMic(long roomId, String userId) {
        // Sends the offMic request with both roomId and userId. One reply posts null to micState
        // and then true to offMicResult, so both change together.
        execute(getRoomApi().offMic(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), model -> {
            micState.postValue(null);
            offMicResult.postValue(true);
        });
    }
}
