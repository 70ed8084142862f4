/*
 * Loads one page of a room ranking into LiveData: loadRank puts listType, rankType and page into a
 * body for RoomApiService.getRank and runs it through the base class's execute. A LiveDataCallback
 * then stores the answer in rankData. rankData keeps only the latest page, so a caller showing
 * several pages must keep the earlier ones itself.
 */
package com.bralerix.youth.mvvm.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.CRoomRankModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：排行榜（送礼榜、魅力榜、房间榜）
 */
public class RankViewModel extends BaseRemoteDataSourceNew {

    /**
     * 榜单种类，与 RoomRankAdapter、RoomRankHeaderView 的 rankType 一致
     */
    public static final int LIST_SEND_GIFT = 1;
    public static final int LIST_CHARM = 2;
    public static final int LIST_ROOM = 3;

    private final MutableLiveData<List<CRoomRankModel>> rankData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页榜单，失败时为 null
     */
    public LiveData<List<CRoomRankModel>> getRankData() {
        return rankData;
    }

    /**
     * @param listType 榜单种类：1 送礼，2 魅力，3 房间
     * @param rankType 时段：5 昨日，3 本周，2 本月
     * @param page     页码，从 0 开始
     */
    public void loadRank(int listType, int rankType, int page) {
        // Example: yesterday's charm list, first page, is loadRank(LIST_CHARM, 5, 0), which sends
        // listType 2, rankType 5, page 0.
        execute(getApi().getRank(getRequestBody(paramBuilder()
                .putParam("listType", listType)
                .putParam("rankType", rankType)
                .putParam("page", page))), new LiveDataCallback<>(rankData));
    }
}
