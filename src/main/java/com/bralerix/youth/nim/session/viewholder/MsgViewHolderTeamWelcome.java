/*
 * Shows a team welcome message without the standard bubble and gives its own rlBg a left or right
 * background instead. Received messages also show a welcome button. When tapped, it writes the
 * sender's nickname onto the attachment and passes the attachment to the kit's message-item click
 * observable. Sent messages hide the button.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamWelcomeAttachment;
import com.bralerix.youth.R;

/**
 * [群聊入群欢迎语]
 */
public class MsgViewHolderTeamWelcome extends MsgViewHolderBase {

    protected LinearLayout rootView;
    protected TextView contentTextView;
    protected TextView welcomeTextView;
    protected RelativeLayout rlBg;

    public MsgViewHolderTeamWelcome(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        rootView = view.findViewById(R.id.root_view);
        contentTextView = view.findViewById(R.id.nim_message_content);
        welcomeTextView = view.findViewById(R.id.tv_welcome);
        rlBg = view.findViewById(R.id.rlBg);
    }

    @Override
    protected boolean isShowBubble() {
        // Returning false turns off the base bubble, so bindContentView applies the direction
        // background to rlBg.
        return false;
    }

    @Override
    public void bindContentView() {
        // Runs before the null check, so the text color is updated even when there is no
        // attachment.
        layoutDirection();
        if (message.getAttachment() == null) {
            return;
        }

        TeamWelcomeAttachment attachment = (TeamWelcomeAttachment) message.getAttachment();
        if (attachment != null) {
            if (!TextUtils.isEmpty(attachment.getContent())) {
                contentTextView.setText(attachment.getContent());
            }
            // Each branch sets both the background and the button visibility, so a recycled holder
            // that switches direction is fully reset.
            if (isReceivedMessage()) {
                welcomeTextView.setText("欢迎👏");
                welcomeTextView.setVisibility(View.VISIBLE);
                welcomeTextView.setOnClickListener(view -> {
                    String fromName = message.getFromNick();
                    // The attachment is changed at tap time to carry the sender's nickname before
                    // it is dispatched, so observers get the name through the attachment.
                    attachment.setToUserNickName(fromName);
                    NimUIKit.getMsgItemClickObservable().onMsgItemClick(attachment);
                });
                rlBg.setBackgroundResource(leftBackground());
            } else {
                rlBg.setBackgroundResource(rightBackground());
                welcomeTextView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 根据消息方向，设置文字颜色
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            // Received text is black and sent text is white.
            contentTextView.setTextColor(Color.BLACK);
        } else {
            contentTextView.setTextColor(Color.WHITE);
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_team_welcome;
    }
}
