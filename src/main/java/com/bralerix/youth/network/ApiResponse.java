/*
 * Carries a decoded answer and adapts it to BaseResponse; the getResponse* overrides return the
 * same values as the plain getters. The constructor sets only code and message, so an instance
 * built in code has null data.
 */
package com.bralerix.youth.network;

import com.bralerix.youth.base.BaseResponse;

/**
 * The envelope of the app's API answers: {"code": 0, "message": "...", "data": ...}; code 0 is success.
 */
public class ApiResponse<T> extends BaseResponse<T> {

    private int code;

    private String message;

    private T data;

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    @Override
    public boolean isSuccess() {
        // Only exactly 0 succeeds; for example, code 1 or -1 makes isSuccess false.
        return code == 0;
    }

    @Override
    public T getResponseData() {
        return data;
    }

    @Override
    public int getResponseCode() {
        return code;
    }

    @Override
    public String getResponseMsg() {
        return message;
    }
}
