/*
 * Keeps a static, synchronized registry from attachment class to view holder class. The message
 * adapter reads it when it builds its view types and when it picks a holder for each message. Tip
 * messages always get the tip holder. Other non-text messages with an attachment walk up the
 * attachment's class chain to the nearest registered class. Everything else gets the text holder.
 */
package com.netease.nim.uikit.business.session.viewholder;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 消息附件类型与显示它的 view holder 的登记（NimUIKit.registerMsgItemViewHolder 登记到这里）。
 * 文本消息用 MsgViewHolderText，提示消息用 MsgViewHolderTip；没登记的附件找它的父类，都没有就按文本显示。
 */
public class MsgViewHolderFactory {

    /**
     * LinkedHashMap keeps registration order, which fixes the view type numbers the adapter hands
     * out.
     */
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders = new LinkedHashMap<>();

    public static synchronized void register(Class<? extends MsgAttachment> attach, Class<? extends MsgViewHolderBase> viewHolder) {
        // Registering the same attachment class again replaces its holder but keeps its original
        // position in the order.
        viewHolders.put(attach, viewHolder);
    }

    public static synchronized Class<? extends MsgViewHolderBase> getViewHolderByType(IMMessage message) {
        if (message.getMsgType() == MsgTypeEnum.tip) {
            return MsgViewHolderTip.class;
        }
        MsgAttachment attachment = message.getAttachment();
        if (message.getMsgType() != MsgTypeEnum.text && attachment != null) {
            Class<?> type = attachment.getClass();
            // Example: with only A registered and an attachment of class B extending A, the lookup
            // misses on B, then finds A's holder. The walk stops before Object.
            while (type != null && type != Object.class) {
                Class<? extends MsgViewHolderBase> holder = viewHolders.get(type);
                if (holder != null) {
                    return holder;
                }
                type = type.getSuperclass();
            }
        }
        return MsgViewHolderText.class;
    }

    /**
     * 所有可能用到的 view holder：文本、提示和登记过的
     */
    public static synchronized List<Class<? extends MsgViewHolderBase>> getAllViewHolders() {
        List<Class<? extends MsgViewHolderBase>> list = new ArrayList<>();
        list.add(MsgViewHolderText.class);
        list.add(MsgViewHolderTip.class);
        for (Class<? extends MsgViewHolderBase> holder : viewHolders.values()) {
            // One holder may be registered for several attachments; it is listed once so it gets
            // exactly one view type.
            if (!list.contains(holder)) {
                list.add(holder);
            }
        }
        return list;
    }
}
