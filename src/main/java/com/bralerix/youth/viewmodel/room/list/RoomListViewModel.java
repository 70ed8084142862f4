/*
 * Feeds the room list page from RoomApiService: room categories, the header rank, pages of rooms,
 * the tab red point and sign, and a room lookup before entering. Most calls post through
 * LiveDataCallback or a plain method reference. queryRoom alone overrides onError, so a failure
 * becomes a RoomBasicModel carrying the error code and message. queryRoomById only converts its id
 * to text and reuses queryRoom, so both lookups share one request shape and one LiveData.
 */
package com.bralerix.youth.viewmodel.room.list;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.HomeRoomModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomRankListModel;
import com.bralerix.youth.model.room.RoomRedPointModel;
import com.bralerix.youth.model.room.RoomTypeModel;
import com.bralerix.youth.model.room.SignModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：房间列表页：分类、排行、列表，房间页签的红点和签语，进房前找房间
 */
public class RoomListViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<RoomTypeModel>> roomTypeData = new MutableLiveData<>();

    private final MutableLiveData<RoomRankListModel> rankListData = new MutableLiveData<>();

    private final MutableLiveData<HomeRoomModel> roomListData = new MutableLiveData<>();

    private final MutableLiveData<RoomRedPointModel> roomRedPointData = new MutableLiveData<>();

    private final MutableLiveData<SignModel> signData = new MutableLiveData<>();

    private final MutableLiveData<RoomBasicModel> roomBasicInfo = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 房间分类，失败时为 null
     */
    public LiveData<List<RoomTypeModel>> getRoomTypeData() {
        return roomTypeData;
    }

    public void loadRoomTypes() {
        execute(getApi().getRoomTypes(getDefaultRequestBody()), new LiveDataCallback<>(roomTypeData));
    }

    /**
     * 头部排行，失败时为 null
     */
    public LiveData<RoomRankListModel> getRankListData() {
        return rankListData;
    }

    public void loadRankList() {
        execute(getApi().getRankList(getDefaultRequestBody()), new LiveDataCallback<>(rankListData));
    }

    /**
     * 一页房间，失败时为 null
     */
    public LiveData<HomeRoomModel> getRoomListData() {
        return roomListData;
    }

    /**
     * lastId is sent alongside roomType, and each page that comes back replaces the value of
     * roomListData, so appending pages is up to the observer.
     */
    public void loadRoomList(int roomType, long lastId) {
        execute(getApi().getRoomList(getRequestBody(paramBuilder()
                .putParam("roomType", roomType)
                .putParam("lastId", lastId))), new LiveDataCallback<>(roomListData));
    }

    /**
     * 红点有结果时才有值
     */
    public LiveData<RoomRedPointModel> getRoomRedPointData() {
        return roomRedPointData;
    }

    public void fetchRoomRedPoint() {
        // Success posts the reply directly, and fetchSign follows the same pattern for signData.
        execute(getApi().getRedPoint(getDefaultRequestBody()), roomRedPointData::postValue);
    }

    /**
     * 签语有结果时才有值
     */
    public LiveData<SignModel> getSignData() {
        return signData;
    }

    public void fetchSign() {
        execute(getApi().getSign(getDefaultRequestBody()), signData::postValue);
    }

    /**
     * 找到的房间，失败时为 null；没有可进入的房间时 roomId 为 0
     */
    public LiveData<RoomBasicModel> getRoomBasicInfo() {
        return roomBasicInfo;
    }

    /**
     * 匹配一个该类型的房间；roomId 为空时由服务端挑选
     */
    public void queryRoom(int roomType, String roomId) {
        // The anonymous subclass keeps LiveDataCallback's success handling for roomBasicInfo but
        // replaces its onError without calling super.onError, so whatever the base class does on
        // failure does not run here.
        execute(getApi().queryRoom(getRequestBody(paramBuilder()
                .putParam("roomType", roomType)
                .putParam("roomId", roomId))), new LiveDataCallback<RoomBasicModel>(roomBasicInfo) {
            @Override
            public void onError(BaseException e) {
                // 进房页面按 isSuccess/message 判断失败，给它一个带错误码和提示的结果
                roomBasicInfo.postValue(new RoomBasicModel(e.getErrorCode(), e.getMessage()));
            }
        });
    }

    public void queryRoomById(int roomType, long roomId) {
        // Converts the numeric id to text, so 1024 becomes "1024", then sends exactly what
        // queryRoom would send.
        queryRoom(roomType, String.valueOf(roomId));
    }
}
