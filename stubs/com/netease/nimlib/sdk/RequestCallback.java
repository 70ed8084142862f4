/* Stands in for the NetEase NIM SDK (see NIMClient): the answer to a request, on the main thread. */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {
    void onSuccess(T param);

    void onFailed(int code);

    void onException(Throwable exception);
}
