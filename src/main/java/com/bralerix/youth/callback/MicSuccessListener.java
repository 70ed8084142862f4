/*
 * Single no-argument notification, and implementers react inside onMicSuccess.
 */
package com.bralerix.youth.callback;

/**
 * 点歌后成功上麦（排麦成功）时回调。
 */
public interface MicSuccessListener {

    void onMicSuccess();
}
