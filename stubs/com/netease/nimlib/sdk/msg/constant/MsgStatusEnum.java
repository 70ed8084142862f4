/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): the state of a message. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has draft and unread, which messages here never take.
 */
public enum MsgStatusEnum {
    sending,
    success,
    fail,
    /** A received message that has been read (or played). */
    read
}
