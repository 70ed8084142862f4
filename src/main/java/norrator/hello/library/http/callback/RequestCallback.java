/*
 * Callback for a request's result. onSuccess is its only abstract method. onError does nothing
 * unless overridden, and showToast shows the text through ToastUtils.
 */
package norrator.hello.library.http.callback;

import com.miaozhang.commonlib.utils.common.ToastUtils;

import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：请求结果回调。只有 onSuccess 必须实现，可写成 lambda
 */
public interface RequestCallback<T> {

    void onSuccess(T t);

    /**
     * By default a failure is dropped; the server's message has already been shown through
     * showToast.
     */
    default void onError(BaseException e) {
    }

    default void showToast(String msg) {
        ToastUtils.show(msg);
    }

}
