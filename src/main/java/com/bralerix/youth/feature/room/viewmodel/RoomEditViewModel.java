package com.bralerix.youth.feature.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomEditConfigModel;
import com.bralerix.youth.model.room.RoomEditParam;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：编辑房间（背景、歌单、常驻、上麦设置）和改公告
 */
public class RoomEditViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<RoomEditConfigModel> configData = new MutableLiveData<>();

    private final MutableLiveData<RoomBasicModel> roomData = new MutableLiveData<>();

    private final MutableLiveData<String> noticeData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 可选背景和常驻设置，失败时为 null
     */
    public LiveData<RoomEditConfigModel> getConfigData() {
        return configData;
    }

    public void loadConfig() {
        execute(getApi().getEditConfig(getDefaultRequestBody()), new LiveDataCallback<>(configData));
    }

    /**
     * 改后的房间，失败时为 null
     */
    public LiveData<RoomBasicModel> getRoomData() {
        return roomData;
    }

    public void editRoom(RoomEditParam param) {
        execute(getApi().editRoom(getRequestBody(param)), new LiveDataCallback<>(roomData));
    }

    /**
     * 新公告，成功时才有值
     */
    public LiveData<String> getNoticeData() {
        return noticeData;
    }

    public void updateNotice(long roomId, String notice) {
        execute(getApi().updateNotice(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("notice", notice))), noticeData::postValue);
    }
}
