/*
 * Runs a two-step flow. match sends a playlist link and posts the matched songs to result.
 * importSheet then sends the link with a source type and posts the created sheet to importResult.
 * The two LiveData are independent, so a new match does not clear an earlier import result.
 */
package com.bralerix.youth.module.room.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.MusicMatchListModel;
import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：按网易云歌单链接匹配歌曲，再导入成自己的歌单
 */
public class MusicMatchViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<MusicMatchListModel> result = new MutableLiveData<>();

    private final MutableLiveData<RoomMusicSheetModel> importResult = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 匹配结果，失败时为 null
     */
    public LiveData<MusicMatchListModel> getResult() {
        return result;
    }

    public void match(String url) {
        execute(getApi().matchSheet(getRequestBody(paramBuilder()
                .putParam("url", url))), new LiveDataCallback<>(result));
    }

    /**
     * 导入的歌单，导入成功时才有值；失败时只弹出服务端的提示
     */
    public LiveData<RoomMusicSheetModel> getImportResult() {
        return importResult;
    }

    /**
     * @param type 歌单来源，2 网易云
     */
    public void importSheet(String url, int type) {
        // A value is posted only on success, so a failed import leaves the earlier sheet in
        // importResult. LiveData also hands that old sheet to any observer that attaches later.
        execute(getApi().importSheet(getRequestBody(paramBuilder()
                .putParam("url", url)
                .putParam("type", type))), importResult::postValue);
    }
}
