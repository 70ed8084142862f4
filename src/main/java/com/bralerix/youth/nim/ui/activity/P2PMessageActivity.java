/*
 * Runs a one-to-one chat screen in one of three modes taken from the int "type" extra: 1 is world
 * chat, 2 is asking chat, and any other value is treated as friend chat. The mode picks the
 * analytics page name, is stored in the P2PMsgDataManager singleton, and changes how the
 * official-account guide message is handled. On create, the screen binds its banner views, asks
 * two view models for chat status, send permission and friend relation, and registers observers
 * for user info, contacts, relation events, custom notifications and avatar clicks. onDestroy
 * unregisters the same set and resets the singleton. Permission to send lives in
 * P2PMsgDataManager, which is written both by view-model results and by friend add or delete
 * events.
 */
package com.bralerix.youth.nim.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.core.storage.PreferenceUtils;
import com.bx.core.session.AppSessionState;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.qmui.StatusBarUtils;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.TimeUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.server.ChatStatusModel;
import com.netease.nim.uikit.api.model.session.MessageAvatarListener;
import com.netease.nim.uikit.api.model.user.UserInfoObserver;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.extension.StickerAttachment;
import com.netease.nim.uikit.custom.extension.SystemReportBlackAttachment;
import com.netease.nim.uikit.custom.extension.SystemTipAttachment;
import com.netease.nim.uikit.custom.extension.WorldAddFriendAttachment;
import com.netease.nim.uikit.custom.helper.P2PMsgDataManager;
import com.netease.nim.uikit.custom.observer.UserRelationObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nim.uikit.impl.customization.DefaultP2PSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.logic.viewmodel.ChatStatusViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.FriendRelationModel;
import com.bralerix.youth.model.friend.P2PCanSendMsgModel;
import com.bralerix.youth.ui.activity.chat_setting.ChatSettingActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.view.StudyInfoView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 点对点聊天界面
 */
public class P2PMessageActivity extends BaseMessageActivity {

    /**
     * Built in setupViews and dereferenced without null checks in fixOrientation, refreshTitle and
     * showFriendRelation, so it must exist before any of those run.
     */
    private TitleBarBuilder titleBar;
    private RelativeLayout friendRelationLayout;
    private TextView friendRelationText;
    private RelativeLayout reportLayout;
    private TextView reportDesc;
    private ImageView closeButton;
    private StudyInfoView studyInfoView;
    private TextView subCenterTitle;
    private AddFriendViewModel sessionViewModel;
    private ChatStatusViewModel chatStatusViewModel;
    /**
     * Counts the user's own sends in this activity instance, and only for official accounts. It is
     * not reset in onNewIntent, so only the first send of the instance can trigger the guide
     * message.
     */
    private int sendCount;
    /**
     * 0 is friend, 1 is world and 2 is asking; any other value falls into the friend branch for
     * analytics.
     */
    private int sessionType;

    /**
     * Refreshes the title only when the changed accounts include the current peer.
     */
    private UserInfoObserver userInfoObserver = new UserInfoObserver() {
        @Override
        public void onUserInfoChanged(List<String> accounts) {
            if (!accounts.contains(accountId)) {
                return;
            }
            refreshTitle();
        }
    };

    /**
     * Keeps the title and the shared send permission in step with friend changes for the current
     * peer: adding a friend enables sending with an empty notice, and deleting one disables it
     * with a notice text.
     */
    private ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
            if (accounts.contains(accountId)) {
                refreshTitle();
                P2PMsgDataManager.getInstance().setCanSendMsg(true, "");
            }
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            if (accounts.contains(accountId)) {
                P2PMsgDataManager.getInstance().setCanSendMsg(false, "你和对方现在不是好友关系");
                refreshTitle();
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            if (account.contains(accountId)) {
                refreshTitle();
            }
        }

        // Removal from the blacklist is deliberately ignored here; adding to it only refreshes the
        // title.
        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
        }
    };

    /**
     * Forwards relation events to onCustomEvent, which acts only on event type 5 for the current
     * peer.
     */
    private UserRelationObserver userRelationObserver = (account, eventType) -> onCustomEvent(account, eventType);

    /**
     * Parses each custom notification into an attachment and reacts only to the two system types
     * that come from the current peer. Null notifications and content that cannot be parsed are
     * dropped.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            if (notification == null) {
                return;
            }
            MsgAttachment attachment = CustomAttachParser.getInstance().parse(notification.getContent());
            if (attachment == null) {
                return;
            }
            if (attachment instanceof SystemReportBlackAttachment) {
                SystemReportBlackAttachment systemAttachment = (SystemReportBlackAttachment) attachment;
                if (TextUtils.equals(systemAttachment.getFromUser(), accountId)) {
                    // The confirm dialog is only built while the activity is not finishing; its
                    // button closes the chat.
                    if (!isFinishing()) {
                        DialogUtils.createConfirmDialog(P2PMessageActivity.this, systemAttachment.getTitle(), systemAttachment.getContent(), ColorUtils.getString(R.string.sure), v -> finish()).show();
                    }
                }
            } else if (attachment instanceof SystemTipAttachment) {
                SystemTipAttachment systemAttachment = (SystemTipAttachment) attachment;
                if (TextUtils.equals(systemAttachment.getFromUser(), accountId)) {
                    // A tip message is built locally and marked success, then appended through the
                    // fragment; nothing in this path sends it to the server.
                    IMMessage textMessage = MessageBuilder.createTipMessage(accountId, SessionTypeEnum.P2P);
                    textMessage.setContent(systemAttachment.getContent());
                    textMessage.setStatus(MsgStatusEnum.success);
                    if (messageFragment != null) {
                        messageFragment.onMsgSend(textMessage);
                    }
                }
            }
        }
    };


    /**
     * 启动好友聊天界面
     *
     * @param context
     * @param id      联系人/好友的账号id
     */
    public static void startFriendChat(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra("type", 0);
        intent.putExtra("account", id);
        intent.putExtra("customization", initSensor());
        intent.setClass(context, P2PMessageActivity.class);
        // With SINGLE_TOP and CLEAR_TOP, a running instance of this screen is reused and receives
        // the new peer through onNewIntent instead of a second screen being stacked.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动提问界面
     *
     * @param context
     * @param id      对方的账号id
     */
    public static void startAskingChat(Context context, String id) {
        Intent intent = new Intent();
        intent.putExtra("type", 2);
        intent.putExtra("account", id);
        intent.putExtra("customization", initSensor());
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 启动世界聊天界面
     *
     * @param context
     * @param id      对方的账号id
     */
    public static void startWorldChat(Context context, String id, float count, float myCount) {
        Intent intent = new Intent();
        intent.putExtra("type", 1);
        intent.putExtra("account", id);
        intent.putExtra("customization", initSensor());
        // count and myCount are stored as float extras but are not read anywhere in this class.
        intent.putExtra("count", count);
        intent.putExtra("myCount", myCount);
        intent.setClass(context, P2PMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * 初始化自定义表情
     */
    private static DefaultP2PSessionCustomization initSensor() {
        // Each launcher gets a fresh customization whose sticker choice builds a StickerAttachment
        // from category and item; withSticker turns the sticker option on.
        DefaultP2PSessionCustomization customization = new DefaultP2PSessionCustomization() {
            @Override
            public MsgAttachment createStickerAttachment(String category, String item) {
                return new StickerAttachment(category, item);
            }
        };
        customization.withSticker = true;
        return customization;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nim_message_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to 0, so a missing extra opens friend mode.
        sessionType = getIntent().getIntExtra("type", 0);
        if (sessionType == 1) {
            AnalyticsAgent.onPageStart("world_chat_interface");
        } else if (sessionType == 2) {
            AnalyticsAgent.onPageStart("asking_questions");
        } else {
            AnalyticsAgent.onPageStart("friend_chat_interface");
        }
        // The mode is stored before the view models are queried, so permission results arrive into
        // a singleton that already knows the session type.
        P2PMsgDataManager.getInstance().setMsgType(sessionType);
        fixOrientation();
        observeViewModels();
        refreshTitle();
        // Paired with updateMessageListeners(false) in onDestroy; registering twice without that
        // pairing would leave observers on a destroyed activity.
        updateMessageListeners(true);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent makes later getIntent calls return the new peer's intent rather than the
        // original one.
        setIntent(intent);
        super.onNewIntent(intent);
        // Only the mode, the view-model queries and the title are refreshed; the listeners stay
        // registered from onCreate and the analytics page is not restarted.
        sessionType = intent.getIntExtra("type", 0);
        P2PMsgDataManager.getInstance().setMsgType(sessionType);
        observeViewModels();
        refreshTitle();
    }

    /**
     * 初始化视图并加载聊天状态
     */
    private void fixOrientation() {
        // Binds the banner views and wires the close button, then starts observing chat status and
        // requests it for the current peer.
        friendRelationLayout = findView(R.id.rlFriendRelation);
        friendRelationText = findView(R.id.tvFriendRelation);
        reportLayout = findView(R.id.rlReport);
        reportDesc = findView(R.id.tvReportDesc);
        closeButton = findView(R.id.btnClose);
        studyInfoView = findView(R.id.viewStudyInfo);
        closeButton.setOnClickListener(this::hideReportLayout);
        // Non-official peers get the more-menu icon; for an official peer in asking mode the guide
        // message is inserted at once.
        if (!AppSessionState.isOfficialAccount(accountId)) {
            titleBar.setRightIcon(R.drawable.icon_more_menu, v -> onMoreMenuClick(v));
        } else {
            if (sessionType == 2) {
                sendWelcomeMessage();
            }
        }
        chatStatusViewModel = LViewModelProviders.of(this, ChatStatusViewModel.class);
        chatStatusViewModel.getChatStatus().observe(this, model -> showChatStatus(model));
        chatStatusViewModel.requestChatStatus(accountId, 0);
    }

    /**
     * 关闭举报文案
     *
     * @param view
     */
    private void hideReportLayout(View view) {
        reportLayout.setVisibility(View.GONE);
    }

    /**
     * 点击更多菜单
     *
     * @param view
     */
    private void onMoreMenuClick(View view) {
        isTranslucentOrFloating();
    }

    /**
     * 显示聊天相关状态
     */
    private void showChatStatus(ChatStatusModel model) {
        // A null model changes nothing. Accusation tips show the report banner, lock tips show a
        // dialog that finishes the screen, and study info is shown only when neither tip is
        // present. The online subtitle is set when non-empty and otherwise left as it was.
        if (model != null) {
            boolean hasTips = false;
            if (!TextUtils.isEmpty(model.getAccusationTips())) {
                reportLayout.setVisibility(View.VISIBLE);
                reportDesc.setText(model.getAccusationTips());
                hasTips = true;
            }
            if (!TextUtils.isEmpty(model.getLockTips())) {
                DialogUtils.createConfirmDialog(this, "提示", model.getLockTips(), ColorUtils.getString(R.string.sure), v -> onLockTipConfirmed(v)).show();
                hasTips = true;
            }
            if (!hasTips) {
                studyInfoView.setStudyInfo(model.getStudyInfo());
                studyInfoView.setBackgroundResource(R.drawable.shape_39bbff_6fe5f6_none);
            }
            if (!TextUtils.isEmpty(model.getOnLineDesc())) {
                subCenterTitle.setText(model.getOnLineDesc());
                subCenterTitle.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 锁定提示弹框确认后关闭界面
     *
     * @param view
     */
    private void onLockTipConfirmed(View view) {
        finish();
    }

    /**
     * 跳转到聊天设置页
     */
    private void isTranslucentOrFloating() {
        // Reads from the user cache only; when no entry is cached, a toast is shown and no
        // settings page opens.
        NimUserInfo userInfo = NimUserInfoCache.getInstance().getUserInfo(accountId);
        if (userInfo == null) {
            ToastUtils.show("用户信息获取失败");
            return;
        }
        ChatSettingActivity.startWithUserInfo(this, userInfo, sessionType);
    }

    private void observeViewModels() {
        // The view model and its two observers are created once, so repeated calls from
        // onNewIntent do not attach duplicate observers. Every call re-queries send permission and
        // relation for the current accountId.
        if (sessionViewModel == null) {
            sessionViewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
            sessionViewModel.getCanSendMsgData().observe(this, p2PCanSendMsgModel -> applySendPermission(p2PCanSendMsgModel));
            sessionViewModel.getFriendRelationData().observe(this, model -> showFriendRelation(model));
        }
        sessionViewModel.checkCanSendMsg(accountId);
        sessionViewModel.queryFriendRelation(accountId);
    }

    /**
     * 应用发送权限
     */
    private static void applySendPermission(P2PCanSendMsgModel model) {
        // Copies the server's verdict and its notice into the shared singleton that the message
        // input reads from.
        P2PMsgDataManager.getInstance().setCanSendMsg(model.isCanSend(), model.getMessage());
    }

    /**
     * 展示对方对你的好友关系标记
     *
     * @param model
     */
    private void showFriendRelation(FriendRelationModel model) {
        // The banner shows only when the peer's relation label is non-empty and getRelationRead
        // returns 0. For example, label X with read 0 gives "<title> 把你标记为Ta的 【X】" with X in blue;
        // read 1 or an empty label hides the banner.
        if (model != null && !TextUtils.isEmpty(model.getOppositeRelation()) && model.getRelationRead() == 0) {
            SpanUtils spanUtils = new SpanUtils();
            // Uses the title view's current text, so the peer name shown is whatever refreshTitle
            // last set.
            spanUtils.append(titleBar.getTitleView().getText() + " 把你标记为Ta的 ");
            spanUtils.append("【" + model.getOppositeRelation() + "】").setForegroundColor(ColorUtils.getColor(R.color.color_39BBFF));
            friendRelationText.setText(spanUtils.create());
            friendRelationLayout.setVisibility(View.VISIBLE);
            friendRelationLayout.setOnClickListener(this::onFriendRelationClicked);
            sessionViewModel.getRelationReadData().observe(this, model1 -> handleNullModel(model1));
        } else {
            friendRelationLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 点击好友关系提示，跳转聊天设置页，并消除该条提示
     *
     * @param view
     */
    private void onFriendRelationClicked(View view) {
        // Marks the relation as read through the view model before leaving for settings, then
        // hides the banner locally without waiting for the result.
        sessionViewModel.markRelationRead(accountId);
        isTranslucentOrFloating();
        friendRelationLayout.setVisibility(View.GONE);
    }

    private static void handleNullModel(BaseNullModel model) {

    }

    /**
     * 发送'世界搭话'的消息，并刷新列表
     */
    private void sendWorldAddFriend() {
        // Sends a custom attachment carrying the peer id to the server and also appends it to the
        // visible list through the fragment.
        WorldAddFriendAttachment attachment = new WorldAddFriendAttachment(accountId);
        IMMessage imMessage = MessageBuilder.createCustomMessage(accountId, SessionTypeEnum.P2P, attachment);
        NIMClient.getService(MsgService.class).sendMessage(imMessage, true);
        messageFragment.onMsgSend(imMessage);
    }

    @Override
    protected void onDestroy() {
        // Unregisters in the reverse role of onCreate and clears the singleton so the next chat
        // does not inherit this peer's send permission or mode. The page-end name is chosen by the
        // same sessionType branches used at page start.
        KeyboardUtil.detach(this);
        updateMessageListeners(false);
        P2PMsgDataManager.getInstance().reset();
        if (sessionType == 1) {
            AnalyticsAgent.onPageEnd("world_chat_interface");
        } else if (sessionType == 2) {
            AnalyticsAgent.onPageEnd("asking_questions");
        } else {
            AnalyticsAgent.onPageEnd("friend_chat_interface");
        }
        super.onDestroy();
    }

    @Override
    protected boolean needsProximitySensor() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * One flag toggles all four observers plus the global avatar listener, so register and
     * unregister always cover the same set.
     */
    private void updateMessageListeners(boolean enable) {
        NimUIKit.getUserInfoObservable().registerObserver(userInfoObserver, enable);
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, enable);
        NimUIKitImpl.getUserRelationObservable().registerObserver(userRelationObserver, enable);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, enable);
        setMessageListeners(enable);
    }

    private void onCustomEvent(String account, int eventType) {
        if (eventType == 5 && TextUtils.equals(account, accountId)) {
            sendWorldAddFriend();
        }
    }

    @Override
    protected MessageFragment createMessageFragment(Intent intent) {
        Bundle bundle = intent.getExtras();
        // In the fragment's bundle, the int mode stored under "type" is replaced by the P2P
        // session enum under the same key.
        bundle.putSerializable("type", SessionTypeEnum.P2P);
        MessageFragment fragment = new MessageFragment();
        fragment.setArguments(bundle);
        fragment.setContainerId(R.id.message_fragment_container);
        // Each own send is routed to onMessageSent; the incoming-message count is ignored.
        fragment.setMessageCallback(new MessageFragment.MessageCallback() {
            @Override
            public void sendMessageCallback(String s) {
                onMessageSent();
            }

            @Override
            public void newMsgComingCallback(int coming) {

            }
        });
        return fragment;
    }

    @Override
    protected void setupViews() {
        StatusBarUtils.setLightMode(this);
        // The title-bar back arrow delegates to the normal back handling.
        titleBar = TitleBarBuilder.with(this).setBackListener(v -> onBackClicked(v));
        subCenterTitle = findView(R.id.tvSubCenterTitle);
    }

    /**
     * 设置头像点击监听
     *
     * @param enable
     */
    private void setMessageListeners(boolean enable) {
        if (enable) {
            // The avatar listener is global on NimUIKit, so it is set on enable and cleared with
            // null on disable. A click opens the clicked account's personal center together with
            // the current peer and analytic type 106.
            NimUIKit.setMessageAvatarListener(new MessageAvatarListener() {
                @Override
                public void onAvatarClicked(Context context, String account) {
                    PersonalCenterActivity.startWithGroup(context, account, accountId, AddFriendAnalyticType.TYPE_106.getType());
                }

                @Override
                public void onAvatarLongClicked(Context context, String account) {
                }
            });
        } else {
            NimUIKit.setMessageAvatarListener(null);
        }
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * 刷新标题
     */
    private void refreshTitle() {
        // The title comes from UserInfoHelper's display name for the current peer in a P2P
        // session.
        titleBar.setTitle(UserInfoHelper.getUserTitleName(accountId, SessionTypeEnum.P2P));
    }

    @Override
    protected boolean canReuseFragment() {
        // Returning false means the framework must build a new MessageFragment rather than reuse
        // one.
        return false;
    }

    /**
     * 发送自己消息之后会回调到这里
     */
    private void onMessageSent() {
        // Asking mode returns early because its guide message was already inserted in
        // fixOrientation.
        if (sessionType == 2) {
            return;
        }
        if (AppSessionState.isOfficialAccount(accountId)) {
            sendCount++;
            // 本次会话首次发送消息，且近期未插入过指引消息时插入
            if (sendCount == 1 && !TimeUtils.isRecent(PreferenceUtils.getLong("insert_official_time", 0L))) {
                sendWelcomeMessage();
                PreferenceUtils.put("insert_official_time", System.currentTimeMillis());
            }
        }
    }

    /**
     * 在本地插入一条官方操作指引消息
     */
    private void sendWelcomeMessage() {
        // Builds the fixed guide text as a text message from the official account.
        IMMessage message = MessageBuilder.createTextMessage(accountId, SessionTypeEnum.P2P, "Hi,我是小小柚，\n整理了一些常见操作指引\n↓\n操作指引第一部分：\nhttps://mp.weixin.qq.com/s/kAn9TppsyDnT0bLhJTMS2w\n\n操作指引第二部分：\nhttps://mp.weixin.qq.com/s/T8NzqkL-YLIrp7iQNLZHig\n\n点小小柚头像进个人中心也可查看一些操作问题，\n\n若没有找到答案则直接留言，看到后会尽快回复哦~");
        // Direction In makes the message appear as received from the peer, and its local extension
        // records the peer account.
        message.setDirect(MsgDirectionEnum.In);
        message.setStatus(MsgStatusEnum.success);
        message.setStatus(MsgStatusEnum.read);
        Map<String, Object> map = new HashMap<>();
        map.put("account", accountId);
        message.setLocalExtension(map);
        // The message is saved only to the local store, with notify false, and is never sent.
        NIMClient.getService(MsgService.class).saveMessageToLocal(message, false);
        // Outside asking mode, the message is appended to the visible list through the fragment
        // 600 ms later on a Handler bound to the calling thread's looper.
        if (sessionType != 2) {
            new Handler().postDelayed(() -> {
                showShareDialog(message);
            }, 600);
        }
    }

    private void showShareDialog(IMMessage message) {
        // Appends the message to the fragment's list; no dialog is shown here.
        messageFragment.onMsgSend(message);
    }

}
