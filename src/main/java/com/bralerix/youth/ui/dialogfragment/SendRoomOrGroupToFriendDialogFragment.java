/*
 * Shows a preview of shared content and sends it to the one chat held in
 * ShareDataModel.getRecent(). initView fills the header with that chat's avatar, title and any
 * team tag. It then picks a preview from the first share field that is set, in this order: name,
 * content, file path, link. onClickSend picks the message kind by a separate order (number,
 * content, original message, file path, link), and every path ends in sendMessage2, which sends
 * through NIM MsgService. If extra text was typed, a successful send schedules MessageHandler to
 * send that text one second later. The dialog closes after the last send or on any failure.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoadListener;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.netease.nim.uikit.custom.entity.TeamExtensionEntity;
import com.netease.nim.uikit.custom.extension.CustomAttachment;
import com.netease.nim.uikit.custom.extension.LinkShareAttachment;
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
import com.bralerix.youth.utils.EditTextUtils;

import java.io.File;
import java.lang.ref.SoftReference;

/**
 * 转发到好友弹窗
 */

public class SendRoomOrGroupToFriendDialogFragment extends BaseDialogFragment {



    @BindView(R.id.ivHeader)
    HeadImageView ivHeader;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvTitleTag)
    TextView tvTitleTag;
    @BindView(R.id.ivImage)
    ImageView ivImage;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.edtContent)
    EditText edtContent;
    @BindView(R.id.tvSend)
    TextView tvSend;

    //标志是否还需要显示发送成功的Toast，防止多次显示
    private boolean sentToastShown = true;
    /**
     * Read from the arguments in initView. If it is null or has no recent contact, initView shows
     * a toast and closes, and onClickSend sends nothing.
     */
    ShareDataModel shareData;

    /**
     * Created only when shareData is usable. sendMessage2 checks it for null before scheduling,
     * and onDestroy clears its pending messages.
     */
    private MessageHandler handler;

    /**
     * ShareDataModel is stored in the arguments as a Serializable under shareModel, the key
     * initView reads back.
     */
    public static SendRoomOrGroupToFriendDialogFragment newInstance(ShareDataModel shareData) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("shareModel", shareData);
        SendRoomOrGroupToFriendDialogFragment dialog = new SendRoomOrGroupToFriendDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_send_room_or_group_to_friend;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            shareData = (ShareDataModel) getArguments().getSerializable("shareModel");
        }
        // Both the model and its recent contact are needed, because every send takes the target id
        // and session type from getRecent().
        if (shareData!=null&&shareData.getRecent()!=null) {
            handler = new MessageHandler(SendRoomOrGroupToFriendDialogFragment.this);
            RecentContact mRecentContact = shareData.getRecent();
            if (mRecentContact.getSessionType() == SessionTypeEnum.P2P) {
                // A null contact id is replaced by an empty string before the avatar lookup.
                ivHeader.loadBuddyAvatar(TextUtils.isEmpty(mRecentContact.getContactId()) ? "" : mRecentContact.getContactId());
            } else if (mRecentContact.getSessionType() == SessionTypeEnum.Team) {
                // Team and super-team icons come from the cached team objects. Other session types
                // leave the header image as laid out.
                Team team = NimUIKit.getTeamProvider().getTeamById(mRecentContact.getContactId());
                ivHeader.loadTeamIconByTeam(team);
            } else if (mRecentContact.getSessionType() == SessionTypeEnum.SUPER_TEAM) {
                SuperTeam team = NimUIKit.getSuperTeamProvider().getTeamById(mRecentContact.getContactId());
                ivHeader.loadSuperTeamIconByTeam(team);
            }
            tvTitle.setText(UserInfoHelper.getUserTitleName(mRecentContact.getContactId(), mRecentContact.getSessionType()));
            // Official P2P accounts get a blue title with the official icon. Other P2P chats get
            // dark text and no icon.
            if (mRecentContact.getSessionType() == SessionTypeEnum.P2P) {
                if (AppSessionState.isOfficialAccount(mRecentContact.getContactId())) {
                    tvTitle.setTextColor(Color.parseColor("#39BBFF"));
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,  R.drawable.icon_official, 0);
                } else {
                    tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0,0, 0);
                    tvTitle.setTextColor(Color.parseColor("#10133B"));
                }
            } else if (mRecentContact.getSessionType() == SessionTypeEnum.Team) {
                // For a team, the tag shows the group tag when one is set, otherwise the theme,
                // and it is coloured by the theme; a team with no theme hides the tag. A null
                // entity leaves the tag and title styling as laid out. getOfficial() equal to 1
                // gets the same blue styling as an official account.
                TeamExtensionEntity entity = TeamHelper.getTeamExtensionEntity(mRecentContact.getContactId());
                if (entity != null) {
                    if (!TextUtils.isEmpty(entity.getTheme())) {
                        tvTitleTag.setVisibility(View.VISIBLE);
                        tvTitleTag.setText(TextUtils.isEmpty(entity.getGroupTag())?entity.getTheme():entity.getGroupTag());
                        tvTitleTag.setTextColor(BusinessUIUtil.getTeamThemeTextColor(entity.getTheme()));
                        tvTitleTag.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(entity.getTheme()));
                    } else {
                        tvTitleTag.setVisibility(View.GONE);
                    }
                    if (entity.getOfficial() == 1) {
                        tvTitle.setTextColor(Color.parseColor("#39BBFF"));
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_official, 0);
                    } else {
                        tvTitle.setTextColor(Color.parseColor("#10133B"));
                        tvTitle.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                    }
                }
            }
            //根据不同的分享业务类型显示对应的展示样式
            if(!TextUtils.isEmpty(shareData.getName())){
                //有名称说明是分享房间或者小组
                ivImage.setVisibility(View.GONE);
                // Type 0 is labelled as a room and any other type as a group, the same split
                // buildShareAttachment uses.
                if(shareData.getType()==0){
                    tvName.setText("[房间]"+shareData.getName());
                }else{
                    tvName.setText("[小组]"+shareData.getName());
                }
            }else if(!TextUtils.isEmpty(shareData.getContent())){
                //有内容说明是文字分享
                ivImage.setVisibility(View.GONE);
                tvName.setText(shareData.getContent());
            }else if(!TextUtils.isEmpty(shareData.getFilePath())){
                //文件路径说明是图片分享
                tvName.setVisibility(View.GONE);
                // This is the only branch that shows the image and hides the text. The view is
                // resized when the image finishes loading.
                loadImagePreview(shareData.getFilePath());
                ivImage.setVisibility(View.VISIBLE);
            }else if(!TextUtils.isEmpty(shareData.getLinkUrl())){
                //有链接地址说明是链接分享
                ivImage.setVisibility(View.GONE);
                // Shows the link title in brackets followed by the description. For example, title
                // News and description Today give [News]Today.
                tvName.setText("["+shareData.getLinkTitle()+"]"+shareData.getLinkDes());
            }
        }else{
            ToastUtils.show("操作失败");
            dismissDialog();
        }
    }

    /**
     * Loads the path or URL with Glide into ivImage and resizes the view from the drawable's
     * intrinsic size before the base listener runs.
     */
    private void loadImagePreview(String imageFile) {
        Glide.with(context).load(
                imageFile).listener(new ImageLoadListener() {

            @Override
            public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                // The untyped callback casts the resource to Drawable and delegates, so the resize
                // runs on every successful load.
                return applyImageSize((Drawable)resource,model,target,dataSource,isFirstResource);
            }

            @Override
            public boolean applyImageSize(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivImage.getLayoutParams();
                // An image wider than it is tall, such as 800x600, gets a 160x105 dp box. A square
                // or tall image gets 105x160 dp. The cast to RelativeLayout.LayoutParams requires
                // ivImage to sit in a RelativeLayout.
                if(resource.getIntrinsicWidth()>resource.getIntrinsicHeight()){
                    //说明是横向图片
                    params.width = DensityUtil.dp2px(160f);
                    params.height = DensityUtil.dp2px(105f);
                }else{
                    //说明是竖向图片
                    params.width = DensityUtil.dp2px(105f);
                    params.height = DensityUtil.dp2px(160f);
                }
                ivImage.setLayoutParams(params);
                // Returns the base listener's answer, which tells Glide whether it should still
                // set the drawable on the target itself.
                return super.applyImageSize(resource, model, target, dataSource, isFirstResource);
            }
        }).into(ivImage);
    }

    @OnClick({R.id.tvCancel})
    public void onClickCancel() {
        dismissDialog();
    }

    @OnClick({R.id.tvSend})
    public void onClickSend() {
        // Disabled at once so a tap cannot send twice. It is re-enabled only on paths that keep
        // the dialog open (bad attachment, null message, cleared or failed load). If no branch below
        // matches, it stays disabled.
        tvSend.setClickable(false);
        if(shareData!=null&&shareData.getRecent()!=null){
            // The number, not the name, selects this custom share branch.
            if (!TextUtils.isEmpty(shareData.getNumber())) {
                //分享的是房间或者小组，使用通用的自定义消息发送
                CustomAttachment attachment = buildShareAttachment();
                // buildShareAttachment returns null only when shareData is null.
                if (attachment == null) {
                    tvSend.setClickable(true);
                    ToastUtils.show("分享数据异常");
                    return;
                }
                sendMessage2(MessageBuilder.createCustomMessage(shareData.getRecent().getContactId(), shareData.getRecent().getSessionType(),
                    attachment));
            } else if (!TextUtils.isEmpty(shareData.getContent())) {
                //分享的是文字
                    sendMessage2(MessageBuilder.createTextMessage(shareData.getRecent().getContactId(), shareData.getRecent().getSessionType(), shareData.getContent()));
            } else if (shareData.getMessage() != null) {
                //分享的是源消息
                    sendMessage2(MessageBuilder.createForwardMessage(shareData.getMessage(), shareData.getRecent().getContactId(),shareData.getRecent().getSessionType()));
            } else if (!TextUtils.isEmpty(shareData.getFilePath())) {
                //分享的是图片，如果是sdcard上的使用原图分享
                File file = new File(shareData.getFilePath());
                // A file that exists locally is sent as it is. Otherwise Glide fetches the path as
                // a file, and the downloaded file is sent when it is ready.
                if(file.exists()){
                    //图片存在
                    sendMessage2(MessageBuilder.createImageMessage(shareData.getRecent().getContactId(), shareData.getRecent().getSessionType() , file));
                }else{
                    //图片不存在，先下载图片
                    Glide.with(context).
                        asFile().
                        load(shareData.getFilePath()).
                        into(new CustomTarget() {

                            // The raw CustomTarget hands over an Object, so it is cast to File and
                            // passed to onFileReady.
                            @Override
                            public void onResourceReady(Object resource, Transition transition) {
                                onFileReady((File)resource,transition);
                            }

                            public void onFileReady(File resource, Transition<? super File> transition) {
                                // Sends the downloaded copy, not the original path, to the same
                                // recent contact.
                                IMMessage imgMsg = MessageBuilder.createImageMessage(shareData.getRecent().getContactId(), shareData.getRecent().getSessionType() , resource);
                                sendMessage2(imgMsg);
                            }

                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                                // Glide calls this when the load is cleared or cancelled. Send is
                                // re-enabled so the user can try again.
                                tvSend.setClickable(true);
                                ToastUtils.show("分享数据异常");
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                // Lets the user tap Send again after the fetch fails.
                                tvSend.setClickable(true);
                                ToastUtils.show("分享数据异常");
                            }
                        });
                }
            } else if (!TextUtils.isEmpty(shareData.getLinkUrl())) {
                // Link shares carry the URL, title, description and icon path in a custom
                // attachment. This branch comes last, so it is used only when no number, content,
                // message or file path is set.
                LinkShareAttachment attachment=new LinkShareAttachment();
                attachment.setLink(shareData.getLinkUrl());
                attachment.setTitle(shareData.getLinkTitle());
                attachment.setContent(shareData.getLinkDes());
                attachment.setIcon(shareData.getLinkImgPath());
                sendMessage2(MessageBuilder.createCustomMessage(shareData.getRecent().getContactId(), shareData.getRecent().getSessionType() , attachment));
            }
        }
    }

    /**
     * 构造分享的消息
     *
     * @return 自定义消息对象
     */
    public CustomAttachment buildShareAttachment() {
        // This is the only null return, and onClickSend treats null as bad share data.
        if (shareData == null) {
            return null;
        }
        StringBuilder builder = new StringBuilder();
        // The nickname prefixes the invite text. For example, nickname Amy and room Fun give
        // Amy邀请你来房间【Fun】一起玩. The team-room branch returns before this text is used.
        builder.append(UserSession.getInstance().getNickname());
        //构造房间或者小组的分享消息对象
        if (shareData.getType() == 0) {
            // A room shared into a team chat uses an attachment that carries the sender's id,
            // name, avatar and gender, plus the owner and label.
            if (shareData.getRecent().getSessionType() == SessionTypeEnum.Team) {
                TeamRoomShareAttachment attachment = new TeamRoomShareAttachment();
                attachment.setFromUserId(UserSession.getInstance().getUserId());
                attachment.setFromUserName(UserSession.getInstance().getNickname());
                // idVal must parse as a long. Otherwise Long.parseLong throws
                // NumberFormatException, which nothing here catches.
                attachment.setRoomId(Long.parseLong(shareData.getIdVal()));
                attachment.setRoomName(shareData.getName());
                attachment.setFromUserAvatar(UserSession.getInstance().getAvatar());
                attachment.setGender(UserSession.getInstance().getGender());
                attachment.setOwnerId(shareData.getOwnerId());
                attachment.setLabel(shareData.getLabel());
                return attachment;
            }
            builder.append("邀请你来房间【" + shareData.getName() + "】一起玩");
            RoomShareAttachment attachment = new RoomShareAttachment();
            attachment.setContent(builder.toString());
            attachment.setHeadImg(shareData.getFilePath());
            attachment.setRoomId(Long.parseLong(shareData.getIdVal()));
            attachment.setRoomNo(shareData.getNumber());
            return attachment;
        } else {
            builder.append("邀请你来小组【" + shareData.getName() + "】");
            TeamShareAttachment attachment = new TeamShareAttachment();
            // Groups keep idVal as a string, so no parsing happens on this path.
            attachment.setGroupId(shareData.getIdVal());
            attachment.setContent(builder.toString());
            // On this path the file path field holds the cover image, not an image to send.
            attachment.setTeamCover(shareData.getFilePath());
            attachment.setTitle(shareData.getName());
            return attachment;
        }
    }

    /**
     * Every send goes through here, including the delayed follow-up text. A null message
     * re-enables Send and shows an unsupported-type toast. Otherwise the NIM send result decides
     * whether the dialog closes.
     */
    private void sendMessage2(IMMessage message) {
        if (message == null) {
            tvSend.setClickable(true);
            ToastUtils.show("该类型不支持转发");
            return;
        }
        NIMClient.getService(MsgService.class).sendMessage(message, false).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                if(sentToastShown){
                    //防止多次转发都弹出Toast
                    sentToastShown = false;
                    ToastUtils.show("信息已发送");
                }
                // Typed text makes the send a two-step flow. Message 100 fires after 1000 ms and
                // the handler sends the text. That second send succeeds with the box empty, so it
                // reaches the dismiss branch.
                if (!TextUtils.isEmpty(EditTextUtils.getText(edtContent))) {
                    if (handler != null) {
                        handler.sendEmptyMessageDelayed(100, 1000);
                    }
                } else {
                        dismissDialog();
                }
            }

            @Override
            public void onFailed(int code) {
                // Any failure closes the dialog at once, with no toast and without sending the
                // typed text.
                dismissDialog();
            }

            @Override
            public void onException(Throwable exception) {
                dismissDialog();
            }
        });
    }

    /**
     * Holds the fragment through a SoftReference and ignores messages once the fragment is gone.
     * Only what 100 is acted on: it sends the box's text to the same contact.
     */
    public static class MessageHandler extends Handler {
        private SoftReference<SendRoomOrGroupToFriendDialogFragment> fragmentSoftReference;

        public MessageHandler(SendRoomOrGroupToFriendDialogFragment fragment) {
            fragmentSoftReference = new SoftReference<>(fragment);
        }


        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SendRoomOrGroupToFriendDialogFragment fragment = fragmentSoftReference.get();
            if (fragment == null) {
                return;
            }
            if (msg.what == 100) {
                String content = EditTextUtils.getText(fragment.edtContent);
                if (!TextUtils.isEmpty(content)) {
                    // Clearing the box before sending lets the next onSuccess dismiss the dialog
                    // instead of scheduling another send.
                    fragment.edtContent.setText("");
                    fragment.sendMessage2(MessageBuilder.createTextMessage(fragment.shareData.getRecent().getContactId(),fragment.shareData.getRecent().getSessionType(), content));
                }
            }
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            // Drops a pending follow-up send so it does not run after the fragment is destroyed.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }
}
