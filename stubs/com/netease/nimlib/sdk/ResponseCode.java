/* Stands in for the NetEase NIM SDK (see NIMClient): result codes. */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    /** The request could not be made: not signed in, or a local exception. */
    int RES_EXCEPTION = 1000;
}
