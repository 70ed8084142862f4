/*
 * Drives a room's mic queue: reading the waiting list, joining it with or without a song, and
 * leaving it. Each call puts roomId into a request body sent through RoomApiService. Only the
 * queue read returns data, into waitList. Joining and leaving just signal success through
 * updateFlag and micReset, so the queue must be loaded again to see the new order.
 */
package com.bralerix.youth.viewmodel.room.listen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.DjWaitMicListModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：排麦队列：查看、排麦、取消排麦
 */
public class OnMicViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<DjWaitMicListModel> waitList = new MutableLiveData<>();
    /**
     * Only ever set to true, from the join success lambda; the server's response to the join is
     * not kept.
     */
    private final MutableLiveData<Boolean> updateFlag = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> micReset = new MutableLiveData<>();

    private RoomApiService getRoomApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 队列和自己的状态，失败时为 null
     */
    public LiveData<DjWaitMicListModel> waitList() {
        return waitList;
    }

    /**
     * 排麦成功时为 true
     */
    public LiveData<Boolean> updateFlag() {
        return updateFlag;
    }

    /**
     * 取消排麦成功
     */
    public LiveData<BaseNullModel> micReset() {
        return micReset;
    }

    public void loadWaitList(long roomId) {
        execute(getRoomApi().getWaitMicList(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(waitList));
    }

    /**
     * musicId 为 0 时排麦不带歌
     */
    public void joinMic(long roomId, long musicId) {
        // Both ids go in one body; the returned model is ignored and observers only learn that the
        // join succeeded.
        execute(getRoomApi().joinMicQueue(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("musicId", musicId))), model -> updateFlag.postValue(true));
    }

    public void cancelSort(long roomId) {
        // The server's BaseNullModel is posted as it is, so observers should react to the emission
        // itself rather than read fields from it.
        execute(getRoomApi().cancelMicQueue(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), micReset::postValue);
    }
}
