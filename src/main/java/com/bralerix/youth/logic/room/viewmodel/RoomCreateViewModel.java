package com.bralerix.youth.logic.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomCreateModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：建房
 */
public class RoomCreateViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<RoomCreateModel> roomCreateResult = new MutableLiveData<>();

    /**
     * 建房结果，失败时为 null
     */
    public LiveData<RoomCreateModel> getRoomCreateResult() {
        return roomCreateResult;
    }

    /**
     * 只发送聊天室 id 和房间类型
     */
    public void createRoom(RoomBasicModel params) {
        execute(getService(RoomApiService.class, HttpConfig.BASE_URL).createRoom(getRequestBody(paramBuilder()
                .putParam("chatRoomId", params.getChatRoomId())
                .putParam("roomType", params.getRoomType()))), new LiveDataCallback<>(roomCreateResult));
    }
}
