/*
 * Loads a room's music sheets and deletes songs from them through RoomApiService, and hands each
 * result to the UI through its own LiveData. Loading posts the whole list through a
 * LiveDataCallback. Deleting posts back the list position the caller passed in, so the screen can
 * drop that row without reloading the sheet.
 */
package com.bralerix.youth.viewmodel.room.listen;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.RoomMusicSheetModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：房间的歌单，删歌
 */
public class MusicSheetViewModel2 extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<RoomMusicSheetModel>> sheetsData = new MutableLiveData<>();

    private final MutableLiveData<Integer> removeSongData = new MutableLiveData<>();

    private RoomApiService getApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 歌单，失败时为 null
     */
    public LiveData<List<RoomMusicSheetModel>> getSheetsData() {
        return sheetsData;
    }

    public void loadSheets(long roomId, int type) {
        // roomId and type go into one request body, and the response is posted to sheetsData
        // through LiveDataCallback, so each call replaces the value observers see.
        execute(getApi().getSheets(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("type", type))), new LiveDataCallback<>(sheetsData));
    }

    /**
     * 删掉的歌在列表里的位置，失败时只提示
     */
    public LiveData<Integer> removeSongData() {
        return removeSongData;
    }

    public void deleteSong(String musicId, int position) {
        // Only musicId is sent; position never reaches the server and is posted back from the
        // success lambda unchanged, e.g. deleteSong(id, 4) posts 4 so the adapter removes row 4.
        execute(getApi().deleteSong(getRequestBody(paramBuilder()
                .putParam("musicId", musicId))), result -> removeSongData.postValue(position));
    }
}
