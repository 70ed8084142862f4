package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 最近会话列表交给使用方的事件和摘要
 */
public interface RecentContactsCallback {

    /**
     * 会话列表载入完成
     */
    void onRecentContactsLoaded();

    /**
     * 未读数合计变化
     */
    void onUnreadCountChange(int unreadCount);

    /**
     * 点了一个会话
     */
    void onItemClick(RecentContact recent);

    /**
     * 自定义附件在列表里显示的摘要；返回 null 时用默认摘要
     */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /**
     * 提示消息在列表里显示的摘要；返回 null 时用默认摘要
     */
    String getDigestOfTipMsg(RecentContact recent);
}
