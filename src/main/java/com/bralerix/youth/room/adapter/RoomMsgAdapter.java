/*
 * Binds public screen messages. Every optional part (sender, text, image, welcome button, action
 * button) is set both ways on every bind, so a recycled row keeps nothing from its last message.
 * Images load through Glide tied to the owner fragment. getLastPosition gives the adapter index of
 * the newest message, and clicks on the avatar, welcome and action buttons go to the child click
 * listener.
 */
package com.bralerix.youth.room.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.MessageUserInfo;
import com.bralerix.youth.room.im.model.CRoomMsgType;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.manager.RoomManager;
import com.bumptech.glide.Glide;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 房间公屏消息。每条有发送者头像和昵称（公告、提示类 OTHER 消息没有），正文优先用带样式的
 * spanMsgContent；表情、贴图消息另显示图片。有人进房时房主可点“欢迎”，带按钮的通知按
 * btnTextType 显示“邀请”或“去看看”。头像、昵称后的按钮点击交给 OnItemChildClickListener。
 * 图片随 owner 这个界面的生命周期加载。
 */
public class RoomMsgAdapter extends BaseRecyclerAdapter<CRoomTextMessage, BaseViewHolder> {

    /**
     * Glide requests started with this fragment follow its lifecycle.
     */
    private final Fragment owner;

    public RoomMsgAdapter(Context context, List<CRoomTextMessage> data, Fragment owner) {
        super(R.layout.item_room_msg, data);
        this.owner = owner;
    }

    /**
     * 最后一条消息在列表里的位置，没有消息时为 -1（无头部时）
     */
    public int getLastPosition() {
        // With no header and 5 messages it returns 4. With one header and no messages it returns
        // 0, not -1.
        return getHeaderLayoutCount() + getData().size() - 1;
    }

    @Override
    protected void convert(BaseViewHolder helper, CRoomTextMessage item) {
        MessageUserInfo userInfo = item.getUserInfo();
        // The sender is hidden when the user info is missing or the type is OTHER. Only then is
        // userInfo read below.
        boolean showSender = userInfo != null && item.getMsgType() != CRoomMsgType.OTHER;
        helper.setGone(R.id.ivAvatar, showSender)
                .setGone(R.id.tvNickname, showSender);
        if (showSender) {
            ImageView ivAvatar = helper.getView(R.id.ivAvatar);
            // The default avatar shows while loading and on failure, cropped to a circle.
            Glide.with(owner).load(userInfo.getSendAvatar())
                    .placeholder(R.drawable.ic_default_avatar)
                    .error(R.drawable.ic_default_avatar)
                    .circleCrop()
                    .into(ivAvatar);
            helper.setText(R.id.tvNickname, userInfo.getSendNickname());
        }

        // Styled content comes first and plain content second. The text view hides when both are
        // empty.
        CharSequence content = item.getSpanMsgContent() != null ? item.getSpanMsgContent() : item.getMsgContent();
        helper.setGone(R.id.tvContent, !TextUtils.isEmpty(content))
                .setText(R.id.tvContent, content);

        String imageUrl = item.getEmojiUrl();
        ImageView ivMsgImage = helper.getView(R.id.ivMsgImage);
        // Visibility is set in both branches, so a row reused from an emoji message hides its old
        // image.
        if (!TextUtils.isEmpty(imageUrl)) {
            ivMsgImage.setVisibility(View.VISIBLE);
            Glide.with(owner).load(imageUrl).into(ivMsgImage);
        } else {
            ivMsgImage.setVisibility(View.GONE);
        }

        // Both member-in types count as someone entering the room.
        boolean memberIn = item.getMsgType() == CRoomMsgType.MEMBER_IN
                || item.getMsgType() == CRoomMsgType.RESIDENT_MEMBER_IN;
        // The welcome button also needs sender info and RoomManager.isOwner() to be true at bind
        // time, so it reflects the owner state at the moment the row is bound.
        helper.setGone(R.id.btnWelcome, memberIn && userInfo != null && RoomManager.isOwner());

        int btnTextType = item.getBtnTextType();
        // Only these two subtypes show the action button. Every other value hides it.
        if (btnTextType == CRoomMsgType.SUB_TYPE_INVITE_USER) {
            helper.setGone(R.id.btnAction, true).setText(R.id.btnAction, R.string.room_msg_invite);
        } else if (btnTextType == CRoomMsgType.SUB_TYPE_GLOBAL_GIFT) {
            helper.setGone(R.id.btnAction, true).setText(R.id.btnAction, R.string.room_msg_go_see);
        } else {
            helper.setGone(R.id.btnAction, false);
        }
        helper.addOnClickListener(R.id.ivAvatar, R.id.btnWelcome, R.id.btnAction);
    }
}
