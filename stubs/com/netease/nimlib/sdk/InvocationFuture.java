/*
 * Stands in for the NetEase NIM SDK (see NIMClient): the pending answer of a service call. The work
 * is done by the service (at once, or off the main thread for a call to a server); the callback set
 * here gets its outcome on the main thread.
 */
package com.netease.nimlib.sdk;

import java.util.function.Supplier;

public class InvocationFuture<T> {

    private T result;
    private int code;
    private Thread work;
    private RequestCallback<T> callback;

    private InvocationFuture(T result, int code) {
        this.result = result;
        this.code = code;
    }

    /** The work runs on its own thread from now on; a null result is a failure. */
    public static <T> InvocationFuture<T> inBackground(Supplier<T> supplier) {
        InvocationFuture<T> future = new InvocationFuture<>(null, ResponseCode.RES_EXCEPTION);
        future.work = new Thread(() -> {
            T result = supplier.get();
            synchronized (future) {
                future.result = result;
                future.code = result != null ? ResponseCode.RES_SUCCESS : ResponseCode.RES_EXCEPTION;
                future.work = null;
                future.answer();
            }
        });
        future.work.start();
        return future;
    }

    public static <T> InvocationFuture<T> success(T result) {
        return new InvocationFuture<>(result, ResponseCode.RES_SUCCESS);
    }

    public static <T> InvocationFuture<T> failed(int code) {
        return new InvocationFuture<>(null, code);
    }

    /** A null callback is allowed: the call's effect stands, nobody is told. */
    public synchronized void setCallback(RequestCallback<T> callback) {
        this.callback = callback;
        if (work == null) {
            answer();
        }
    }

    /**
     * Only onSuccess or onFailed is ever called here; onException, which the SDK uses for a local
     * exception, never is.
     */
    private void answer() {
        if (callback == null) {
            return;
        }
        RequestCallback<T> callback = this.callback;
        T result = this.result;
        int code = this.code;
        NIMClient.runOnMain(() -> {
            if (code == ResponseCode.RES_SUCCESS) {
                callback.onSuccess(result);
            } else {
                callback.onFailed(code);
            }
        });
    }
}
