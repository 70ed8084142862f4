/*
 * The BaseException subtype that applySchedulers uses for every response code it does not handle
 * specially.
 */
package norrator.hello.library.http.exception;

import norrator.hello.library.http.exception.base.BaseException;

/**
 * 描述：服务端返回的业务错误（响应体 code 不是成功码）
 */
public class ServerResultException extends BaseException {

    public ServerResultException(int errorCode, String errorMessage) {
        super(errorCode, errorMessage);
    }

}
