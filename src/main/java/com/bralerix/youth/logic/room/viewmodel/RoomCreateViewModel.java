/*
 * Keeps three LiveData streams for room creation, each filled by one request method: createRoom
 * feeds getRoomCreateResult, loadRoomInfo feeds getRoomInfoData and openRoom feeds
 * getOpenRoomData. Each request picks the fields it sends from the model passed in. It hands the
 * answer to execute, either through a LiveDataCallback around the stream or through the stream's
 * postValue. The streams share no state, so the requests may be made in any order.
 */
package com.bralerix.youth.logic.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomBaseModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomCreateModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：建房；开房页的房间资料和开房
 */
public class RoomCreateViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<RoomCreateModel> roomCreateResult = new MutableLiveData<>();

    private final MutableLiveData<RoomBaseModel> roomInfoData = new MutableLiveData<>();

    private final MutableLiveData<RoomBaseModel> openRoomData = new MutableLiveData<>();

    /**
     * Each request looks the service up again through getService with HttpConfig.BASE_URL; no
     * instance is kept in a field.
     */
    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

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
        execute(getApi().createRoom(getRequestBody(paramBuilder()
                .putParam("chatRoomId", params.getChatRoomId())
                .putParam("roomType", params.getRoomType()))), new LiveDataCallback<>(roomCreateResult));
    }

    /**
     * 自己房间的资料和可选类型，成功时才有值
     */
    public LiveData<RoomBaseModel> getRoomInfoData() {
        return roomInfoData;
    }

    public void loadRoomInfo() {
        // postValue may be called from a background thread; if two answers arrive before the main
        // thread runs, observers see only the later one.
        execute(getApi().getRoomInfo(getDefaultRequestBody()), roomInfoData::postValue);
    }

    /**
     * 开好的房间资料，成功时才有值
     */
    public LiveData<RoomBaseModel> getOpenRoomData() {
        return openRoomData;
    }

    public void openRoom(RoomBaseModel params) {
        // Only name, type, label and notice of params go out; anything else set on the model is
        // not sent.
        execute(getApi().openRoom(getRequestBody(paramBuilder()
                .putParam("name", params.getName())
                .putParam("type", params.getType())
                .putParam("label", params.getLabel())
                .putParam("notice", params.getNotice()))), openRoomData::postValue);
    }
}
