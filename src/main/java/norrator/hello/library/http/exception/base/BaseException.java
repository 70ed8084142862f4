/*
 * Runtime exception that carries a numeric error code next to its message, so callers can branch
 * on the code instead of the text.
 */
package norrator.hello.library.http.exception.base;

/**
 * 描述：请求异常基类，携带错误码与提示信息
 */
public class BaseException extends RuntimeException {

    private int errorCode;

    public BaseException(int errorCode, String errorMessage) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

}
