/*
 * Binds square message rows from UserMessageModel. System messages (item type MESS_501) take an
 * early return with only title and content. Other rows show avatar, nickname, an emoji image for
 * MESS_103 and text built by describe. Every row gets the unread dot when not read and registers
 * avatar taps for the child click callback.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.DynamicMsgType;
import com.bralerix.youth.model.comment.UserMessageModel;

import java.util.List;

/**
 * 广场消息列表：别人对我的动态、评论的点赞、表情、评论和回复，以及系统消息。未读的消息带红点。
 */
public class MessageAdapter extends BaseRecyclerAdapter<UserMessageModel, BaseViewHolder> {

    public MessageAdapter(Context context, List<UserMessageModel> data) {
        super(R.layout.item_square_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserMessageModel item) {
        helper.setGone(R.id.vUnread, !item.isRead());
        helper.addOnClickListener(R.id.ivAvatar);
        if (item.getItemType() == DynamicMsgType.MESS_501.getType()) {
            // 系统消息：标题和内容，没有头像和表情
            helper.setGone(R.id.ivAvatar, false);
            helper.setGone(R.id.ivEmoji, false);
            helper.setText(R.id.tvName, item.getMessageTitle());
            helper.setText(R.id.tvContent, item.getMsgContent());
            return;
        }
        // The avatar is shown again because a recycled view may last have held a system message,
        // which hid it.
        helper.setGone(R.id.ivAvatar, true);
        ImageLoader.loadAvatar(helper.getView(R.id.ivAvatar), item.getHeadImg(), item.getGender());
        helper.setText(R.id.tvName, item.getNickName());
        boolean isEmoji = item.getItemType() == DynamicMsgType.MESS_103.getType();
        helper.setGone(R.id.ivEmoji, isEmoji);
        if (isEmoji) {
            ImageLoader.load(helper.getView(R.id.ivEmoji), item.getFilePath());
        }
        helper.setText(R.id.tvContent, describe(item));
    }

    /**
     * 服务端给了标题就用标题，否则按消息类型拼出"评论了你的动态：内容"这样的文字
     */
    private String describe(UserMessageModel item) {
        // A non-empty msgContent always wins; only without it is text built from the message type.
        if (!TextUtils.isEmpty(item.getMsgContent())) {
            return item.getMsgContent();
        }
        int type = item.getMessageType();
        // num 3 with MESS_101 gives "等3人赞了你的动态"; num 1 or less gives no prefix. The prefix is used
        // only in the like branches.
        String others = item.getNum() > 1 ? String.format("等%d人", item.getNum()) : "";
        if (type == DynamicMsgType.MESS_101.getType() || type == DynamicMsgType.MESS_103.getType()) {
            return others + "赞了你的动态";
        } else if (type == DynamicMsgType.MESS_102.getType()) {
            return others + "赞了你的评论";
        } else if (type == DynamicMsgType.MESS_201.getType()) {
            return "评论了你的动态：" + nullToEmpty(item.getContent());
        } else if (type == DynamicMsgType.MESS_401.getType()) {
            return "回复了你：" + nullToEmpty(item.getContent());
        }
        // Other types fall back to the raw content, and null content yields an empty string.
        return nullToEmpty(item.getContent());
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
