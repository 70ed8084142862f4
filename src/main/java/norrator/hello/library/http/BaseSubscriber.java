/*
 * Observer that passes each emitted value to a RequestCallback and turns every error into a
 * BaseException for it. A RequestMultiplyCallback only gets onFail. A plain callback may first get
 * a toast for a ServerResultException, then gets onError. Completion does nothing.
 */
package norrator.hello.library.http;

import io.reactivex.observers.DisposableObserver;

import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.callback.RequestMultiplyCallback;
import norrator.hello.library.http.exception.ServerResultException;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：统一 Observable 的订阅者类
 */
public class BaseSubscriber<T> extends DisposableObserver<T> {

    private RequestCallback<T> requestCallback;

    public BaseSubscriber(RequestCallback<T> requestCallback) {
        this.requestCallback = requestCallback;
    }

    @Override
    public void onNext(T t) {
        if (requestCallback != null) {
            requestCallback.onSuccess(t);
        }
    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
        if (requestCallback instanceof RequestMultiplyCallback) {
            RequestMultiplyCallback<T> requestMultiplyCallback = (RequestMultiplyCallback<T>) requestCallback;
            if (e instanceof BaseException) {
                requestMultiplyCallback.onFail((BaseException) e);
            } else {
                // A non-BaseException error, such as a network exception, is wrapped with code -1
                // and the throwable's message.
                requestMultiplyCallback.onFail(new BaseException(-1, e.getMessage()));
            }
        } else if (requestCallback != null) {
            if (e instanceof ServerResultException) {
                int code = ((ServerResultException) e).getErrorCode();
                // These seven codes suppress the toast. For example, code -5 shows its message,
                // while -31 shows nothing and goes straight to onError.
                if (code != -18
                        && code != -23
                        && code != -24
                        && code != -31
                        && code != -32
                        && code != -33
                        && code != -34) {
                    requestCallback.showToast(e.getMessage());
                }
            }
            // A ServerResultException also reaches onError here, after any toast.
            if (e instanceof BaseException) {
                requestCallback.onError((BaseException) e);
            } else {
                requestCallback.onError(new BaseException(-1, e.getMessage()));
            }
        }
    }

    @Override
    public void onComplete() {

    }

}
