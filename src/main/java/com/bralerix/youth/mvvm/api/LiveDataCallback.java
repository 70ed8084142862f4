/*
 * Feeds one request outcome into a MutableLiveData through postValue, so the callback may run on
 * any thread.
 */
package com.bralerix.youth.mvvm.api;

import androidx.lifecycle.MutableLiveData;

import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：把一次请求的结果交给 LiveData：成功时是数据，失败时是 null（界面把 null 当作失败）。
 * 给了 failCode 时，只有这个错误码交出 null，其他失败只弹出服务端的提示。
 */
public class LiveDataCallback<T> implements RequestCallback<T> {

    private final MutableLiveData<T> liveData;

    /**
     * Null makes every error post null. It is boxed so that "no code" stays distinct from every
     * real code.
     */
    private final Integer failCode;

    public LiveDataCallback(MutableLiveData<T> liveData) {
        this.liveData = liveData;
        this.failCode = null;
    }

    public LiveDataCallback(MutableLiveData<T> liveData, int failCode) {
        this.liveData = liveData;
        this.failCode = failCode;
    }

    @Override
    public void onSuccess(T t) {
        liveData.postValue(t);
    }

    @Override
    public void onError(BaseException e) {
        // When failCode is set, an error with another code leaves the LiveData unchanged, so
        // observers see nothing.
        if (failCode == null || failCode == e.getErrorCode()) {
            liveData.postValue(null);
        }
    }
}
