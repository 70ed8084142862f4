/*
 * A process-wide static holder that reads null until first written.
 */
package com.bralerix.youth.share;

/**
 * 最近一次微信分享去向：wx 微信好友，pyq 朋友圈（ShareActivity 发出请求前写入）。
 */
public class ShareChannel {
    public static String channel;
}
