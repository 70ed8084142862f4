/*
 * Stands in for the NetEase NIM SDK (see NIMClient): the pending answer of a service call. The work
 * is done by the service; the callback set here gets its outcome on the main thread.
 */
package com.netease.nimlib.sdk;

public class InvocationFuture<T> {

    private final T result;
    private final int code;

    private InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(null, code);
    }

    /** A null callback is allowed: the call's effect stands, nobody is told. */
    public void setCallback(RequestCallback<T> callback) {
        if (callback == null) {
            return;
        }
        NIMClient.runOnMain(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
