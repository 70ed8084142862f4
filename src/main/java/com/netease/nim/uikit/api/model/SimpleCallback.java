/*
 * Callback interface that delivers one asynchronous result as a success flag, a value and a code.
 */
package com.netease.nim.uikit.api.model;

/**
 * 一次异步请求的结果：成功与否、结果、响应码
 */
public interface SimpleCallback<T> {

    void onResult(boolean success, T result, int code);
}
