/*
 * Loads one room's contribution ranking for the current week through RoomApiService and exposes it
 * as LiveData. Each loadWeekRank call sends only roomId and posts the whole model into
 * weekRankData through LiveDataCallback.
 */
package com.bralerix.youth.viewmodel.room.rank;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.WeekContributeRankModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：房间的本周贡献榜
 */
public class WeekRankViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<WeekContributeRankModel> weekRankData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 本周贡献榜和自己的名次，失败时为 null
     */
    public LiveData<WeekContributeRankModel> getWeekRankData() {
        return weekRankData;
    }

    public void loadWeekRank(long roomId) {
        // Calling this again posts again; when several requests are in flight, the response that
        // arrives last is the value observers keep.
        execute(getApi().getWeekRank(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(weekRankData));
    }
}
