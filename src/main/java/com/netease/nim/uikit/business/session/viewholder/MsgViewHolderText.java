/*
 * Shows the message text with emoticons replaced. It is also the fallback holder for any message
 * without a registered holder; a non-text message that has no content then shows an
 * unsupported-message notice instead.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.widget.TextView;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

/**
 * 文本消息；没有专门 view holder 的消息也用它，显示消息的文字，没有文字时说明不能显示
 */
public class MsgViewHolderText extends MsgViewHolderBase {

    protected TextView bodyTextView;

    public MsgViewHolderText(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_text;
    }

    @Override
    protected void inflateContentView() {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // The text color depends on direction: dark for received messages, white for sent ones.
        bodyTextView.setTextColor(ColorUtils.getColor(isReceivedMessage() ? R.color.black_10133b : R.color.white));
        String text = message.getContent();
        // A genuine text message with empty content stays empty; only non-text messages get the
        // notice.
        if (TextUtils.isEmpty(text) && message.getMsgType() != MsgTypeEnum.text) {
            text = ColorUtils.getString(R.string.nim_unsupported_message);
        }
        // Null content becomes an empty builder, so the emoticon pass over 0 to length always gets
        // a valid range.
        SpannableStringBuilder content = new SpannableStringBuilder(text == null ? "" : text);
        MoonUtil.replaceEmoticons(context, content, 0, content.length());
        bodyTextView.setText(content);
    }
}
