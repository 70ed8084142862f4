/*
 * Shows a shared link as a card with a title, source text and a rounded icon, tinted by message
 * direction, and opens it in the in-app link browser on tap. bindContentView stores the attachment
 * in a field that onItemClick later copies into a LinkInfoModel, so a tap only works after a bind
 * that had an attachment.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.LinkShareAttachment;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.LinkInfoModel;
import com.bralerix.youth.ui.activity.square.LinkBrowserActivity;

public class MsgViewHolderLinkShare extends MsgViewHolderBase {

    protected TextView tvShareTitle;
    protected TextView tvShareContent;
    protected ImageView ivShareIcon;

    /**
     * Set on bind; it stays null until the first bind with an attachment, and until then taps open
     * nothing.
     */
    private LinkShareAttachment mAttachment;

    public MsgViewHolderLinkShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvShareTitle = view.findViewById(R.id.nim_message_link_title);
        tvShareContent = view.findViewById(R.id.nim_message_link_source);
        ivShareIcon = view.findViewById(R.id.iv_link_share_icon);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }
        // Colours are set before the attachment cast and depend only on the message direction.
        layoutDirection();
        mAttachment = (LinkShareAttachment) message.getAttachment();
        if (mAttachment != null) {
            // An empty title or empty content leaves the view's existing text as it is.
            if (!TextUtils.isEmpty(mAttachment.getTitle())) {
                tvShareTitle.setText("——来自" + mAttachment.getTitle());
            }
            if (!TextUtils.isEmpty(mAttachment.getContent())) {
                tvShareContent.setText(mAttachment.getContent());
            }
            // Rounded with the dp_10 dimension as radius; the group avatar drawable is passed for
            // both fallback images.
            ImageLoader.loadRoundImage(ivShareIcon, mAttachment.getIcon(), ColorUtils.getDimensionPixelSize(R.dimen.dp_10), R.drawable.nim_avatar_group, R.drawable.nim_avatar_group);
        }
    }

    @Override
    public void onItemClick() {
        // The base click handling runs first, then the link opens.
        super.onItemClick();

        if (mAttachment != null) {
            LinkInfoModel linkInfoModel = new LinkInfoModel();
            linkInfoModel.setLink(mAttachment.getLink());
            linkInfoModel.setTitle(mAttachment.getTitle());
            linkInfoModel.setContent(mAttachment.getContent());
            linkInfoModel.setImage(mAttachment.getIcon());

            LinkBrowserActivity.start(context, linkInfoModel);
        }
    }

    private void layoutDirection() {
        // Received messages use the dark colour resource and sent ones use white.
        if (isReceivedMessage()) {
            tvShareTitle.setTextColor(ColorUtils.getColor(R.color.color_10133B));
            tvShareContent.setTextColor(ColorUtils.getColor(R.color.color_10133B));
        } else {
            tvShareTitle.setTextColor(ColorUtils.getColor(R.color.white));
            tvShareContent.setTextColor(ColorUtils.getColor(R.color.white));
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_link_share;
    }

}
