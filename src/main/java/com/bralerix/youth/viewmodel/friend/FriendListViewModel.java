/*
 * Requests one page of friends by pageIndex and pageSize and posts it into friendListLiveData
 * through LiveDataCallback.
 */
package com.bralerix.youth.viewmodel.friend;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.model.friend.FriendListModel;
import com.bralerix.youth.mvvm.api.FriendApiService;
import com.bralerix.youth.mvvm.api.LiveDataCallback;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：分页的好友列表（选择好友）
 */
public class FriendListViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<FriendListModel> friendListLiveData = new MutableLiveData<>();

    /**
     * The service is looked up through getService on each call.
     */
    private FriendApiService getApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 一页好友，失败时为 null
     */
    public LiveData<FriendListModel> getFriendListLiveData() {
        return friendListLiveData;
    }

    /**
     * Each page replaces the previous value, so callers merge pages themselves. Replies to
     * overlapping requests land in the order they arrive.
     */
    public void loadFriendList(int pageIndex, int pageSize) {
        execute(getApi().getFriendPage(getRequestBody(paramBuilder()
                .putParam("pageIndex", pageIndex)
                .putParam("pageSize", pageSize))), new LiveDataCallback<>(friendListLiveData));
    }
}
