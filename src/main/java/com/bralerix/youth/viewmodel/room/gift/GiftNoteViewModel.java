/*
 * Loads the gift catalogue and sends gifts through RoomApiService in two forms. sendGift with one
 * userId and room details calls sendGift and reports into sendGiftResult. The overload taking
 * comma-separated strings calls sendMicGift and reports into musicNoteResult. The overloads differ
 * only in the types of their last three parameters, so a call ending in (String, long, int) picks
 * the single-recipient version.
 */
package com.bralerix.youth.viewmodel.room.gift;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.GiftModel;
import com.bralerix.youth.model.room.GiftSendResultModel;
import com.bralerix.youth.model.room.MusicNoteCountModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：礼物列表和送礼，送礼花的是自己的音符
 */
public class GiftNoteViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<GiftModel>> giftList = new MutableLiveData<>();

    private final MutableLiveData<GiftSendResultModel> sendGiftResult = new MutableLiveData<>();

    private final MutableLiveData<MusicNoteCountModel> musicNoteResult = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 礼物列表，失败时为 null
     */
    public LiveData<List<GiftModel>> getGiftList() {
        return giftList;
    }

    public void loadGiftList() {
        execute(getApi().getGiftList(getDefaultRequestBody()), new LiveDataCallback<>(giftList));
    }

    /**
     * 送给一个人的结果（扣后的音符数），失败时只提示
     */
    public LiveData<GiftSendResultModel> getSendGiftResult() {
        return sendGiftResult;
    }

    public void sendGift(int giftId, int count, String userId, long roomId, int roomType) {
        // Success posts the reply directly; no failure path in this class writes sendGiftResult.
        execute(getApi().sendGift(getRequestBody(paramBuilder()
                .putParam("giftId", giftId)
                .putParam("count", count)
                .putParam("userId", userId)
                .putParam("roomId", roomId)
                .putParam("roomType", roomType))), sendGiftResult::postValue);
    }

    /**
     * 给麦上的人送音符后剩下的音符数，失败时只提示
     */
    public LiveData<MusicNoteCountModel> getMusicNoteResult() {
        return musicNoteResult;
    }

    /**
     * userIds、names、avatars 都是逗号分隔，一一对应
     */
    public void sendGift(int giftId, int count, String userIds, String names, String avatars) {
        // The three strings are forwarded as given and are not split here. For example, userIds
        // "a,b" with names "x,y" pairs a with x, so keeping the lists aligned is the caller's job.
        execute(getApi().sendMicGift(getRequestBody(paramBuilder()
                .putParam("giftId", giftId)
                .putParam("count", count)
                .putParam("userIds", userIds)
                .putParam("names", names)
                .putParam("avatars", avatars))), musicNoteResult::postValue);
    }
}
