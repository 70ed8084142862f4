/*
 * Renders a group-share message as a card with a title, content and a rounded group cover, and
 * opens the group's info page when tapped. Binding follows the room-share card: colors depend on
 * the message direction and texts come from the TeamShareAttachment. The click passes the group
 * id, the sender's account and the invite source type to GroupInfoActivity.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;

/**
 * 群聊分享
 */
public class MsgViewHolderTeamShare extends MsgViewHolderBase {

    protected LinearLayout rootView;
    protected TextView tvShareTitle;
    protected TextView tvShareContent;
    protected ImageView ivShareIcon;

    public MsgViewHolderTeamShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        rootView = view.findViewById(R.id.root_view);
        tvShareTitle = view.findViewById(R.id.nim_message_share_title);
        tvShareContent = view.findViewById(R.id.nim_message_share_content);
        ivShareIcon = view.findViewById(R.id.iv_share_icon);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        layoutDirection();
        final TeamShareAttachment attachment = (TeamShareAttachment) message.getAttachment();
        if (attachment != null) {
            // An empty title or content leaves the view's current text in place.
            if (!TextUtils.isEmpty(attachment.getTitle())) {
                tvShareTitle.setText(attachment.getTitle());
            }
            if (!TextUtils.isEmpty(attachment.getContent())) {
                tvShareContent.setText(attachment.getContent());
            }

            // The cover is drawn with corners rounded by the dp_10 dimension. The group avatar
            // drawable is used both while loading and on failure.
            ImageLoader.loadRoundImage(ivShareIcon , attachment.getTeamCover(), ColorUtils.getDimension(R.dimen.dp_10), R.drawable.nim_avatar_group, R.drawable.nim_avatar_group);

            // The listener reads message at tap time, so it uses the sender of the message bound
            // most recently.
            rootView.setOnClickListener(v -> GroupInfoActivity.startWithFromUser(context, attachment.getGroupId(), message.getFromAccount(), TeamApplyFromType.TEAM_APPLY_FROM_INVITE.getFromType()));
        }
    }

    /**
     * 根据消息方向，设置文字颜色
     */
    private void layoutDirection() {
        // Received messages get dark title and content colors, and sent messages get white for
        // both.
        if (isReceivedMessage()) {
            tvShareTitle.setTextColor(ColorUtils.getColor(R.color.color_10133B));
            tvShareContent.setTextColor(ColorUtils.getColor(R.color.color_5E728F));
        } else {
            tvShareTitle.setTextColor(ColorUtils.getColor(R.color.white));
            tvShareContent.setTextColor(ColorUtils.getColor(R.color.white));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_share;
    }
}
