/*
 * Sends a search key and posts the matched user id to one LiveData that the screen observes.
 */
package com.bralerix.youth.module.viewmodel2;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.mvvm.api.FriendApiService;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;
import norrator.hello.library.http.callback.RequestCallback;

/**
 * 搜索用户：按 Youth 号或手机号找人
 */
public class SearchUserViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<Long> searchResultData = new MutableLiveData<>();

    private FriendApiService getApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 找到的用户 id，没找到为 0（请求失败时不更新）
     */
    public LiveData<Long> getSearchResultData() {
        return searchResultData;
    }

    /**
     * The cast gives the lambda its target type, so userId is a Long. A null id is posted as 0L,
     * so a successful search never posts null: a found id of 1024 posts 1024, and a null reply
     * posts 0.
     */
    public void searchUser(String key) {
        execute(getApi().searchUser(getRequestBody(paramBuilder().putParam("key", key))),
                (RequestCallback<Long>) userId -> searchResultData.postValue(userId == null ? 0L : userId));
    }
}
