/*
 * Read-only holder for a server reply: a code, a message and a payload of any type T. It has no
 * setters, and isSuccess is true only when the code equals CODE_SUCCESS.
 */
package norrator.hello.library.http.model;

/**
 * 描述：服务端统一响应体 {"code": 0, "message": "...", "data": ...}，code 为 0 表示成功
 */
public class BaseResponseBody<T> {

    public static final int CODE_SUCCESS = 0;

    private int code;

    private String message;

    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }

}
