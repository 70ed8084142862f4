/*
 * Sends one off-mic request to RoomApiService.offMic with a roomId and userId, and posts the
 * answer to offMicData; the userId passed decides which user leaves the mic.
 */
package com.bralerix.youth.mvvm.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：用户卡片上的下麦：自己下麦，或房主让对方下麦
 */
public class UserCardViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<BaseNullModel> offMicData = new MutableLiveData<>();

    /**
     * 下麦成功
     */
    public LiveData<BaseNullModel> getOffMicData() {
        return offMicData;
    }

    public void kickFromMic(long roomId, String userId) {
        // postValue lets the result arrive from any thread, and observers receive it on the main
        // thread.
        execute(getService(RoomApiService.class, HttpConfig.BASE_URL).offMic(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("userId", userId))), offMicData::postValue);
    }
}
