/*
 * Pages through the songs of one music sheet via RoomApiService, optionally filtered by keyword.
 * The short overload asks for the first page with an empty keyword and PAGE_SIZE rows. Each page
 * replaces songList's value rather than being merged with earlier pages, so observers must
 * accumulate pages themselves.
 */
package com.bralerix.youth.viewmodel.room.listen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.SongListModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：歌单里的歌
 */
public class SongListViewModel extends BaseRemoteDataSourceNew {

    /**
     * Page length used only by the single-argument overload; callers of the full overload pass
     * their own pageSize.
     */
    private static final int PAGE_SIZE = 20;

    private final MutableLiveData<SongListModel> songList = new MutableLiveData<>();
    private final MutableLiveData<BaseNullModel> sortResult = new MutableLiveData<>();

    /**
     * 一页歌，失败时为 null
     */
    public LiveData<SongListModel> getSongList() {
        return songList;
    }

    /**
     * 带歌排麦的结果
     */
    public LiveData<BaseNullModel> getSortResult() {
        return sortResult;
    }

    /**
     * page 从 0 起；keyword 为空时取全部
     */
    public void loadSongList(String keyword, long sheetId, int page, int pageSize) {
        // The service proxy is requested inline instead of through a helper; the method parameter
        // sheetId is sent under the key musicSheetId.
        execute(getService(RoomApiService.class, HttpConfig.BASE_URL).getSongs(getRequestBody(paramBuilder()
                .putParam("keyword", keyword)
                .putParam("musicSheetId", sheetId)
                .putParam("page", page)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(songList));
    }

    /**
     * 歌单的第一页
     */
    public void loadSongList(long sheetId) {
        // Example: loadSongList(7) becomes loadSongList("", 7, 0, 20), the first twenty songs of
        // sheet 7 with no keyword filter.
        loadSongList("", sheetId, 0, PAGE_SIZE);
    }
}
