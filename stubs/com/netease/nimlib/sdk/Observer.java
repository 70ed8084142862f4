/* Stands in for the NetEase NIM SDK (see NIMClient): an observer registered with MsgServiceObserve. */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
