/* Stands in for the NetEase NIM SDK (see com.netease.nimlib.sdk.NIMClient): whether a team's messages notify. */
package com.netease.nimlib.sdk.team.constant;

public enum TeamMessageNotifyTypeEnum {
    All,
    Mute
}
