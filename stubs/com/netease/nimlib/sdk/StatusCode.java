/* Stands in for the NetEase NIM SDK (see NIMClient): the sign-in state. */
package com.netease.nimlib.sdk;

/**
 * Only two states exist here, unlike the SDK's StatusCode, which also has states such as logging
 * in and kicked out.
 */
public enum StatusCode {
    UNLOGIN,
    LOGINED
}
