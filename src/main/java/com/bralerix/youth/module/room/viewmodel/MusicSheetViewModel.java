/*
 * Loads the user's own sheets one page at a time and posts each page to a single LiveData.
 */
package com.bralerix.youth.module.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：开房时选的自己的歌单
 */
public class MusicSheetViewModel extends BaseRemoteDataSourceNew {

    /**
     * Sent as pageSize with every request; with zero-based pages, page 2 covers items 40 to 59.
     */
    private static final int PAGE_SIZE = 20;

    /**
     * Each reply replaces the previous page rather than adding to it, so a scrolling list must
     * keep earlier pages itself.
     */
    private final MutableLiveData<List<RoomMusicSheetModel>> sheets = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页歌单，失败时为 null
     */
    public LiveData<List<RoomMusicSheetModel>> getSheets() {
        return sheets;
    }

    /**
     * @param pageIndex 页码，从 0 开始，每页 20 个
     */
    public void requestSheets(int pageIndex) {
        execute(getApi().getMySheets(getRequestBody(paramBuilder()
                .putParam("page", pageIndex)
                .putParam("pageSize", PAGE_SIZE))), new LiveDataCallback<>(sheets));
    }
}
