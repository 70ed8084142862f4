/*
 * Adds an abstract onFail, so with onSuccess there are two abstract methods and it can't be a
 * lambda.
 */
package norrator.hello.library.http.callback;

import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：需要自行处理所有失败的回调，失败时不弹 Toast
 */
public interface RequestMultiplyCallback<T> extends RequestCallback<T> {

    void onFail(BaseException e);

}
