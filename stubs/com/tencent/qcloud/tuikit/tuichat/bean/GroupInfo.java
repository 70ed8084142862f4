/*
 * Stand-in for TUIKit's GroupInfo (com.tencent.qcloud.tuikit.tuichat, not served here): the chat
 * of a group.
 */
package com.tencent.qcloud.tuikit.tuichat.bean;

public class GroupInfo extends ChatInfo {
}
