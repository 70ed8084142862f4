/*
 * Shows a team ranking notice as one TextView that combines the optional content in gray with a
 * fixed blue prompt line, built with SpanUtils. Tapping the text passes the current message's
 * attachment to the kit's message-item click observable.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamRankAttachment;
import com.bralerix.youth.R;

/**
 * [群排行榜]
 */
public class MsgViewHolderTeamRank extends MsgViewHolderBase {

    protected TextView message_item_content;

    public MsgViewHolderTeamRank(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        message_item_content = view.findViewById(R.id.message_item_team_rank_content);
        // The listener reads message at tap time, not at inflate time, so it reports the
        // attachment bound most recently.
        message_item_content.setOnClickListener(v -> NimUIKit.getMsgItemClickObservable().onMsgItemClick(message.getAttachment()));
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        final TeamRankAttachment attachment = (TeamRankAttachment) message.getAttachment();
        if (attachment != null) {
            SpanUtils spanUtils = new SpanUtils();
            // With empty content only the prompt is appended, and its leading newline leaves an
            // empty first line above it.
            if (!TextUtils.isEmpty(attachment.getContent())) {
                spanUtils.append(attachment.getContent())
                        .setForegroundColor(ColorUtils.getColor(R.color.color_A5AFB5));
            }

            spanUtils.append("\n" + "点击查看🏃")
                    .setForegroundColor(ColorUtils.getColor(R.color.color_39BBFF));

            // create() joins the appended pieces and their colors into one CharSequence.
            message_item_content.setText(spanUtils.create());
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_team_rank;
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
