/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): the kind of message MessageBuilder makes. */
package com.netease.nimlib.sdk.msg.constant;

/**
 * The SDK's enum also has audio, video, file, location, notification and more.
 */
public enum MsgTypeEnum {
    text,
    image,
    tip,
    custom
}
