/*
 * Result of ImMessageSender.createChatRoom: a String room id on success, or the SDK code on
 * failure.
 */
package com.bralerix.youth.room.im.callback;

/**
 * Outcome of a chat room request. method names the request that failed.
 */
public interface ImRoomCallback {

    void onSuccess(Object o);

    void onFailure(String method, int status, String errMsg);
}
