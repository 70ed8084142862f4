/*
 * Lets the user share one ShareDataModel to recent chat contacts, to a friend or team chosen in a
 * picker activity, to external platforms through ShareManager, or to the square through
 * DynamicNewViewModel. The data comes either from the factory arguments or from an IMMessage that
 * initView converts. Recent-contact clicks, picker results and taps on the external-share list all
 * call shareTo. shareTo validates the data, reports analytics, builds a ShareModel by content type
 * and dispatches on a numeric share type. shareData is shared mutable state: initView fills it,
 * the async image download and each contact choice write into it, and shareTo reads it, so
 * initView must run before any share path.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.util.ShareCodeParser;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.custom.extension.EmoticonAttachment;
import com.netease.nim.uikit.custom.extension.StickerAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.event.room.RoomShareRedDotEvent;
import com.bralerix.youth.model.ShareModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.share_info.ShareDataModel;
import com.bralerix.youth.model.share_info.ShareItemModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.model.team.TeamListAndOnlineFriendListModel;
import com.bralerix.youth.share.ShareManager;
import com.bralerix.youth.ui.activity.share.SelectFriendToShareActivity;
import com.bralerix.youth.ui.activity.share.SelectTeamToShareActivity;
import com.bralerix.youth.ui.adatper.RecentContactAdapter;
import com.bralerix.youth.ui.adatper.ShareTopFriendAndTeamTopAdapter;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.ShareCountdownManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class ShareToFriendAndTeamDialog extends com.bx.uiframework.widget.dialog.BaseDialogFragment {


    /**
     * Filled by ShareToFriendAndTeamDialog_ViewBinding; its click listener is set in initView and
     * opens the friend picker.
     */
    @BindView(R.id.clMyFriend)
    ConstraintLayout myFriendCL;
    /**
     * Shown or hidden in initView by the show_team_share argument; its click listener opens the
     * team picker.
     */
    @BindView(R.id.clMyTeam)
    ConstraintLayout myTeamCL;
    /**
     * Lists recent NIM contacts; tapping a row shares to that session.
     */
    @BindView(R.id.rvList)
    RecyclerView rvList;
    /**
     * Holds the external-share and square targets; it is hidden when shareThird is false.
     */
    @BindView(R.id.rvOtherShare)
    RecyclerView rvOtherShare;
    /**
     * Kept as a field because the square confirm dialog in shareTo calls shareToSquare on it long
     * after initView.
     */
    private DynamicNewViewModel shareViewModel;

    /**
     * Both lists start empty so the pickers can open with empty copies before onShareListLoaded
     * replaces them.
     */
    private List<String> onlineFriendIds = new ArrayList<>();
    private List<TeamInfoModel> groupList = new ArrayList<>();
    private RecentContactAdapter recentAdapter;

    /**
     * Set in initView and then mutated by setFilePath and setRecent before each share; every share
     * path reads it.
     */
    private ShareDataModel shareData;
    /**
     * Created only in initOtherShareList when shareThird is true, so it stays null otherwise.
     */
    private ShareTopFriendAndTeamTopAdapter otherShareAdapter;
    /**
     * 分享到第三方
     */
    private boolean shareThird;

    /**
     * Defaults to external sharing on and the team row hidden.
     */
    public static ShareToFriendAndTeamDialog newInstance(ShareDataModel shareData) {
        return newInstance(shareData, true, false);

    }

    public static ShareToFriendAndTeamDialog newInstance(String data, int type, boolean showTeam) {
        return newInstance(data, type, true, showTeam);
    }

    /**
     * type 1001 puts data into content and any other type puts it into filePath; for example
     * ("hi", 1001, ...) sets content while (somePath, 2, ...) sets filePath.
     */
    public static ShareToFriendAndTeamDialog newInstance(String data, int type, boolean shareThird, boolean showTeam) {
        ShareDataModel shareData = new ShareDataModel();
        if (type == 1001) {
            shareData.setContent(data);
        } else {
            shareData.setFilePath(data);
        }
        return newInstance(shareData, shareThird, showTeam);
    }

    /**
     * The three keys written here are read back in initView, where shareThird defaults to true and
     * show_team_share is read as a plain boolean.
     */
    public static ShareToFriendAndTeamDialog newInstance(ShareDataModel shareData, boolean shareThird, boolean showTeam) {
        Bundle args = new Bundle();
        ShareToFriendAndTeamDialog fragment = new ShareToFriendAndTeamDialog();
        args.putSerializable("dataModel", shareData);
        args.putBoolean("shareThird", shareThird);//是不是分享到三方,消息列表的进来  false
        args.putBoolean("show_team_share", showTeam);//是否显示小组分享,false不显示
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Writes no show_team_share key, so getBoolean reads false there: the team row is hidden and
     * only single-chat recents are listed.
     */
    public static ShareToFriendAndTeamDialog newInstance(IMMessage message) {
        Bundle args = new Bundle();
        ShareToFriendAndTeamDialog fragment = new ShareToFriendAndTeamDialog();
        args.putSerializable("message", message);
        //分享到三方,消息列表的进来
        args.putBoolean("shareThird", false);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_share_to_friend_and_team_fragment;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }

    /**
     * Resolves shareData, aborts on empty data, and then wires the view models, the recent-contact
     * list, the external-share list and the picker rows.
     */
    @Override
    protected void initView() {
        if (getArguments() != null) {
            shareData = (ShareDataModel) getArguments().getSerializable("dataModel");
            // If the key is absent this yields true, so external sharing is on by default.
            shareThird = getArguments().getBoolean("shareThird", true);
            //消息列表分享过来的
            if (getArguments().containsKey("message")) {
                // A message argument replaces any dataModel, and setMessage keeps the original
                // message on the new model.
                IMMessage message = (IMMessage) getArguments().getSerializable("message");
                shareData = new ShareDataModel();
                shareData.setMessage(message);

                // Text becomes content. An image becomes a file path, either the existing local
                // file or a later download. Custom emoticons and stickers become a path or
                // resource uri. Any other type leaves only the message set.
                MsgTypeEnum type = message.getMsgType();
                if (type == MsgTypeEnum.text) {
                    shareData.setContent(message.getContent());
                } else if (type == MsgTypeEnum.image) {
                    ImageAttachment imageAttachment = (ImageAttachment) message.getAttachment();
                    //先将本地地址赋过去
                    if (!TextUtils.isEmpty(imageAttachment.getPath())) {
                        File file = new File(imageAttachment.getPath());
                        if (file.exists()) {
                            shareData.setFilePath(imageAttachment.getPath());
                        }
                    }
                    //本地地址为空，再下载网络地址至本地
                    if (TextUtils.isEmpty(shareData.getFilePath())) {
                        //判断下有没有地址
                        if (!TextUtils.isEmpty(imageAttachment.getUrl())) {
                            // The download is asynchronous: applyDownloadedFile sets filePath only
                            // when it finishes, so until then shareData holds no file path.
                            ImageLoader.downloadFile(imageAttachment.getUrl(), this::applyDownloadedFile, ShareToFriendAndTeamDialog::onImageDownloadError);
                        } else {
                            ToastUtils.show("图片地址异常");
                        }
                    }
                } else if (type == MsgTypeEnum.custom) {
                    MsgAttachment attachment = message.getAttachment();
                    //自定义贴纸
                    if (attachment instanceof EmoticonAttachment) {
                        EmoticonAttachment emoticonAttachment = (EmoticonAttachment) message.getAttachment();
                        shareData.setFilePath(emoticonAttachment.getPath());
                        //系统贴纸
                    } else if (attachment instanceof StickerAttachment) {
                        StickerAttachment stickerAttachment = (StickerAttachment) attachment;
                        String resPath = StickerManager.getInstance().getStickerUri(stickerAttachment.getCatalog(), stickerAttachment.getChartlet());
                        if (!TextUtils.isEmpty(resPath)) {
                            shareData.setFilePath(resPath);
                        }
                    }
                }
            }
        }
        // Returning here leaves the lists, listeners and view models unset.
        if (shareData == null || shareData.checkDataEmpty()) {
            ToastUtils.show("分享数据异常");
            dismissDialog();
            return;
        }
        // Supplies the online friend ids and team list that the picker rows pass on.
        AddFriendViewModel mViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        mViewModel.getShareListData().observe(this, this::onShareListLoaded);
        mViewModel.loadShareList();


        //小组分享广场
        shareViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        // The square-share result comes back through this observer after the confirm dialog in
        // shareTo calls shareToSquare.
        shareViewModel.getShareSquareData().observe(this, this::onShareBroadcastResult);
        //最近联系人
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        recentAdapter = new RecentContactAdapter();
        rvList.setAdapter(recentAdapter);
        // The row's position picks the RecentContact from the adapter's current data.
        recentAdapter.setOnItemClickListener(this::onRecentContactClick);

        //三方分享
        initOtherShareList();

        //打开好友、小组选择页面
        myFriendCL.setOnClickListener(this::openFriendPicker);
        myTeamCL.setOnClickListener(this::openTeamPicker);
        // true lists every recent session and shows the team row; false hides the row and filters
        // out all non-single-chat sessions.
        if (getArguments().getBoolean("show_team_share")) {
            myTeamCL.setVisibility(View.VISIBLE);
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                @Override
                public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                    if (code != ResponseCode.RES_SUCCESS || recents == null) {
                        return;
                    }
                    // On failure or a null list the adapter keeps its earlier data.
                    recentAdapter.setData(recents);
                }
            });
        } else {
            //只显示单聊联系人
            myTeamCL.setVisibility(View.GONE);
            NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                @Override
                public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                    if (code != ResponseCode.RES_SUCCESS || recents == null) {
                        return;
                    }
                    // Removing through the iterator lets the list be filtered in place without a
                    // ConcurrentModificationException.
                    Iterator<RecentContact> it = recents.iterator();
                    while (it.hasNext()) {
                        RecentContact recentContact = it.next();
                        if (recentContact.getSessionType() != SessionTypeEnum.P2P) {
                            it.remove();
                        }
                    }
                    recentAdapter.setData(recents);

                }
            });
        }
    }

    private static void onImageDownloadError(Throwable throwable) throws Exception {
        ToastUtils.show("图片下载失败");
    }

    /**
     * Runs when the download completes; it writes filePath only if shareData is still set.
     */
    private void applyDownloadedFile(File file) throws Exception {
        if (shareData != null) {
            shareData.setFilePath(file.getPath());
        }
    }

    /**
     * Replaces both lists wholesale, so later picker opens copy the latest values.
     */
    private void onShareListLoaded(TeamListAndOnlineFriendListModel data) {
        groupList = data.getGroupList();
        onlineFriendIds = data.getOnLineList();
    }

    /**
     * A null result counts as failure. Otherwise it starts the shared countdown, which
     * updateOtherShareItem shows on the first external-share item, and closes this dialog before
     * showing the success dialog.
     */
    private void onShareBroadcastResult(BaseNullModel data) {
        if (data == null) {
            ToastUtils.show("分享广场失败");
            return;
        }
        ShareCountdownManager.getInstance().startCountdown();
        dismissDialog();
        DialogUtils.createShareSuccessDialog(context, null).show();
    }

    /**
     * The bounds check ignores stale positions. A single-chat row shares as type 7 and any other
     * session type as type 8, after shareData records the contact.
     */
    private void onRecentContactClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (position >= recentAdapter.getData().size()) return;
        RecentContact recentContact = recentAdapter.getData().get(position);
        shareData.setRecent(recentContact);
        if (recentContact.getSessionType() == SessionTypeEnum.P2P) {
            shareTo(7);
        } else {
            shareTo(8);
        }
    }

    /**
     * Each picker gets a copy of the list, so later changes from onShareListLoaded do not alter
     * what it was given.
     */
    private void openFriendPicker(View view) {
        SelectFriendToShareActivity.start(this, new ArrayList<>(onlineFriendIds));
    }

    private void openTeamPicker(View view) {
        SelectTeamToShareActivity.start(this, new ArrayList<>(groupList));
    }

    /**
     * Used only by reportShareClick: 3 means no id, 1 means type 0 (the chat room, as in
     * buildInviteText) and 2 means any other type. For example, idVal "9" with type 0 gives 1.
     */
    private int getTargetType() {
        if (shareData == null) {
            return 3;
        }
        if (TextUtils.isEmpty(shareData.getIdVal())) {
            return 3;
        } else if (shareData.getType() == 0) {
            return 1;
        } else {
            return 2;
        }
    }

    /**
     * When shareThird is false it returns before creating the adapter or registering the countdown
     * listener.
     */
    private void initOtherShareList() {
        if (!shareThird) {
            rvOtherShare.setVisibility(View.GONE);
            return;
        }
        // isShareGroupOrRoom is passed to the adapter and later decides which local flag case 6 in
        // shareTo marks.
        otherShareAdapter = new ShareTopFriendAndTeamTopAdapter(shareData.isShareGroupOrRoom());
        RecyclerUtils.initLinear(rvOtherShare, 0);
        rvOtherShare.setAdapter(otherShareAdapter);
        otherShareAdapter.setOnItemClickListener(this::onOtherShareItemClick);
        // The countdown listener is bound to this fragment's lifecycle, so its updates are tied to
        // the dialog.
        ShareCountdownManager.getInstance().addCountdownListener(this::updateOtherShareItem, getLifecycle());
    }

    private void onOtherShareItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (position >= otherShareAdapter.getData().size()) return;
        ShareItemModel item = otherShareAdapter.getData().get(position);
        // An item still in cooldown shows a toast instead of sharing.
        if (item.isCD()) {
            ToastUtils.show("邀请太频繁啦，等会再来吧~");
            return;
        }
        shareTo(item.getType());
    }

    /**
     * Only the first item is updated with the remaining seconds and display text.
     */
    private void updateOtherShareItem(Long seconds, String cdText) {
        otherShareAdapter.updateFirstItem(seconds, cdText);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker leaves shareData unchanged.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            // Request code 255 yields an empty single-chat RecentContact for the returned
            // contact_id and shares as type 4; 254 does the same for a team and shares as type 5.
            case 255: {
                RecentContact recentContact = NIMClient.getService(MsgService.class).createEmptyRecentContact(data.getStringExtra("contact_id"), SessionTypeEnum.P2P, 0, System.currentTimeMillis(), false);
                shareData.setRecent(recentContact);
                shareTo(4);
            }
            break;
            case 254: {
                RecentContact recentContact = NIMClient.getService(MsgService.class).createEmptyRecentContact(data.getStringExtra("contact_id"), SessionTypeEnum.Team, 0, System.currentTimeMillis(), false);
                shareData.setRecent(recentContact);
                shareTo(5);
            }
            break;
        }
    }

    @OnClick({R.id.cancel_btn})
    void onCancelClick() {
        dismissDialog();
    }


    /**
     * Order matters: a non-empty number or content gives text, even if a file path exists. For
     * example, number "123456" plus a file path gives 1; no number or content plus a file path
     * gives 2; only a link gives 3; nothing gives 1.
     */
    private int getContentType() {
        //2 图片 3 链接地址 1 文本
        if (!TextUtils.isEmpty(shareData.getNumber())) {
            return 1;
        } else if (!TextUtils.isEmpty(shareData.getContent())) {
            return 1;
        } else if (TextUtils.isEmpty(shareData.getNumber()) && !TextUtils.isEmpty(shareData.getFilePath())) {
            return 2;
        } else if (!TextUtils.isEmpty(shareData.getLinkUrl())) {
            return 3;
        } else {
            return 1;
        }
    }

    private boolean isNumberEmpty() {
        return TextUtils.isEmpty(shareData.getNumber());
    }

    /**
     * 0 微信   1 朋友圈  2qq  3 qq空间  4好友  5群聊  6 广场
     * 7分享好友(最近联系人)  8分享群聊(最近联系人)
     */
    private void shareTo(int shareType) {
        // Repeats the initView check, because shareData may have changed since then through
        // setRecent or a download.
        if (shareData == null || shareData.checkDataEmpty()) {
            ToastUtils.show("分享信息异常");
            return;
        }

        // A number, when present, must be exactly six characters; a null number passes.
        if (shareData.getNumber() != null && shareData.getNumber().length() != 6) {
            ToastUtils.show("分享Number异常");
            return;
        }

        // Analytics are reported before dispatch, so an event is logged even if the share later
        // goes no further.
        reportShareClick(shareType);
        // The ShareModel is built for every type, but only the external-platform cases 0 to 3 pass
        // it to ShareManager.
        ShareModel model = buildShareModel(getContentType());

        // Types 0 to 3 go to ShareManager with a platform key; 4, 5, 7 and 8 open a send dialog as
        // a child fragment; any other value does nothing.
        switch (shareType) {
            case 0:
                ShareManager.getInstance().share(getActivity(), model, "wechatFriends");
                break;
            case 1:
                ShareManager.getInstance().share(getActivity(), model, "wechatMoment");
                break;
            case 2:
                ShareManager.getInstance().share(getActivity(), model, "qqFriends");
                break;
            case 3:
                ShareManager.getInstance().share(getActivity(), model, "qqZone");
                break;
            case 6:
                //count 1: 群聊分享广场  0:连麦房分享广场
                if (shareData.isShareGroupOrRoom() == 0) {
                    LocalConfig.markRoomSquareShared();
                    otherShareAdapter.notifyItemChanged(0);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new RoomShareRedDotEvent());
                } else if (shareData.isShareGroupOrRoom() == 1) {
                    LocalConfig.markGroupSquareShared();
                    otherShareAdapter.notifyItemChanged(0);
                }
                // Without a number the square invite is refused, although the local flag above is
                // already marked.
                if (!TextUtils.isEmpty(shareData.getNumber())) {
                    DialogUtils.createConfirmDialog(context, "是否向广场发起邀请", "取消", "确定", null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    shareViewModel.shareToSquare(shareData.getIdVal(), shareData.getType());
                                }
                            })
                            .show();
                } else {
                    ToastUtils.show("分享数据异常");
                }
                break;
            // Friend targets from the picker (4) and from recents (7) use the same dialog.
            case 4:
            case 7:
                SendRoomOrGroupToFriendDialogFragment.newInstance(shareData).show(getChildFragmentManager());
                break;
            case 5:
            case 8:
                // A team target without a number falls back to the friend dialog; with a number it
                // uses the group dialog.
                if (isNumberEmpty()) {
                    SendRoomOrGroupToFriendDialogFragment.newInstance(shareData).show(getChildFragmentManager());
                } else {
                    SendRoomOrGroupToGroupDialogFragment.newInstance(shareData).show(getChildFragmentManager());
                }
                break;
            default:
                break;
        }

    }

    /**
     * Only types 0 to 3 and 6 log events, and only when the target type is 1 or 2; types 4, 5, 7
     * and 8, and target type 3, log nothing.
     */
    private void reportShareClick(int shareType) {
        //分享到广场
        if (shareType == 6) {
            if (getTargetType() == 2) {
                AnalyticsAgent.onEvent("group_squreshare_click");
            } else if (getTargetType() == 1) {
                AnalyticsAgent.onEvent("room_squreshare_click");
            }
        } else {
            switch (shareType) {
                case 0:
                    if (getTargetType() == 2) {
                        AnalyticsAgent.onEvent("group_wechatfriendshare_click");
                    } else if (getTargetType() == 1) {
                        AnalyticsAgent.onEvent("room_wechatfriendshare_click");
                    }
                    break;
                case 1:
                    if (getTargetType() == 2) {
                        AnalyticsAgent.onEvent("group_wechatpostshare_click");
                    } else if (getTargetType() == 1) {
                        AnalyticsAgent.onEvent("room_wechatpostshare_click");
                    }
                    break;
                case 2:
                    if (getTargetType() == 2) {
                        AnalyticsAgent.onEvent("group_qqfriendshare_click");
                    } else if (getTargetType() == 1) {
                        AnalyticsAgent.onEvent("room_qqfriendshare_click");
                    }
                    break;
                case 3:
                    if (getTargetType() == 2) {
                        AnalyticsAgent.onEvent("group_qqsquareshare_click");
                    } else if (getTargetType() == 1) {
                        AnalyticsAgent.onEvent("room_qqsquareshare_click");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Fills only the fields the content type needs: type 1 gets invite text, type 2 the file path
     * as the image, and type 3 the link, description, title and link image. Any other value
     * returns a model with only shareObjectType set.
     */
    private ShareModel buildShareModel(int shareObjectType) {
        ShareModel shareModel = new ShareModel();
        shareModel.shareObjectType = shareObjectType;
        switch (shareObjectType) {
            case 1:
                shareModel.content = buildInviteText();
                break;
            case 2:
                shareModel.img = shareData.getFilePath();
                break;
            case 3:
                shareModel.linkUrl = shareData.getLinkUrl();
                shareModel.content = shareData.getLinkDes();
                shareModel.name = shareData.getLinkTitle();
                shareModel.img = shareData.getLinkImgPath();
                break;
            default:
                break;
        }
        return shareModel;
    }

    /**
     * Non-empty content is returned verbatim. Otherwise it assembles a bracketed invitation from
     * the user name, the id, the kind of room, the name, an optional tag and, when a number
     * exists, the formatted share code, and ends with a fixed download line.
     */
    private String buildInviteText() {
        if (!TextUtils.isEmpty(shareData.getContent())) {
            return shareData.getContent();
        }
        StringBuilder result = new StringBuilder();
        result.append("【你的好友");
        if (!TextUtils.isEmpty(shareData.getUserName())) {
            result.append(shareData.getUserName());
        }
        result.append("（ID:");
        if (!TextUtils.isEmpty(shareData.getYouthId())) {
            result.append(shareData.getYouthId());
        }
        result.append("）");
        result.append("邀请你加入");
        // Type 0 is worded as a voice room; otherwise groupType 1 picks the study-group wording
        // and anything else the chat-group wording.
        boolean isChatRoom = shareData.getType() == 0;
        if (isChatRoom) {
            result.append("连麦房");
        } else {
            if(shareData.getGroupType()==1){
                result.append("学习小组");
            }else
                result.append("聊天小组");
        }
        result.append("【");
        result.append(shareData.getName());
        result.append("】");
        if (!TextUtils.isEmpty(shareData.getTag())) {
            result.append("（");
            result.append(shareData.getTag());
            result.append("）");
        }
        result.append("复制本条消息打开Youth加入!\n");
        if (!TextUtils.isEmpty(shareData.getNumber())) {
            // isChatRoom is passed so the share code is formatted for the room kind.
            result.append(ShareCodeParser.formatShareCode(shareData.getNumber(), isChatRoom));
        }
        result.append("下载地址:https://download.example】");
        return result.toString();
    }


}
