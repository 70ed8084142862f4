/*
 * Handles the room page's online list, seat locking and adding the playing song to the user's own
 * song sheet, all through RoomApiService. setSeatLock does not publish its own reply; on success
 * it reruns loadOnlineList, so the refreshed seats arrive on the same onlineList LiveData.
 * addMusic splits its outcome across two LiveData: the added song on success, and false on the
 * enabled flag on failure.
 */
package com.bralerix.youth.viewmodel.room;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.room.OnlineListModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.RoomApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：房间页：在线的人和麦位、房主锁麦位、把正在放的歌加进自己的歌单
 */
public class RoomViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<OnlineListModel> onlineList = new MutableLiveData<>();
    /**
     * Only ever set to false in this class; nothing here sets it back to true.
     */
    private final MutableLiveData<Boolean> addMusicEnabled = new MutableLiveData<>();
    private final MutableLiveData<SongDetailModel> addedSong = new MutableLiveData<>();

    private RoomApiService getRoomApi() {
        return getService(RoomApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 在线列表，失败时为 null
     */
    public LiveData<OnlineListModel> onlineListLiveData() {
        return onlineList;
    }

    /**
     * 加歌失败时为 false：加歌按钮回到可点的状态
     */
    public LiveData<Boolean> addMusicEnabledLiveData() {
        return addMusicEnabled;
    }

    /**
     * 加进自己歌单的歌（musicSheetId 为加入的歌单）
     */
    public LiveData<SongDetailModel> roomDetailLiveData() {
        // Returns addedSong, the song that addMusic posts on success, despite the getter's name.
        return addedSong;
    }

    public void loadOnlineList(long roomId) {
        execute(getRoomApi().getOnlineList(getRequestBody(paramBuilder()
                .putParam("roomId", roomId))), new LiveDataCallback<>(onlineList));
    }

    /**
     * 锁定成功后重新拉在线列表，麦位随之刷新
     */
    public void setSeatLock(long roomId, int slot, boolean lock) {
        // The lock reply is ignored and success triggers a second request, so seat changes show
        // only after the online list comes back.
        execute(getRoomApi().setSeatLock(getRequestBody(paramBuilder()
                .putParam("roomId", roomId)
                .putParam("slot", slot)
                .putParam("lock", lock))), model -> loadOnlineList(roomId));
    }

    public void addMusic(SongDetailModel song) {
        // Only the song's musicId is sent, and the value posted is the server's reply, not the
        // argument passed in.
        execute(getRoomApi().addSong(getRequestBody(paramBuilder()
                .putParam("musicId", song.getMusicId()))), new RequestCallback<SongDetailModel>() {
            @Override
            public void onSuccess(SongDetailModel model) {
                addedSong.postValue(model);
            }

            @Override
            public void onError(BaseException e) {
                addMusicEnabled.postValue(false);
            }
        });
    }
}
