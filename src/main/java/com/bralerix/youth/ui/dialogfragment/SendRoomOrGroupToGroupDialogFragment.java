/*
 * A confirmation dialog that forwards a room or group share into an existing chat. newInstance
 * stores a ShareDataModel in the arguments, and initData reads it back to fill the header from the
 * model's RecentContact. The header shows an avatar or team icon chosen by session type, the title
 * name, and for P2P or Team targets an official marker and a theme tag. Tapping send builds a
 * custom attachment from the share data and the current UserSession, then sends it through the NIM
 * MsgService; every callback outcome dismisses the dialog. tvSend's clickability guards against
 * repeat sends across onClickSend and the send callbacks.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.netease.nim.uikit.custom.entity.TeamExtensionEntity;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.RoomShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRoomShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamShareAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.bralerix.youth.R;
import com.bralerix.youth.model.share_info.ShareDataModel;

public class SendRoomOrGroupToGroupDialogFragment extends BaseDialogFragment {
    @BindView(R.id.tvSend)
    TextView tvSend;
    @BindView(R.id.ivCover)
    HeadImageView ivCover;
    /**
     * Bound to the view with id tvName, so it shows the contact or team name; tvTitleTag below is
     * the view whose id is tvTitle.
     */
    @BindView(R.id.tvName)
    TextView tvTitle;
    @BindView(R.id.tvTitle)
    TextView tvTitleTag;
    /**
     * Share payload read from the arguments in initData; both the header and buildAttachment read
     * from it, and onClickSend checks it for null before use.
     */
    ShareDataModel shareData;

    /**
     * Stores the model under "shareModel" as a Serializable so it can be restored with the
     * fragment; initData reads the same key.
     */
    public static SendRoomOrGroupToGroupDialogFragment newInstance(ShareDataModel shareDataModel) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareModel", shareDataModel);
        SendRoomOrGroupToGroupDialogFragment fragment = new SendRoomOrGroupToGroupDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_send_room_or_group_to_group;
    }

    @Override
    protected void initData() {
        // When the arguments or the key are missing, shareData stays null and the dialog closes
        // before any view is touched.
        if (getArguments() != null) {
            shareData = (ShareDataModel) getArguments().getSerializable("shareModel");
        }
        if (shareData == null) {
            dismissDialog();
            return;
        }
        RecentContact recentContact = shareData.getRecent();
        // Avatar source follows the session type: P2P loads the buddy avatar by account id (an
        // empty id becomes ""), while Team and SUPER_TEAM look up the team object from their
        // providers; other types leave the cover untouched.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            ivCover.loadBuddyAvatar(TextUtils.isEmpty(recentContact.getContactId()) ? "" : recentContact.getContactId());
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            Team team = NimUIKit.getTeamProvider().getTeamById(recentContact.getContactId());
            ivCover.loadTeamIconByTeam(team);
        } else if (recentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
            SuperTeam superTeam = NimUIKit.getSuperTeamProvider().getTeamById(recentContact.getContactId());
            ivCover.loadSuperTeamIconByTeam(superTeam);
        }
        //设置title 昵称
        tvTitle.setText(UserInfoHelper.getUserTitleName(recentContact.getContactId(), recentContact.getSessionType()));
        // Official accounts in a one-to-one chat get the highlight color and a trailing icon;
        // every other P2P contact is reset to the default color with no drawable, so the view
        // never keeps a stale badge.
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            if (AppSessionState.isOfficialAccount(recentContact.getContactId())) {
                tvTitle.setTextColor(Color.parseColor("#39BBFF"));
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_official, 0);
            } else {
                tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                tvTitle.setTextColor(Color.parseColor("#10133B"));
            }
        } else if (recentContact.getSessionType() == SessionTypeEnum.Team) {
            // 处理主题
            TeamExtensionEntity entity = TeamHelper.getTeamExtensionEntity(recentContact.getContactId());
            if (entity != null) {
                if (!TextUtils.isEmpty(entity.getTheme())) {
                    tvTitleTag.setVisibility(View.VISIBLE);
                    // The group tag wins over the theme as the label text, while the colors and
                    // background always come from the theme. For example, theme "game" with an
                    // empty tag shows "game", and with tag "pro" it shows "pro" in game's colors.
                    tvTitleTag.setText(!TextUtils.isEmpty(entity.getGroupTag()) ? entity.getGroupTag() : entity.getTheme());
                    tvTitleTag.setTextColor(BusinessUIUtil.getTeamThemeTextColor(entity.getTheme()));
                    tvTitleTag.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(entity.getTheme()));
                } else {
                    tvTitleTag.setVisibility(View.GONE);
                }
                // 是否官方
                int official = entity.getOfficial();
                // Only the value 1 marks an official team; any other value gets the default look.
                if (official == 1) {
                    tvTitle.setTextColor(Color.parseColor("#39BBFF"));
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_official, 0);
                } else {
                    tvTitle.setTextColor(Color.parseColor("#10133B"));
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }
            }
        }
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }

    @OnClick(R.id.tvSend)
    public void onClickSend() {
        // Sending requires the share data, its recent contact and a non-empty number. The number
        // check applies to group shares too, although only room shares put the number into the
        // attachment. Each rejection re-enables tvSend and shows a toast.
        if (shareData != null && shareData.getRecent() != null) {
            if (!TextUtils.isEmpty(shareData.getNumber())) {
                CustomAttachment attachment = buildAttachment();
                if (attachment == null) {
                    tvSend.setClickable(true);
                    ToastUtils.show("分享数据异常");
                    return;
                }
                // The message targets the contact id and session type of the chosen recent
                // contact, so the same code serves P2P and team chats.
                IMMessage message = MessageBuilder.createCustomMessage(shareData.getRecent().getContactId(),
                        shareData.getRecent().getSessionType(), attachment);
                sendCustomMessage(message);
                // Disabled once the send is issued, so a second tap cannot queue a duplicate
                // message; the failure callbacks turn it back on.
                tvSend.setClickable(false);
            } else {
                tvSend.setClickable(true);
                ToastUtils.show("数据异常");
            }
        } else {
            tvSend.setClickable(true);
            ToastUtils.show("数据异常");
        }
    }

    /**
     * Hands the message to NIM's MsgService and reacts on the asynchronous callback; every outcome
     * dismisses the dialog.
     */
    private void sendCustomMessage(IMMessage message) {
        if (message == null) {
            tvSend.setClickable(true);
            ToastUtils.show("该类型不支持转发");
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.show("信息已发送");
                // The sent message is published to the room-share observable only on success, so
                // listeners see just delivered shares.
                NimUIKit.getRoomShareMsgToTeamObservable().onSendMsg(message);
                dismissDialog();
            }

            @Override
            public void onFailed(int code) {
                ToastUtils.show("发送失败");
                tvSend.setClickable(true);
                dismissDialog();
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show("发送失败");
                tvSend.setClickable(true);
                dismissDialog();
            }
        });
    }

    /**
     * Picks the attachment type from shareData.getType() and the target session. Type 0 sent to a
     * Team becomes a TeamRoomShareAttachment carrying the sender's identity and room fields. Type
     * 0 sent anywhere else becomes a RoomShareAttachment with an invitation text, and any other
     * type becomes a TeamShareAttachment. Returns null only when shareData is null.
     */
    public CustomAttachment buildAttachment() {
        if (shareData == null) {
            return null;
        }
        // The invitation text starts with the sender's nickname; for example, nickname "Ann" and
        // name "Lobby" give "Ann邀请你来房间【Lobby】一起玩".
        StringBuilder builder = new StringBuilder();
        builder.append(UserSession.getInstance().getNickname());
        if (shareData.getType() == 0) {
            if(shareData.getRecent().getSessionType() == SessionTypeEnum.Team){
                TeamRoomShareAttachment attachment = new TeamRoomShareAttachment();
                attachment.setFromUserId(UserSession.getInstance().getUserId());
                attachment.setFromUserName(UserSession.getInstance().getNickname());
                // getIdVal must hold a decimal long; Long.parseLong throws NumberFormatException
                // otherwise, and nothing here catches it.
                attachment.setRoomId(Long.parseLong(shareData.getIdVal()));
                attachment.setRoomName(shareData.getName());
                attachment.setFromUserAvatar(UserSession.getInstance().getAvatar());
                attachment.setGender(UserSession.getInstance().getGender());
                attachment.setOwnerId(shareData.getOwnerId());
                attachment.setLabel(shareData.getLabel());
                return attachment;
            }else{
                builder.append("邀请你来房间【" + shareData.getName() + "】一起玩");
                RoomShareAttachment attachment = new RoomShareAttachment();
                attachment.setContent(builder.toString());
                attachment.setHeadImg(shareData.getFilePath());
                attachment.setRoomId(Long.parseLong(shareData.getIdVal()));
                attachment.setRoomNo(shareData.getNumber());
                return attachment;
            }

        } else {
            builder.append("邀请你来小组【" + shareData.getName() + "】");
            TeamShareAttachment attachment = new TeamShareAttachment();
            // Group shares keep the id as a string, unlike room shares, which parse it to a long.
            attachment.setGroupId(shareData.getIdVal());
            attachment.setContent(builder.toString());
            attachment.setTeamCover(shareData.getFilePath());
            attachment.setTitle(shareData.getName());
            return attachment;
        }

    }
}
