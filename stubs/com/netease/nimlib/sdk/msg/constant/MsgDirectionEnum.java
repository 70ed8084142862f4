/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): sent (Out) or received (In). */
package com.netease.nimlib.sdk.msg.constant;

public enum MsgDirectionEnum {
    Out,
    In
}
