/*
 * Part of the Getui one-key login stand-in (see GYManager): the answer to a call.
 */
package com.g.gysdk;

public interface GyCallBack {

    void onSuccess(GYResponse response);

    void onFailed(GYResponse response);
}
