/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): the transfer state of a message's attachment. */
package com.netease.nimlib.sdk.msg.constant;

public enum AttachStatusEnum {
    def,
    transferring,
    transferred,
    fail
}
