/*
 * Shows a tip message's text as a single centred line; isMiddleItem returning true makes the base
 * hide the avatars and name and drop the bubble.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;

/**
 * 提示消息：居中的一行灰字
 */
public class MsgViewHolderTip extends MsgViewHolderBase {

    protected TextView tipTextView;

    public MsgViewHolderTip(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_tip;
    }

    @Override
    protected void inflateContentView() {
        tipTextView = findViewById(R.id.nim_message_item_tip_label);
    }

    @Override
    protected void bindContentView() {
        // The content is shown as it is, with no emoticon replacement.
        tipTextView.setText(message.getContent());
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
