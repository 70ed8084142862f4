/*
 * Stand-in for TUIKit's IUIKitCallback (com.tencent.qcloud.tuicore, not served here): the answer of
 * an IM action, its data or an error.
 */
package com.tencent.qcloud.tuicore.component.interfaces;

public interface IUIKitCallback<T> {

    void onSuccess(T data);

    void onError(String module, int errCode, String errMsg);
}
