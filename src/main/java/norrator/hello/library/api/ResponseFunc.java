/*
 * Unwraps a BaseResponseBody into its data inside an RxJava map step. A failed response, or a
 * successful one with null data, becomes a BaseException carrying the response's code and message.
 */
package norrator.hello.library.api;

import io.reactivex.functions.Function;

import norrator.hello.library.http.exception.base.BaseException;
import norrator.hello.library.http.model.BaseResponseBody;

public class ResponseFunc<T> implements Function<BaseResponseBody<T>, T> {
    @Override
    public T apply(BaseResponseBody<T> baseResponse) throws Exception {
        if (!baseResponse.isSuccess()) {
            throw new BaseException(baseResponse.getCode(), baseResponse.getMessage());
        }
        // A null payload also counts as an error, since RxJava 2 does not allow null values to be
        // emitted from map.
        if (baseResponse.getData() == null) {
            throw new BaseException(baseResponse.getCode(), baseResponse.getMessage());
        }
        return baseResponse.getData();
    }
}
