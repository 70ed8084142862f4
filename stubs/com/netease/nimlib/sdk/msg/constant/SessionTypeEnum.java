/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): the kind of session. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has None and System.
 */
public enum SessionTypeEnum {
    P2P,
    Team,
    SUPER_TEAM,
    ChatRoom
}
