/*
 * Binds the grid of a team's "together" panel. An invite tile and member tiles come from one flat
 * list of MultiItemEntity items. The base adapter picks a layout from each item's type, as
 * registered in the constructor. convert then fills in the views for that type. Each bind sets
 * every visibility and drawable explicitly, because recycled views keep the state of the previous
 * item.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.model.team.TeamGroupInviteModel;
import com.netease.nim.uikit.api.model.team.TeamGroupTogether;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;

public class LianMaiRoomNumberAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Item type codes, registered against their layouts in the constructor; an item's type must
     * equal one of these to get a layout.
     */
    public static final int ROOM_TYPE_INVITE = 0;
    public static final int ROOM_TYPE_LIANMAI_ROOM = 1;
    public static final int ROOM_TYPE_NUMBER = 2;

    public LianMaiRoomNumberAdapter() {
        // Starts with an empty list; data is supplied later by the owner through setNewData.
        super(new ArrayList<>());
        addItemType(ROOM_TYPE_INVITE, R.layout.item_team_chat_room_invite);
        addItemType(ROOM_TYPE_LIANMAI_ROOM, R.layout.item_team_chat_room_lianmai);
        addItemType(ROOM_TYPE_NUMBER, R.layout.item_team_chat_room_number);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        // Branches on the view type rather than on the item class; the instanceof checks below
        // skip items whose class does not match their type.
        if (helper.getItemViewType() == ROOM_TYPE_INVITE) {
            if (item instanceof TeamGroupInviteModel) {
                TeamGroupInviteModel inviteModel = (TeamGroupInviteModel) item;
                TextView tvRedPoint = helper.getView(R.id.tvRedPoint);

                // Both branches set visibility, so a recycled tile never keeps a stale red point.
                if (inviteModel.isNeedShowRedPoint()) {
                    tvRedPoint.setVisibility(View.VISIBLE);
                } else {
                    tvRedPoint.setVisibility(View.GONE);
                }
            }
        } else if (helper.getItemViewType() == ROOM_TYPE_NUMBER) {
            if (item instanceof TeamGroupTogether) {
                TeamGroupTogether teamGroupTogether = (TeamGroupTogether) item;

                ImageView ivHeader = helper.getView(R.id.ivHeader);
                TextView tvStatus = helper.getView(R.id.tvStatus);
                TextView tvBg = helper.getView(R.id.tvBg);
                TextView tvName = helper.getView(R.id.tvName);
                TextView tvOnline = helper.getView(R.id.tvOnline);
                TextView tvTag = helper.getView(R.id.tvTag);


                // Online is hidden first and shown again only when the member is in no room and
                // studyStatus is 0.
                tvOnline.setVisibility(View.GONE);
                tvName.setText(teamGroupTogether.getNickName());
                if (teamGroupTogether.isOwner()) {
                    tvTag.setVisibility(View.VISIBLE);
                    tvTag.setText("组长");
                } else {
                    tvTag.setVisibility(View.GONE);
                }

                // Clears any mic icon left by a recycled tile; it is re-added below only when
                // micStatus is 2.
                setTextViewDrawLeft(tvStatus, null);
                tvStatus.setVisibility(View.VISIBLE);
                // A non-empty roomId means the member is in a room. The label shows roomLabel when
                // it is set; otherwise it shows "在麦上" for micStatus 2 and "在房间" for anything else.
                if (!TextUtils.isEmpty(teamGroupTogether.getRoomId())) {
                    tvStatus.setTextColor(ColorUtils.getColor(R.color.black_10133b));
                    tvStatus.setBackground(ColorUtils.getDrawable(R.drawable.shape_ffd83e_ffc96b_3));
                    if (TextUtils.isEmpty(teamGroupTogether.getRoomLabel())) {
                        if (teamGroupTogether.getMicStatus() == 2) {
                            tvStatus.setText("在麦上");
                        } else {
                            tvStatus.setText("在房间");
                        }
                    } else {
                        tvStatus.setText(teamGroupTogether.getRoomLabel());
                    }

                    // Example: roomId set and micStatus 2 gives a visible tvBg, an avatar loaded
                    // with a 1f white stroke and a mic icon before the status text. Any other
                    // micStatus gives a plain avatar and a hidden tvBg that still keeps its space.
                    if (teamGroupTogether.getMicStatus() == 2) {
                        tvBg.setVisibility(View.VISIBLE);
                        int strokeColor = ColorUtils.getColor(R.color.white);
                        ImageLoader.load(ivHeader, teamGroupTogether.getHeadImg(), 1f, strokeColor);
                        setTextViewDrawLeft(tvStatus, ColorUtils.getDrawable(R.drawable.tag_icon_mike));
                    } else {
                        tvBg.setVisibility(View.INVISIBLE);
                        ImageLoader.load(ivHeader, teamGroupTogether.getHeadImg());
                    }
                } else {
                    tvBg.setVisibility(View.INVISIBLE);
                    tvStatus.setBackground(ColorUtils.getDrawable(R.drawable.shape_39bbff_3_white_1));
                    ImageLoader.load(ivHeader, teamGroupTogether.getHeadImg());
                    // studyStatus 0 swaps the status label for the online label; any other value
                    // shows "学习中". The label text is only set in the else branch, so the hidden
                    // label may still hold old text.
                    if (teamGroupTogether.getStudyStatus() == 0) {
                        tvStatus.setVisibility(View.INVISIBLE);
                        tvOnline.setVisibility(View.VISIBLE);
                    } else {
                        tvStatus.setText("学习中");
                    }
                }
            }

        }
    }

    /**
     * 给TextView设置图标
     */
    public static void setTextViewDrawLeft(TextView text, Drawable leftDrawable) {
        // setCompoundDrawablesRelative uses the drawable's existing bounds, so they are set to the
        // intrinsic size here. Without this an unsized drawable would not show. A null drawable
        // removes the start icon, and the 3dp padding is applied either way.
        if (leftDrawable != null) {
            leftDrawable.setBounds(0, 0, leftDrawable.getIntrinsicWidth(), leftDrawable.getIntrinsicHeight());
        }
        //icon距内容3dp
        text.setCompoundDrawablePadding(SmartUtil.dp2px(3.0F));
        text.setCompoundDrawablesRelative(leftDrawable, null, null, null);
    }
}
