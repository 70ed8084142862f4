package com.bralerix.youth.viewmodel.dynamic;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.SquareApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：广场顶部：用户的推荐、好友和小组的视频动态；看过的动态
 */
public class DynamicNewViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<DynamicSquareTopModel>> topModels = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> friendVideos = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> videoListData = new MutableLiveData<>();

    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 顶部推荐，失败时为 null
     */
    public LiveData<List<DynamicSquareTopModel>> getTopModels() {
        return topModels;
    }

    public void loadUserDynamics(String userId) {
        execute(getApi().getUserTop(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new LiveDataCallback<>(topModels));
    }

    /**
     * 好友的视频动态，失败时为 null
     */
    public LiveData<List<DyFriendVideoModel>> getFriendVideos() {
        return friendVideos;
    }

    public void loadFriendVideos() {
        execute(getApi().getFriendVideos(getDefaultRequestBody()), new LiveDataCallback<>(friendVideos));
    }

    /**
     * 小组成员的视频动态，失败时为 null
     */
    public LiveData<List<DyFriendVideoModel>> getVideoListData() {
        return videoListData;
    }

    public void requestGroupVideos(String groupId) {
        execute(getApi().getGroupVideos(getRequestBody(paramBuilder()
                .putParam("groupId", groupId))), new LiveDataCallback<>(videoListData));
    }

    public void markViewed(String dynamicId) {
        execute(getApi().markViewed(getRequestBody(paramBuilder()
                .putParam("dynamicId", dynamicId))), result -> {
        });
    }
}
