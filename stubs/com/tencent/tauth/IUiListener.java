/*
 * Part of the QQ SDK stand-in (see Tencent): the answer to a sign-in or share.
 */
package com.tencent.tauth;

public interface IUiListener {

    void onComplete(Object response);

    void onError(UiError e);

    void onCancel();
}
