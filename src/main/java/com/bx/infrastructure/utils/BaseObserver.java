/*
 * DisposableObserver with empty callbacks and a logging onError, so subclasses override only what
 * they need.
 */
package com.bx.infrastructure.utils;

import android.util.Log;

import io.reactivex.observers.DisposableObserver;

/**
 * 描述：Observer 基类，子类只需覆写关心的回调；可用 subscribeWith 订阅并取得 Disposable
 */
public class BaseObserver<T> extends DisposableObserver<T> {

    private static final String TAG = "BaseObserver";

    @Override
    public void onNext(T t) {
    }

    /**
     * An error nobody handles is logged rather than passed on to RxJavaPlugins, which would crash
     * the app.
     */
    @Override
    public void onError(Throwable e) {
        // The error is logged with its stack trace under the BaseObserver tag; a subclass that
        // overrides onError replaces this logging.
        Log.e(TAG, "onError", e);
    }

    @Override
    public void onComplete() {
    }

}
