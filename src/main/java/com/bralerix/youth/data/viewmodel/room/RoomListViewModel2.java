/*
 * Loads one page of the rooms a user is resident in through RoomApiService.getResidentRooms and
 * publishes it into a single LiveData through LiveDataCallback.
 */
package com.bralerix.youth.data.viewmodel.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomListItemModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：用户入驻的房间
 */
public class RoomListViewModel2 extends BaseRemoteDataSourceNew {

    /**
     * A LiveData holds one value, so each load replaces the previous page and any merging is left
     * to the observer.
     */
    private final MutableLiveData<List<RoomListItemModel>> roomListLiveData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页房间，失败时为 null
     */
    public LiveData<List<RoomListItemModel>> getRoomListLiveData() {
        return roomListLiveData;
    }

    /**
     * @param pageIndex 页码，从 0 开始
     */
    public void loadRooms(String userId, int pageIndex) {
        // pageIndex is sent under the key page, so the first page sends page=0.
        execute(getApi().getResidentRooms(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("page", pageIndex))), new LiveDataCallback<>(roomListLiveData));
    }
}
