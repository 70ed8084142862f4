package com.bralerix.youth.viewmodel.dynamic;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.square.DyFriendVideoModel;
import com.bralerix.youth.model.square.DynamicSquareTopModel;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;
import com.bralerix.youth.mvvm.api.SquareApiService;

import java.util.List;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.event.ChangeFriendRelationEvent;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：广场顶部：用户的推荐、好友和小组的视频动态；看过的动态；好友关系的标记
 */
public class DynamicNewViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<List<DynamicSquareTopModel>> topModels = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> friendVideos = new MutableLiveData<>();

    private final MutableLiveData<List<DyFriendVideoModel>> videoListData = new MutableLiveData<>();

    private final MutableLiveData<ChangeFriendRelationEvent> relationAddData = new MutableLiveData<>();

    private final MutableLiveData<ChangeFriendRelationEvent> relationRemoveData = new MutableLiveData<>();

    private SquareApiService getApi() {
        return getService(SquareApiService.class, HttpConfig.BASE_URL);
    }

    private FriendApiService getFriendApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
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

    /**
     * 标记好友关系成功后的变更事件，失败时为 null
     */
    public LiveData<ChangeFriendRelationEvent> getRelationAddData() {
        return relationAddData;
    }

    public void setRelation(String userId, String relation) {
        execute(getFriendApi().setRelation(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("relation", relation))), new RelationCallback(relationAddData, userId, 1, relation));
    }

    /**
     * 移除好友关系成功后的变更事件，失败时为 null
     */
    public LiveData<ChangeFriendRelationEvent> getRelationRemoveData() {
        return relationRemoveData;
    }

    public void removeRelation(String userId) {
        execute(getFriendApi().removeRelation(getRequestBody(paramBuilder()
                .putParam("userId", userId))), new RelationCallback(relationRemoveData, userId, 0, null));
    }

    private static class RelationCallback implements RequestCallback<BaseNullModel> {

        private final MutableLiveData<ChangeFriendRelationEvent> liveData;

        private final ChangeFriendRelationEvent event;

        RelationCallback(MutableLiveData<ChangeFriendRelationEvent> liveData, String userId, int type, String relation) {
            this.liveData = liveData;
            this.event = new ChangeFriendRelationEvent(userId, type, relation);
        }

        @Override
        public void onSuccess(BaseNullModel model) {
            liveData.postValue(event);
        }

        @Override
        public void onError(BaseException e) {
            liveData.postValue(null);
        }
    }
}
