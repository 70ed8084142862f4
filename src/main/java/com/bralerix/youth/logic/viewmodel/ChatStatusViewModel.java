/*
 * Holds a one-to-one chat's status in one LiveData, which requestChatStatus fills by posting the
 * server's answer for a user id and a type.
 */
package com.bralerix.youth.logic.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.bralerix.youth.mvvm.api.FriendApiService;
import com.netease.nim.uikit.api.model.server.ChatStatusModel;

import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.BaseRemoteDataSourceNew;

/**
 * 描述：单聊页顶部的提示：对方被举报、好友被冻结等
 */
public class ChatStatusViewModel extends BaseRemoteDataSourceNew {

    private final MutableLiveData<ChatStatusModel> chatStatus = new MutableLiveData<>();

    private FriendApiService getApi() {
        return getService(FriendApiService.class, HttpConfig.BASE_URL);
    }

    /**
     * 聊天状态，请求成功才有结果
     */
    public LiveData<ChatStatusModel> getChatStatus() {
        return chatStatus;
    }

    /**
     * Each answer goes out through postValue, so the one that arrives later replaces the earlier
     * one for observers, and answers arriving close together may reach them only as the last.
     */
    public void requestChatStatus(String userId, int type) {
        execute(getApi().getChatStatus(getRequestBody(paramBuilder()
                .putParam("userId", userId)
                .putParam("type", type))), chatStatus::postValue);
    }
}
