/*
 * Renders a room-invitation chat message as a card with a fixed title, optional content text and
 * an icon, and enters the shared room when the card is tapped. The base holder calls
 * inflateContentView to look up the card's views and then bindContentView for each message.
 * Binding reads the RoomShareAttachment, recolors the text for the message direction and sets the
 * click listener.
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
import com.netease.nim.uikit.custom.extension.RoomShareAttachment;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;

/**
 * 房间分享
 */
public class MsgViewHolderRoomShare extends MsgViewHolderBase {

    protected LinearLayout rootView;
    protected TextView tvShareTitle;
    protected TextView tvShareContent;
    protected ImageView ivShareIcon;

    public MsgViewHolderRoomShare(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        // These lookups must run before bindContentView, because binding writes to every one of
        // these fields.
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

        // Colors are reset on every bind that has an attachment, so a recycled holder does not
        // keep the colors of a message from the other direction.
        layoutDirection();
        RoomShareAttachment attachment = (RoomShareAttachment) message.getAttachment();
        if (attachment != null) {
            tvShareTitle.setText("房间邀请");
            // Content is written only when it is non-empty; otherwise the view keeps the text it
            // already shows.
            if (!TextUtils.isEmpty(attachment.getContent())) {
                tvShareContent.setText(attachment.getContent());
            }

            ImageLoader.load(ivShareIcon, attachment.getHeadImg());

            // The click listener captures this model and enters the room by its room id.
            RoomBasicModel roomModel = new RoomBasicModel();
            roomModel.setChatRoomId(attachment.getChatRoomId());
            roomModel.setRoomId(attachment.getRoomId());
            roomModel.setRoomNo(attachment.getRoomNo());
            roomModel.setMusicSheetId(attachment.getMusicSheetId());

            // The listener is replaced on each bind, so a tap goes to the room of the message that
            // is currently bound.
            rootView.setOnClickListener(v -> ChatRoomRouterActivity.enterRoomById(context, roomModel.getRoomId()));
        }
    }

    /**
     * 根据消息方向，设置文字颜色
     */
    private void layoutDirection() {
        // Received messages get the two dark colors for title and content, and sent messages get
        // white for both.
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
