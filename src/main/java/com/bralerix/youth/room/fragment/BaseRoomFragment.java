/*
 * Drives the shared screen logic of a voice chat room. It connects the room's IM session, the
 * voice channel helper and several view models to a message list, a chat input bar with an emoji
 * and sticker panel, a grid of extra actions and an online task reward box. initView takes the
 * current room from RoomManager and the IM session from the hosting activity, registers the
 * LiveData observers and requests the room detail. When the detail arrives, onRoomDetailLoaded
 * joins the voice channel, enters the IM room and posts local tip messages. Incoming messages pass
 * through onNewMessages, and the keyboard, emoji panel and action grid coordinate through
 * emojiPanelShown and onKeyboardVisibilityChanged.
 */
package com.bralerix.youth.room.fragment;

import com.bralerix.youth.utils.EditTextUtils;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.account.UserSession;
import com.bx.core.session.AppSessionState;
import com.bx.core.storage.PreferenceUtils;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bx.infrastructure.utils.BaseObserver;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bralerix.youth.config.KeyboardStatusConfig;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.JsonUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.common.TimeFormatUtils;
import com.netease.nim.uikit.business.session.actions.BaseAction;
import com.netease.nim.uikit.business.session.emoji.EmoticonPickerView;
import com.netease.nim.uikit.business.session.emoji.IEmoticonSelectedListener;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.module.Container;
import com.netease.nim.uikit.common.activity.EmoticonsActivity;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nim.uikit.custom.entity.EmoticonEntity;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.HiMsgSceneType;
import com.bralerix.youth.constant.TaskCode;
import com.bralerix.youth.constant.TaskStatus;
import com.bralerix.youth.data.repository.RoomRepository;
import com.bralerix.youth.viewmodel.room.gift.GiftNoteViewModel;
import com.bralerix.youth.viewmodel.group.GroupViewModel;
import com.bralerix.youth.viewmodel.room.RoomViewModel;
import com.bralerix.youth.data.viewmodel.room.TaskViewModel;
import com.bralerix.youth.event.room.PrivateUnreadMsgEvent;
import com.bralerix.youth.event.room.RechargeNoteEvent;
import com.bralerix.youth.event.room.RoomShareRedDotEvent;
import com.bralerix.youth.helper.ResourcePathHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.room.GiftSendResultModel;
import com.bralerix.youth.model.room.MusicNoteCountModel;
import com.bralerix.youth.model.room.RoomBasicModel;
import com.bralerix.youth.model.room.RoomDetailModel;
import com.bralerix.youth.model.room.RoomMsgWelcomeModel;
import com.bralerix.youth.model.room.RoomTaskModel;
import com.bralerix.youth.model.room.RoomUserInfoModel;
import com.bralerix.youth.model.room.RoomUserOnLineModel;
import com.bralerix.youth.model.room.SongDetailModel;
import com.bralerix.youth.model.room.TaskRewardModel;
import com.bralerix.youth.model.share_info.ShareDataModel;
import com.bralerix.youth.model.team.WelcomeListMsgModel;
import com.bralerix.youth.room.activity.NoteRechargeActivity;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.adapter.RoomActionAdapter;
import com.bralerix.youth.room.adapter.RoomMsgAdapter;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.agora.AgoraListener;
import com.bralerix.youth.room.gift.CommonGiftDialog;
import com.bralerix.youth.room.im.RoomAttachmentFactory;
import com.bralerix.youth.room.im.RoomMessageFactory;
import com.bralerix.youth.room.im.RoomMessageHandler;
import com.bralerix.youth.room.im.handler.RoomActionHandler;
import com.bralerix.youth.room.im.action.GroupImageAction;
import com.bralerix.youth.room.im.action.GuessImageAction;
import com.bralerix.youth.room.im.action.RoomImageAction;
import com.bralerix.youth.room.im.attachment.GiftAttachment;
import com.bralerix.youth.room.im.attachment.GlobalGiftAttachment;
import com.bralerix.youth.room.im.attachment.LevelUpgradeAttachment;
import com.bralerix.youth.room.im.attachment.OnMicAttachment;
import com.bralerix.youth.room.im.attachment.RoomUpdateAttachment;
import com.bralerix.youth.room.im.attachment.ShowGroupAttachment;
import com.bralerix.youth.room.im.sender.ImMessageSender;
import com.bralerix.youth.room.im.session.RoomImListener;
import com.bralerix.youth.room.im.session.RoomImSession;
import com.bralerix.youth.room.im.model.CRoomTextMessage;
import com.bralerix.youth.room.im.model.MessageInfo;
import com.bralerix.youth.room.model.RoomTemplate;
import com.bralerix.youth.room.view.ShowGroupView;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.LevelDialogUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.apache.commons.lang3.text.StrBuilder;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the picker's emoticon listener, the voice channel callback, the handler for action
 * items and the IM session listener, so all of these components call back into this one instance.
 */
public abstract class BaseRoomFragment extends BaseFragment implements IEmoticonSelectedListener,
        AgoraListener, RoomMessageHandler, RoomImListener {

    @BindView(R.id.clRoot)
    ConstraintLayout clRoot;
    @BindView(R.id.rcvRoomMsgList)
    RecyclerView rcvRoomMsgList;
    @BindView(R.id.ilInput)
    View mIlInput;
    @BindView(R.id.et_chat)
    EditText mEtChat;
    @BindView(R.id.btn_send)
    Button mBtnSend;
    @BindView(R.id.ilBottom)
    View ilBottom;
    @BindView(R.id.tvBottomMsg)
    TextView tvBottomMsg;
    @BindView(R.id.emoticonPickerView)
    EmoticonPickerView emoticonPickerView;
    @BindView(R.id.lotCombo)
    LottieAnimationView lotCombo;
    @BindView(R.id.rvMoreAction)
    RecyclerView rvMoreAction;
    @BindView(R.id.ivTaskBox)
    ImageView ivTaskBox;
    @BindView(R.id.stvTaskTimer)
    SuperTextView stvTaskTimer;
    @BindView(R.id.tvTaskRoomLevel)
    TextView tvTaskRoomLevel;
    @BindView(R.id.ivRoomEmoji)
    ImageView ivRoomEmoji;
    @BindView(R.id.ivBottomMore)
    ImageView ivBottomMore;
    @BindView(R.id.iBtnRowMicro)
    ImageButton iBtnRowMicro;
    @BindView(R.id.tvUnreadMsgCount)
    TextView tvUnreadMsgCount;
    @BindView(R.id.ivShareRedDot)
    ImageView ivShareRedDot;
    @BindView(R.id.ivMicState)
    ImageView ivMicState;
    @BindView(R.id.stvMusicName)
    SuperTextView stvMusicName;
    @BindView(R.id.viewGroup)
    ShowGroupView viewGroup;

    /**
     * Created in initMsgList with no initial data; every incoming or locally echoed message is
     * appended to it.
     */
    protected RoomMsgAdapter msgAdapter;
    /**
     * Stays 0 when RoomManager has no current room at initView, and every later request is then
     * sent with that value.
     */
    protected long roomId;
    protected String chatRoomId;
    protected RoomTemplate roomTemplate;
    protected RoomBasicModel roomBasic;
    protected RoomDetailModel roomDetail;
    public GroupViewModel groupViewModel;
    private GiftNoteViewModel giftNoteViewModel;
    private TaskViewModel taskViewModel;
    protected RoomImSession imSession;
    protected Dialog dialog;
    private Dialog tipDialog;
    public AgoraHelper agoraHelper;
    public SongDetailModel currentSong;
    protected Handler handler;
    protected RoomActionHandler actionHandler;
    /**
     * Whether new messages should scroll the list to the end; dragging turns it off, and it turns
     * back on when scrolling stops with the last item visible.
     */
    private boolean autoScroll = true;
    private LinearLayoutManager layoutManager;
    /**
     * Each list holds the timestamps that checkErrorThreshold uses to decide whether a repeated
     * network quality code should be reported.
     */
    private Map<Integer, List<Long>> errorRecords = new HashMap<>();//错误码和出现时间

    private RoomActionAdapter actionAdapter;
    private List<BaseAction> actions;
    private Container actionContainer;
    private List<RoomTaskModel> taskList;
    private Disposable countdownDisposable;//任务倒计时
    /**
     * Time of the previous tap on the bottom message bar, used to detect a double tap within 500
     * ms.
     */
    private long lastChatClickTime;
    /**
     * While true, a keyboard-hidden event leaves the input layout alone, because the emoji panel
     * has taken the keyboard's place.
     */
    private boolean emojiPanelShown;
    /**
     * Once true, a tap on the bottom bar opens the input at once instead of waiting to detect a
     * double tap.
     */
    private boolean chatOpened;
    /**
     * Set by a double tap, so the delayed single-tap handler that is still pending does not also
     * open the input.
     */
    private boolean greeted = false;
    protected RoomViewModel roomViewModel;
    /**
     * Assigned the same session object as imSession in initView.
     */
    protected RoomImSession roomMessageHandler;
    protected Dialog playErrorDialog;


    /**
     * The handler receives global gift button clicks from the message list; those clicks do
     * nothing until it is set.
     */
    public void setActionHandler(RoomActionHandler roomActionHandler) {
        actionHandler = roomActionHandler;
    }

    /**
     * Order matters here: the Handler must exist before any emoji panel task is posted, and
     * initViewModels must run before loadRoomDetail because groupViewModel may only be created
     * there.
     */
    @Override
    protected void initView() {
        handler = new Handler();
        // The hosting activity must be a RoomActivity, because the cast throws otherwise.
        imSession = ((RoomActivity) activity).getImSession();
        roomMessageHandler = imSession;
        roomTemplate = RoomManager.getRoomTemplate();
        roomBasic = RoomManager.getCurrentRoom();
        agoraHelper = AgoraHelper.getInstance();
        // The IM listener and the room ids are only set when a current room exists; without one,
        // roomId and chatRoomId keep their defaults.
        if (roomBasic != null){
            imSession.setListener(this);
            roomId = roomBasic.getRoomId();
            chatRoomId = roomBasic.getChatRoomId();
        }
        emoticonPickerView.setWithSticker(true);
        // Passes this fragment as the selection listener, so picks arrive in onEmojiSelected,
        // onEmoticonSelected and onStickerSelected.
        emoticonPickerView.show(this);
        if (!LocalConfig.isSquareRedPointHiddenInFirstTab()){
            ivShareRedDot.setVisibility(View.VISIBLE);
        }else {
            ivShareRedDot.setVisibility(View.GONE);
        }
        initViewModels();
        if (roomBasic != null) {
            // 进房：拿房间详情（语音频道 token 等），结果到 onRoomDetailLoaded
            groupViewModel.loadRoomDetail(roomId);
        }
        initData();
        initMsgList();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Attaches the keyboard listener only after the base class has finished creating the view.
        super.onViewCreated(view, savedInstanceState);
        initKeyboardListener();
    }

    /**
     * Must be called before initView for the injected instance to be used; otherwise
     * initViewModels creates a fragment-scoped one.
     */
    public void setGroupViewModel(GroupViewModel groupViewModel) {
        this.groupViewModel = groupViewModel;
    }

    /**
     * Every observer uses this fragment as its lifecycle owner, so results are delivered only
     * while the fragment is active and the observers are dropped when it is destroyed.
     */
    private void initViewModels() {
        if (groupViewModel == null) {
            groupViewModel = LViewModelProviders.of(this, GroupViewModel.class);
        }
        groupViewModel.getActionResult().observe(this, this::onBaseNullResult);
        groupViewModel.getRoomBasic().observe(this, this::setRoomBasic);
        groupViewModel.getTaskList().observe(this, this::updateTaskBox);
        groupViewModel.getCheckResult().observe(this, this::onCheckResult);
        groupViewModel.getRoomDetailUpdate().observe(this, this::onRoomDetailUpdated);
        groupViewModel.getRoomDetail().observe(this, this::onRoomDetailLoaded);
        groupViewModel.getUpdateResult().observe(this, this::onUpdateResult);

        giftNoteViewModel = LViewModelProviders.of(this, GiftNoteViewModel.class);
        giftNoteViewModel.getSendGiftResult().observe(this, this::onGiftSent);
        giftNoteViewModel.getMusicNoteResult().observe(this, this::onMusicNoteCount);

        taskViewModel = LViewModelProviders.of(this, TaskViewModel.class);
        roomViewModel = LViewModelProviders.of(this, RoomViewModel.class);
        groupViewModel.getTaskReward().observe(this, this::onTaskRewarded);

        // Resources are requested only when no path is known yet, so entering a second room does
        // not load them again.
        if (ResourcePathHelper.getResourcePath() == null) {
            taskViewModel.loadResources();
        }
    }


    /**
     * Sets up the message list, the scroll tracking that drives autoScroll, the input watcher that
     * converts emoji and limits length, and the combo animation cleanup.
     */
    @SuppressLint("ClickableViewAccessibility")
    protected void initMsgList() {
        layoutManager = new LinearLayoutManager(activity);
        msgAdapter = new RoomMsgAdapter(activity, null, this);
        rcvRoomMsgList.setLayoutManager(layoutManager);
        rcvRoomMsgList.setAdapter(msgAdapter);

        msgAdapter.setOnItemChildClickListener((adapter, view, position) -> onMsgItemClick(adapter, view, position));

        // A user drag stops the list from following new messages; when the list settles, following
        // resumes only if the last item is on screen.
        rcvRoomMsgList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    autoScroll = isAtBottom();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    autoScroll = false;
                }
            }
        });

        //***聊天输入框
        mEtChat.setOnTouchListener((view, event) -> onEditTouch(view, event));
        //表情输入监听
        mEtChat.addTextChangedListener(new SimpleTextWatcher() {

            private int start;
            private int count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                /**处理表情**/
                MoonUtil.replaceEmoticons(activity, s, start, count);

                int editEnd = mEtChat.getSelectionEnd();
                // Detached while trimming, because each delete would otherwise call
                // afterTextChanged again from inside itself.
                mEtChat.removeTextChangedListener(this);
                // 删除文本超过最大长度的部分
                while (StringUtil.counterChars(s.toString()) > NimUIKitImpl.getOptions().maxInputTextLength
                        && editEnd > 0) {
                    s.delete(editEnd - 1, editEnd);
                    editEnd--;
                }
                mEtChat.setSelection(editEnd);
                mEtChat.addTextChangedListener(this);
            }
        });


        // Hides the combo animation after it ends or is cancelled, so the view does not stay on
        // screen after a note gift.
        lotCombo.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                lotCombo.setVisibility(View.GONE);

            }

            @Override
            public void onAnimationCancel(Animator animation) {
                lotCombo.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Dispatches on the id of the clicked child view; each branch returns early when the message
     * or its sender info is missing.
     */
    private void onMsgItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        CRoomTextMessage msg = (CRoomTextMessage) adapter.getItem(position);
        if (view.getId() == R.id.ivAvatar) {
            if (msg == null || msg.getUserInfo() == null) {
                return;
            }
            openUserCard(msg.getUserInfo().getSendUserId());

        } else if (view.getId() == R.id.btnWelcome) {
            if (msg == null || msg.getUserInfo() == null) {
                return;
            }

            sendWelcomeMsg(HiMsgSceneType.DJ_WELCOME.getType(), msg.getUserInfo().getSendNickname());
            // Hides the welcome button on that item after the greeting is sent, so the same item
            // cannot send it again.
            view.setVisibility(View.GONE);

        } else if (view.getId() == R.id.btnAction) {
            if (msg == null || msg.getUserInfo() == null) {
                return;
            }
            // Button type 10001 sends an invite-to-join request; 10000 parses the message
            // attachment as a global gift and passes it to actionHandler when both are present.
            if (msg.getBtnTextType() == 10001) {
                groupViewModel.inviteJoin(roomId);
                AnalyticsAgent.onEvent("room_invitation_button");//房间加入邀请
            } else if (msg.getBtnTextType() == 10000) {
                if (!TextUtils.isEmpty(msg.getAttachment())) {
                    GlobalGiftAttachment giftAttachment = JsonUtils.fromJson(msg.getAttachment(), GlobalGiftAttachment.class);
                    if (giftAttachment != null && actionHandler != null) {
                        actionHandler.onGlobalGiftAction(giftAttachment);
                    }
                }
            }
        }
    }

    /**
     * Returns false so the EditText still handles the touch itself, for example to place the
     * cursor. Clearing emojiPanelShown lets a later keyboard hide restore the bottom bar.
     */
    private boolean onEditTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            emojiPanelShown = false;
            KeyboardUtil.showKeyboard(mEtChat);
            emoticonPickerView.setVisibility(View.GONE);
            ivRoomEmoji.setImageResource(R.drawable.room_emoji_icon_sel);
        }
        return false;
    }

    /**
     * Does nothing when the fragment is not attached to an activity.
     */
    protected void initKeyboardListener() {
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity == null) {
            return;
        }
        KeyboardUtil.attach(fragmentActivity, new KeyboardStatusConfig() {
            @Override
            public void onKeyboardChange(boolean visible) {
                onKeyboardVisibilityChanged(visible);
            }
        }, null);
    }

    /**
     * When the keyboard opens or the emoji panel is showing, the layout is left alone. Otherwise
     * the input row collapses back to the bottom bar, the action grid closes and the list jumps to
     * its last item. The null check skips all of this once the views are unbound.
     */
    protected void onKeyboardVisibilityChanged(boolean visible) {
        if (ilBottom == null) {
            return;
        }
        if (visible || emojiPanelShown) {

        } else {
            ilBottom.setVisibility(View.VISIBLE);
            mIlInput.setVisibility(View.GONE);
            rvMoreAction.setVisibility(View.GONE);
            ivBottomMore.setImageResource(R.drawable.room_icon_add);
            ilBottom.setBackgroundResource(R.color.transparent);
            rcvRoomMsgList.scrollToPosition(msgAdapter.getItemCount() - 1);
        }
    }

    @Override
    public void onPause() {
        // Hides the keyboard before pausing so it does not stay open over the next screen.
        KeyboardUtil.hideKeyboard(mEtChat);
        super.onPause();
    }

    @Override
    protected boolean useEventBus() {
        // Registers the @Subscribe handlers below for unread counts and the share red dot.
        return true;
    }

    private boolean isAtBottom() {
        // True when the last visible row is at or past the adapter's last position.
        return layoutManager.findLastVisibleItemPosition() >= msgAdapter.getLastPosition();
    }


    /**
     * Builds the share payload from the basic room data; the owner's avatar and id are added only
     * when the room detail with its owner info has loaded.
     */
    @OnClick(2131296801)
    public void onShareClick() {
        if (ClickGuard.isFastClick() || roomBasic == null)
            return;
        ShareDataModel shareDataModel = new ShareDataModel();
        shareDataModel.setName(roomBasic.getName());
        shareDataModel.setType(0);
        if (roomDetail != null && roomDetail.getRoomUserInfo() != null) {
            shareDataModel.setFilePath(roomDetail.getRoomUserInfo().getHeadImg());
            shareDataModel.setOwnerId(roomDetail.getRoomUserInfo().getUserId());
        }
        shareDataModel.setIdVal(String.valueOf(roomBasic.getRoomId()));
        shareDataModel.setNumber(roomBasic.getRoomNo());
        shareDataModel.setLabel(roomBasic.getLabel());
        shareDataModel.setYouthId(UserSession.getInstance().getYouthId());
        ShareToFriendAndTeamDialog shareToFriendAndTeamDialog = ShareToFriendAndTeamDialog.newInstance(shareDataModel, true, true);
        shareToFriendAndTeamDialog.show(getFragmentManager());
    }

    /**
     * Before the chat has been opened, the first tap schedules showInputDelayed after 500 ms. A
     * second tap within 500 ms sends the greeting instead and sets chatOpened and greeted. For
     * example, taps at 0 and 300 ms send the greeting, and when the delayed task runs at 500 ms it
     * finds greeted set and does nothing. After that, every tap opens the input at once.
     */
    @OnClick(R.id.tvBottomMsg)
    public void onChatClicked(){
        if (chatOpened){
            ilBottom.setVisibility(View.INVISIBLE);
            mIlInput.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(mEtChat);
        }else {
            long now = System.currentTimeMillis();
            if (now - lastChatClickTime < 500){//在几百毫秒内快速点击两次
                AnalyticsAgent.onEvent("event_room_input_click");//聊天框点击数
                sendWelcomeMsg(HiMsgSceneType.DJ_HI.getType(), "");
                chatOpened = true;
                greeted = true;
                tvBottomMsg.setHint("说点什么...");
            }else {
                tvBottomMsg.postDelayed(() -> showInputDelayed(), 500);
            }
            lastChatClickTime = now;
        }
    }

    /**
     * The null check covers a view that is destroyed before the 500 ms delay ends.
     */
    private void showInputDelayed(){
        if (!greeted && ilBottom != null){
            ilBottom.setVisibility(View.INVISIBLE);
            mIlInput.setVisibility(View.VISIBLE);
            KeyboardUtil.showKeyboard(mEtChat);
        }
    }

    @OnClick(R.id.ivRoomEmoji)
    public void onEmojiClicked(){
        toggleEmojiPanel();
    }

    /**
     * Ignores empty input. Sending marks the chat as opened, clears the field and closes whichever
     * of the emoji panel or the keyboard is showing.
     */
    @OnClick(R.id.btn_send)
    public void onSendMsg() {
        if (TextUtils.isEmpty(EditTextUtils.getText(mEtChat))) {
            return;
        }
        chatOpened = true;
        AnalyticsAgent.onEvent("event_room_input_click");//聊天框点击数
        imSession.sendMessage(RoomMessageFactory.createTextMessage(mEtChat.getText().toString(), 0));
        mEtChat.setText("");
        tvBottomMsg.setHint("说点什么...");

        if (emoticonPickerView.getVisibility() == View.VISIBLE) {
            hideEmojiPanel();
        } else {
            hideKeyboard();
        }
    }

    @OnClick(2131297043)
    public void onGiftClick() {
        CommonGiftDialog.newInstance().show(getFragmentManager());
    }

    public void showGiftDialog(RoomUserInfoModel userInfoModel) {
        CommonGiftDialog.newInstanceWithUser(userInfoModel).show(getFragmentManager());
    }

    /**
     * Needs at least one user on the mic and a positive note balance; with no notes left it offers
     * recharge. The confirm dialog appears only until the user first confirms it, because the
     * stored flag is then cleared.
     */
    @OnClick(R.id.flNote)
    public void onNoteClick() {
        if (TextUtils.isEmpty(RoomManager.getMicUserIds())) {
            ToastUtils.show("麦上暂无用户");
            return;
        }
        if (UserSession.getInstance().getMusicNoteCount() <= 0) {
            DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.notes_not_enough), ColorUtils.getString(R.string.cancel),
                    ColorUtils.getString(R.string.goto_recharge), null, v -> onRechargeNoteConfirm(v)).show();

        } else {
            if (PreferenceUtils.getBoolean("key_room_send_note", true)) {
                DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.send_gift), ColorUtils.getString(R.string.need_one_note),
                        ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.sure), null, v -> onSendNoteConfirm(v)).show();

            } else {
                sendNoteGift();
            }
        }
    }

    private void onRechargeNoteConfirm(View v) {
        NoteRechargeActivity.start(activity);
    }

    private void onSendNoteConfirm(View v) {
        sendNoteGift();
        PreferenceUtils.put("key_room_send_note", false);
    }

    /**
     * The combo animation starts at once, before the send result arrives; the new balance comes
     * back through onGiftSent.
     */
    private void sendNoteGift() {
        giftNoteViewModel.sendGift(2, 1, RoomManager.getMicUserIds(), RoomManager.getMicUserNames(), RoomManager.getMicUserAvatars());
        lotCombo.setVisibility(View.VISIBLE);
        lotCombo.playAnimation();
    }

    /**
     * An empty id shows an error toast instead of opening the card. Actions chosen on the card
     * come back through onUserCardAction.
     */
    public void openUserCard(String userId) {
        if (TextUtils.isEmpty(userId)) {
            ToastUtils.show("数据错误");
            return;
        }
        RoomUserCardFragment cardFragment = RoomUserCardFragment.newInstance(userId);
        cardFragment.setCardDismissListener((action, model) -> onUserCardAction(action, model));
        cardFragment.show(getChildFragmentManager());
    }

    /**
     * Action codes chosen on the user card: 1 mentions the user in the input, 2 opens the gift
     * dialog for them, 3 and 4 ask for confirmation before kicking the user out of the room or off
     * the mic, and 5 takes the mic away only when the card belongs to this user.
     */
    private void onUserCardAction(int action, RoomUserInfoModel model) {
        if (model == null)
            return;
        if (action == 1) {
            imSession.dismissPopups();
            // The mention runs 200 ms after the popups are dismissed.
            mIlInput.postDelayed(() -> mentionUser(model), 200);
        } else if (action == 2) {
            imSession.dismissPopups();
            showGiftDialog(model);
        } else if (action == 3) {
            DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.kick_out_title), ColorUtils.getString(R.string.kick_out_desc), R.color.color_B5B5B5,
                    ColorUtils.getString(R.string.cancel), ColorUtils.getString(R.string.kick_out), null, v -> onKickOutConfirm(model, v)).show();
        } else if (action == 4) {
            DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.kick_mic_title), ColorUtils.getString(R.string.cancel),
                    ColorUtils.getString(R.string.sure), null, v -> onKickMicConfirm(model, v)).show();

        } else if (action == 5) {//下麦
            if (RoomManager.isSelf(model.userId)) {
                onReadyOffMic(null);
            }
        }
    }

    private void mentionUser(RoomUserInfoModel model) {
        mEtChat.setText("@" + model.getNickName() + " ");
        mEtChat.setSelection(mEtChat.getText().length());
        onChatClicked();
    }

    private void onKickOutConfirm(RoomUserInfoModel model, View v) {
        groupViewModel.kickOut(roomId, 2, model.getUserId());
    }

    private void onKickMicConfirm(RoomUserInfoModel model, View v) {
        groupViewModel.kickMic(roomId, model.getUserId());
    }

    @Override
    public void onDestroyView() {
        // Stops the task timer and releases the IM session and the voice channel before the base
        // view teardown, so no more ticks or callbacks reach the unbound views.
        cancelCountdown();
        imSession.release();
        agoraHelper.release();
        super.onDestroyView();
    }

    /**
     * Appends messages and follows the end of the list only when autoScroll is set. When the list
     * grows past 200 messages, the oldest 100 are removed from the adapter's own list (201 becomes
     * 101), and the list then jumps to the end whether or not autoScroll is set.
     */
    @Override
    public void onNewMessages(List<CRoomTextMessage> msgList) {
        msgAdapter.addData(msgList);
        LogUtils.log("newMessageComing === " + autoScroll);
        if (autoScroll) {
            rcvRoomMsgList.scrollToPosition(msgAdapter.getLastPosition());
        }
        List<CRoomTextMessage> msgList2 = msgAdapter.getData();
        if (msgList2.size() > 200) {
            List<CRoomTextMessage> subList = msgList2.subList(0, 100);
            subList.clear();
            msgAdapter.notifyDataSetChanged();
            rcvRoomMsgList.scrollToPosition(msgAdapter.getLastPosition());
        }
    }

    /**
     * Local echo path: a single message goes through the same pipeline as incoming ones, including
     * trimming and auto-scroll.
     */
    public void sendMessage(CRoomTextMessage cMessage) {
        List<CRoomTextMessage> msgList = new ArrayList<>();
        msgList.add(cMessage);
        onNewMessages(msgList);
    }

    /**
     * The sender does not get its own room broadcast back, so the update is applied here as if it
     * had arrived.
     */
    public void sendMessage(RoomUpdateAttachment updateAttachment) {
        onRoomUpdate(updateAttachment);
    }

    public void showUserInfo(String userId) {
        openUserCard(userId);
    }

    /**
     * True once the view is gone, so late callbacks leave the views alone.
     */
    protected boolean isViewDetached() {
        return getView() == null || isDetached();
    }

    /**
     * Uses the Handler created in initView, so it only works after initView has run.
     */
    protected void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Does nothing until a room detail exists.
     */
    public void setBgImage(String bgImage) {
        if (roomDetail != null) {
            roomDetail.setRoomBgImg(bgImage);
        }
    }

    /**
     * On the mic means broadcasting in the voice channel.
     */
    public boolean checkOnMic() {
        return agoraHelper != null && agoraHelper.isBroadcaster();
    }

    /**
     * This hook and the three mic hooks below do nothing in this class.
     */
    public void onVolumeChanged(int volume) {
    }

    public void refreshMicStatus() {
    }

    public void onMicOn(OnMicAttachment attachment) {
    }

    public void onMicKicked(int errorCode) {
    }
    /**
     * Turns the local mic off in the voice channel. The attachment is not read, so null is
     * accepted, as in the self off-mic case of onUserCardAction.
     */
    @Override
    public void onReadyOffMic(OnMicAttachment onMicAttachment) {
        LogUtils.log("readyOffMic ---- ");
        agoraHelper.switchMic(false);

    }

    @Override
    public void scrollToBottom() {
        // Scrolls to the last item, whatever autoScroll is set to.
        rcvRoomMsgList.scrollToPosition(msgAdapter.getItemCount() - 1);
    }

    /**
     * Stores the returned note balance in the session and broadcasts it so other screens showing
     * the count can update.
     */
    private void onGiftSent(GiftSendResultModel giftSendResultModel) {
        UserSession.getInstance().setMusicNoteCount(giftSendResultModel.getMusicNoteCount());
        EventBus.getDefault().post(new RechargeNoteEvent(giftSendResultModel.getMusicNoteCount()));
    }


    /**
     * The result values of the observers here and below are not used in this class.
     */
    private void onBaseNullResult(BaseNullModel baseNullModel) {

    }

    private void onWelcomeListResult(WelcomeListMsgModel welcomeListMsgModel) {

    }

    private void onCheckResult(BaseNullModel baseNullModel) {

    }

    private void sendDefaultMessage(BaseNullModel baseNullModel) {
        sendMessage(RoomMessageFactory.createDefaultMessage());
    }

    private void onUpdateResult(BaseNullModel baseNullModel) {

    }

    @Override
    public void onJoinChannelSuccess() {
        LogUtils.log("agora joinRoomSuccess");
    }

    /**
     * Handles only errorType 0. While this user is broadcasting with the mic unmuted, uplink codes
     * 4, 5 and 6 are checked: 4 shows a toast and 5 and 6 show a dialog, and each also sends a tip
     * to the room. Otherwise downlink codes 3, 5 and 6 produce only toasts. Every report first
     * needs checkErrorThreshold to return true.
     */
    @Override
    public void onNetworkQuality(int errorType, int upErrorCode, int downErrorCode) {
        if (imSession != null && errorType == 0) {
            if (agoraHelper.isBroadcaster() && !agoraHelper.isMuted()) {
                if (checkErrorThreshold(upErrorCode)) {
                    if (upErrorCode == 4) {
                        ToastUtils.show(R.string.net_poor);
                        sendNetworkTip(ColorUtils.getString(R.string.net_bad));
                    } else if (upErrorCode == 5) {
                        showTipDialog(ColorUtils.getString(R.string.net_exception));
                        sendNetworkTip(ColorUtils.getString(R.string.net_very_bad));
                    } else if (upErrorCode == 6) {
                        showTipDialog(ColorUtils.getString(R.string.net_down));
                        sendNetworkTip(ColorUtils.getString(R.string.net_super_bad));
                    }
                }
            } else if (checkErrorThreshold(downErrorCode)) {
                if (downErrorCode == 3) {
                    ToastUtils.show(R.string.net_poor);
                } else if (downErrorCode == 5) {
                    ToastUtils.show(ColorUtils.getString(R.string.net_exception));
                } else if (downErrorCode == 6) {
                    ToastUtils.show(ColorUtils.getString(R.string.net_down));
                }
            }
        }
    }

    @Override
    public void onChannelError(int errorCode) {
        // Only code 1016 is acted on; RoomManager handles it.
        if (errorCode == 1016) {
            RoomManager.handleChannelError();
        }
    }

    /**
     * The limit is 5 by default, 7 for code 5 and 9 for code 6. The first report creates a list
     * with one timestamp, and later reports append until the list is longer than the limit. The
     * next report then checks the span from the first to the last stored stamp: under 30 s clears
     * the record and returns true, otherwise the oldest stamp is dropped. For code 4 this means
     * the seventh report, if the stored ones span under 30 s, returns true.
     */
    private boolean checkErrorThreshold(int channelErrorCode) {
        int limit = 5;
        if (channelErrorCode == 5) {
            limit = 7;
        } else if (channelErrorCode == 6) {
            limit = 9;
        }
        if (errorRecords.containsKey(channelErrorCode)) {
            List<Long> errorList = errorRecords.get(channelErrorCode);
            if (CollectionUtils.isEmpty(errorList)) {
                errorList.add(System.currentTimeMillis());

            } else {
                if (errorList.size() > limit) {
                    if (errorList.get(errorList.size() - 1) - errorList.get(0) < 30000) {
                        errorRecords.remove(channelErrorCode);
                        return true;
                    } else {
                        errorList.remove(0);

                    }
                } else {
                    errorList.add(System.currentTimeMillis());
                }
            }
        } else {
            List<Long> errorList = new ArrayList<>();
            errorList.add(System.currentTimeMillis());
            errorRecords.put(channelErrorCode, errorList);
        }
        return false;
    }

    /**
     * At most one tip dialog is on screen; a new tip is dropped while one is showing.
     */
    private void showTipDialog(String msg) {
        if (tipDialog != null && tipDialog.isShowing()) {
            return;
        }
        tipDialog = DialogUtils.createConfirmDialog(activity, ColorUtils.getString(R.string.tips), msg, ColorUtils.getString(R.string.sure), null);
        tipDialog.show();
    }

    /**
     * Sends a custom type 1013 message with the tip text and this user's nickname to the room as a
     * JSON string; a JSON error sends nothing.
     */
    private void sendNetworkTip(String tip) {
        JSONObject customObject = new JSONObject();
        try {
            JSONObject data = new JSONObject();
            data.put("content", tip);
            data.put("nickName", UserSession.getInstance().getNickname());
            customObject.put("data", data);
            customObject.put("type", 1013);
            imSession.sendMessage(customObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void onRoomDetailUpdated(RoomDetailModel roomDetailModel) {
    }


    public void setRoomBasic(RoomBasicModel roomBasic) {
        // Mirrors the value into RoomManager so code that reads the current room there sees the
        // update.
        this.roomBasic = roomBasic;
        RoomManager.setRoomBasic(roomBasic);
    }

    /**
     * Runs once the room detail arrives. It joins the voice channel with the detail's token,
     * enters the IM room and refreshes the mic state. For users who are not the owner it shows the
     * floating mic button, and it loads the online task list. Only when the user is not rejoining
     * does it post the local tip, pinned notice and invite messages.
     */
    public void onRoomDetailLoaded(RoomDetailModel roomDetailsModel) {
        agoraHelper.joinChannel(roomDetailsModel.getToken(), String.valueOf(roomId), this);
        if (imSession != null)
            imSession.enterRoom(chatRoomId, roomDetailsModel.getOldChatRoomId(), roomDetailsModel.isResident());
        // the room's mic mode and this user's mic state are known now
        refreshMicStatus();

        if (!RoomManager.isOwner()) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iBtnRowMicro.getLayoutParams();
            // Places the mic button 90 dp above the bottom of the root; with a root height of 1920
            // px and a density of 3 the top margin is 1920 − 270 = 1650 px.
            layoutParams.topMargin = clRoot.getHeight() - DensityUtil.dp2px(90f);
            iBtnRowMicro.setLayoutParams(layoutParams);
            iBtnRowMicro.setImageResource(R.drawable.room_icon_mic_on);
            iBtnRowMicro.setVisibility(View.VISIBLE);
        }
        groupViewModel.loadTaskList(roomId, TaskCode.ROOM_ONLINE_TASK.getCode());//在线领取音符的
        if (!RoomManager.isRejoin()) {
            // The stored room info tip is shown only while the stored flag keeps its default of 1
            // and the text is not empty.
            if (AppSessionState.getInt("room_tips_info", 1) == 1) {
                String roomInfo = AppSessionState.getString("room_info");
                if (!TextUtils.isEmpty(roomInfo)) {
                    CRoomTextMessage tipMessage = new CRoomTextMessage(2);
                    tipMessage.setMsgContent(roomInfo);
                    ImMessageSender.getInstance().send(tipMessage);
                }
            }
            // The notice takes precedence over the introduction; the notice is given a heading
            // line, the introduction is posted as it is.
            if (!TextUtils.isEmpty(roomDetailsModel.getNotice()) || !TextUtils.isEmpty(roomDetailsModel.getIntroduce())) {
                CRoomTextMessage pinMessage = new CRoomTextMessage(2);
                if (!TextUtils.isEmpty(roomDetailsModel.getNotice())) {
                    pinMessage.setSpanMsgContent(new SpannableStringBuilder("房间公告\n" + roomDetailsModel.getNotice()));
                } else {
                    pinMessage.setSpanMsgContent(new SpannableStringBuilder(roomDetailsModel.getIntroduce()));
                }
                ImMessageSender.getInstance().send(pinMessage);
            }
            if (RoomManager.isOwner()) {
                CRoomTextMessage inviteMsg = RoomMessageFactory.createInviteMessage(ColorUtils.getString(R.string.invite_friend_play));
                ImMessageSender.getInstance().send(inviteMsg);
            }
        }

        viewGroup.bindAttachment(roomDetail.getShowGroup());

        // Only the owner or a resident gets the emoji button, and for them the sticker set is
        // fetched.
        if (RoomManager.isOwner() || roomDetailsModel.isResident()) {
            StickerManager.getInstance().getEmoticonsFromNet();
            ivRoomEmoji.setVisibility(View.VISIBLE);
        }else {
            ivRoomEmoji.setVisibility(View.GONE);
        }
    }

    /**
     * The level name chooses the dialog. A room level change also updates the task box label when
     * the box is showing a task for a room that is not new. DJ and wealth levels are written back
     * into the session's user info.
     */
    @Override
    public void onLevelUpgrade(LevelUpgradeAttachment levelUpgradeAttachment) {
        if (TextUtils.equals(levelUpgradeAttachment.levelName, "roomLevel")) {
            LevelDialogUtils.createRoomLevelDialog(getContext(), levelUpgradeAttachment.level).show();
            if (ivTaskBox.getVisibility() == View.VISIBLE) {
                if (ivTaskBox.getTag(R.id.ivRoomTaskBox) != null) {
                    RoomTaskModel taskModel = (RoomTaskModel) ivTaskBox.getTag(R.id.ivRoomTaskBox);
                    if (!taskModel.isNewRoom()) {
                        tvTaskRoomLevel.setText(ColorUtils.getString(R.string.room_level_x, levelUpgradeAttachment.level));
                    }
                }
            }
        } else if (TextUtils.equals(levelUpgradeAttachment.levelName, "djLevel")) {
            LevelDialogUtils.createDjLevelDialog(getContext(), levelUpgradeAttachment.level).show();
            UserInfoModel userInfoModel = UserSession.getInstance().getUserInfo();
            if (userInfoModel != null) {
                userInfoModel.setDjLevel(levelUpgradeAttachment.level);
                UserSession.getInstance().setUserInfo(userInfoModel);
            }
        } else if (TextUtils.equals(levelUpgradeAttachment.levelName, "wealthLevel")) {
            LevelDialogUtils.createWealthLevelDialog(getContext(), levelUpgradeAttachment.level).show();
            UserInfoModel userInfoModel = UserSession.getInstance().getUserInfo();
            if (userInfoModel != null) {
                userInfoModel.setWealthLevel(levelUpgradeAttachment.level);
                UserSession.getInstance().setUserInfo(userInfoModel);
            }
        }
    }

    @Override
    public void onMusicChanged(int musicId) {

    }

    /**
     * An unchanged notice returns early, so the same pinned message is not posted twice. When no
     * room detail exists, the check is skipped and any non-empty notice is pinned. An empty notice
     * is stored but posts nothing.
     */
    @Override
    public void onRoomUpdate(RoomUpdateAttachment roomUpdateAttachment) {
        if (roomDetail != null) {
            if (TextUtils.equals(roomDetail.getNotice(), roomUpdateAttachment.notice)) {
                return;
            }
            roomDetail.setNotice(roomUpdateAttachment.notice);
        }
        if (!TextUtils.isEmpty(roomUpdateAttachment.notice)) {
            CRoomTextMessage pinMessage = new CRoomTextMessage(2);
            pinMessage.setSpanMsgContent(new SpannableStringBuilder("房间公告\n" + roomUpdateAttachment.notice));
            ImMessageSender.getInstance().send(pinMessage);
        }
    }

    @Override
    public void onGiftReceived(GiftAttachment giftAttachment) {

    }

    @Override
    public void onMicUp(OnMicAttachment onMicAttachment) {
    }

    @Override
    public void onOnlineUsers(List<RoomUserOnLineModel> userOnLineModelList, int onLineSize) {

    }

    @Override
    public void onOnlineUsersChanged(List<RoomUserOnLineModel> userList) {

    }

    private void sendWelcomeMsg(int sceneType, String nickName) {
        RoomMsgWelcomeModel welcomeModel = RoomManager.getWelcomeMsg(sceneType);
        if (welcomeModel != null) {

            if (TextUtils.equals(welcomeModel.messageType, "img")) {
                try {
                    JSONObject customObject = new JSONObject();
                    JSONObject data = new JSONObject();
                    data.put("msgContent", welcomeModel.content);
                    data.put("userInfo", RoomAttachmentFactory.getUserInfo(false));
                    customObject.put("data", data);
                    customObject.put("type", 1019);
                    ImMessageSender.getInstance().sendMessage(1019, customObject.toString());
                    CRoomTextMessage welcomeMessage = JsonUtils.fromJson(customObject.getString("data"), CRoomTextMessage.class);
                    if (welcomeMessage != null){
                        welcomeMessage.setMsgType(4);
                        ImMessageSender.getInstance().send(welcomeMessage);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                String msgContent = welcomeModel.content;
                if (sceneType == HiMsgSceneType.DJ_WELCOME.getType()) {
                    StrBuilder content = new StrBuilder();
                    content.append("@").append(nickName + " ").append(welcomeModel.content);
                    msgContent = content.toString();
                }
                imSession.sendMessage(RoomMessageFactory.createTextMessage(msgContent, 0));
            }
        }

    }


    /**
     * Shows the box for the first task in list order that is either counting down or ready to
     * claim, and stops there. Counting down starts the timer, ready to claim shows the claim text.
     * The task is tagged on the box for onTaskBoxClick. When no task matches, the box visibility
     * is left as it was.
     */
    private void updateTaskBox(List<RoomTaskModel> roomTaskModelList) {
        taskList = roomTaskModelList;
        if (taskList != null) {
            for (int i = 0; i < taskList.size(); i++) {
                RoomTaskModel taskModel = taskList.get(i);
                if (taskModel.getTaskStatus() == TaskStatus.COUNTING_DOWN) {//倒计时中
                    ivTaskBox.setVisibility(View.VISIBLE);
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    tvTaskRoomLevel.setVisibility(View.VISIBLE);
                    startCountdown(taskModel.getNeedNum());
                    // New rooms show the task's title; other rooms show their level.
                    tvTaskRoomLevel.setText(taskModel.isNewRoom() ? taskModel.getTitle() : ColorUtils.getString(R.string.room_level_x, roomBasic.getLevel()));
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel);
                    break;
                } else if (taskModel.getTaskStatus() == TaskStatus.CAN_RECEIVE) {//可领取
                    ivTaskBox.setVisibility(View.VISIBLE);
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel);
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    tvTaskRoomLevel.setVisibility(View.VISIBLE);
                    tvTaskRoomLevel.setText(taskModel.isNewRoom() ? taskModel.getTitle() : ColorUtils.getString(R.string.room_level_x, roomBasic.getLevel()));
                    stvTaskTimer.setText(ColorUtils.getString(R.string.can_receive));
                    break;
                }
            }
        }
    }

    /**
     * Resumes from the seconds stored in RoomManager, or starts at 60 × needNum when none are
     * stored (-1); needNum 5 gives 300 s. The interval emits 0, 1, 2 … on the main thread, and
     * each tick shows the remaining time.
     */
    private void startCountdown(int needNum) {

        long countdownSeconds = RoomManager.getTaskCountdown();
        int countdown = (int) (countdownSeconds == -1 ? 60 * needNum : countdownSeconds);


        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new BaseObserver() {
                    @Override
                    public void onNext(Object o) {
                        Long l = (Long) o;
                        super.onNext(o);
                        if (stvTaskTimer != null){
                            // The tick after remaining reaches 0 finishes the task: with 300 s,
                            // tick 300 shows 0 and tick 301 stops the timer, shows the claim text
                            // and reports completion.
                            if (countdown - l < 0) {
                                cancelCountdown();
                                RoomManager.setTaskCountdown(-1);
                                stvTaskTimer.setText(ColorUtils.getString(R.string.can_receive));
                                if (groupViewModel != null) {
                                    groupViewModel.finishTask(roomId, TaskCode.ROOM_ONLINE_TASK.getCode(), needNum);
                                }
                            } else {
                                // The remaining seconds are stored on every tick so a new fragment
                                // can resume from them. Once the task finishes the stored value is
                                // reset to -1.
                                RoomManager.setTaskCountdown(countdown - l);
                                long timer = (countdown - l) * 1000;
                                stvTaskTimer.setText(TimeFormatUtils.formatTime(timer));
                            }
                        }
                    }
                });
    }

    private void cancelCountdown() {
        // The disposable stays assigned after disposing, so calling this again is harmless.
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
        }
    }

    @OnClick(R.id.ivTaskBox)
    public void onTaskBoxClick(View view) {
        // The box can be claimed only when the timer text equals the claim string; otherwise the
        // toast shows the current timer text.
        if (!TextUtils.equals(stvTaskTimer.getText().toString(), ColorUtils.getString(R.string.can_receive))) {
            ToastUtils.show(stvTaskTimer.getText().toString() + "秒后可以领取奖励");
            return;
        }
        if (groupViewModel != null && view.getTag(R.id.ivRoomTaskBox) != null) {
            RoomTaskModel taskModel = (RoomTaskModel) view.getTag(R.id.ivRoomTaskBox);
            groupViewModel.receiveTaskReward(roomId, taskModel.getId(), taskModel.isNewRoom());
        }
    }

    /**
     * Updates the note balance and shows the reward dialog, then hides the box. It marks the
     * rewarded task as received and shows the next task in list order that is counting down or
     * ready to claim, restarting the timer if needed.
     */
    private void onTaskRewarded(TaskRewardModel taskRewardModel) {
        if (taskRewardModel == null)
            return;
        UserSession.getInstance().setMusicNoteCount(taskRewardModel.musicNote);
        EventBus.getDefault().post(new RechargeNoteEvent(taskRewardModel.musicNote));
        DialogUtils.createConfirmDialog(activity, taskRewardModel.rewardTitle, taskRewardModel.rewardMessage, ColorUtils.getString(R.string.sure), null).show();
        ivTaskBox.setVisibility(View.GONE);
        stvTaskTimer.setVisibility(View.GONE);
        tvTaskRoomLevel.setVisibility(View.GONE);
        if (taskList != null) {//领取完成后继续倒计时
            for (int i = 0; i < taskList.size(); i++) {
                RoomTaskModel taskModel = taskList.get(i);
                if (taskModel.getId() == taskRewardModel.taskId) {
                    taskModel.setTaskStatus(TaskStatus.RECEIVED);
                }

                if (taskModel.getTaskStatus() == TaskStatus.COUNTING_DOWN) {//倒计时中
                    ivTaskBox.setVisibility(View.VISIBLE);
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    startCountdown(taskModel.getNeedNum());
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel);
                    break;
                } else if (taskModel.getTaskStatus() == TaskStatus.CAN_RECEIVE) {//可领取
                    ivTaskBox.setVisibility(View.VISIBLE);
                    ivTaskBox.setTag(R.id.ivRoomTaskBox, taskModel);
                    stvTaskTimer.setVisibility(View.VISIBLE);
                    stvTaskTimer.setText(ColorUtils.getString(R.string.can_receive));
                    break;
                }
            }
        }
        AnalyticsAgent.onEvent("event_room_receive_note_click");//房间音符领取数

    }

    /**
     * Stores and broadcasts the new note balance, then sends the praise message for the RAINBOW
     * scene.
     */
    private void onMusicNoteCount(MusicNoteCountModel musicNoteCountModel) {
        UserSession.getInstance().setMusicNoteCount(musicNoteCountModel.musicNote);
        EventBus.getDefault().post(new RechargeNoteEvent(musicNoteCountModel.musicNote));
        //发送彩虹屁消息
        sendWelcomeMsg(HiMsgSceneType.RAINBOW.getType(), "");
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPrivateMsgUnreadEvent(PrivateUnreadMsgEvent event) {
        // Shows the unread badge for positive counts and hides it for zero or less; counts above
        // 100 are shown with the capped label.
        if (event.count > 0) {
            tvUnreadMsgCount.setVisibility(View.VISIBLE);
            String unreadCount = "" + event.count;
            if (event.count > 100) {
                unreadCount = "99+";
            }
            tvUnreadMsgCount.setText(unreadCount);
        } else {
            tvUnreadMsgCount.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onShareRedDotEvent(RoomShareRedDotEvent event){
        ivShareRedDot.setVisibility(View.GONE);
    }

    /**
     * Rebuilds the action list on every click so owner and resident changes take effect, then
     * toggles the grid, its background and the icon.
     */
    @OnClick(R.id.ivBottomMore)
    public void onBottomMoreClick() {
        initMoreActions();
        if (rvMoreAction.getVisibility() == View.VISIBLE) {
            rvMoreAction.setVisibility(View.GONE);
            ilBottom.setBackgroundResource(R.color.transparent);
            ivBottomMore.setImageResource(R.drawable.room_icon_add);
        } else {
            ilBottom.setBackgroundResource(R.color.color_10133B);
            rvMoreAction.setVisibility(View.VISIBLE);
            ivBottomMore.setImageResource(R.drawable.room_icon_add_close);

        }
    }

    /**
     * The container is created once; the action list is rebuilt each time. Owners and residents
     * get the picture and camera actions, everyone gets dice and guess, and only the owner gets
     * the group showcase. Each action's index is its grid position, which onActivityResult uses to
     * route results.
     */
    private void initMoreActions() {
        if (actionContainer == null) {
            actionContainer = new Container(getActivity(), "", SessionTypeEnum.ChatRoom, null, false);
        }
        //actions
        actions = new ArrayList<>();
        boolean isOwner = RoomManager.isOwner() || (roomDetail != null && roomDetail.isResident());
        if (isOwner) {// 房主
            RoomImageAction imageAction = new RoomImageAction(R.drawable.room_action_pic, R.string.pic, false);
            RoomImageAction takePhotoAction = new RoomImageAction(R.drawable.room_action_take_photo, R.string.take_photo, true);
            actions.add(imageAction);
            actions.add(takePhotoAction);
            imageAction.setMsgHandler(this);
            takePhotoAction.setMsgHandler(this);

        }

        GuessImageAction guessEmoji = new GuessImageAction("guess", "dice.png", R.string.craps);
        GuessImageAction guessInfo = new GuessImageAction("guess", "guess.png", R.string.guess);
        actions.add(guessEmoji);
        actions.add(guessInfo);
        guessEmoji.setMsgHandler(this);
        guessInfo.setMsgHandler(this);

        if (RoomManager.isOwner()) {
            GroupImageAction groupImageAction = new GroupImageAction(R.drawable.room_icon_exhi, R.string.show_my_group);
            actions.add(groupImageAction);
            groupImageAction.setMsgHandler(this);
        }

        RecyclerUtils.setGridLayout(rvMoreAction, 4);
        actionAdapter = new RoomActionAdapter(actions);
        rvMoreAction.setAdapter(actionAdapter);
        actionAdapter.setOnItemClickListener((adapter, view, position) -> onActionItemClick(adapter, view, position));
        for (int i = 0; i < actions.size(); i++) {
            actions.get(i).setIndex(i);
            actions.get(i).setContainer(actionContainer);
        }
    }

    /**
     * Each item is a BaseAction and handles its own click.
     */
    private static void onActionItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        BaseAction action = (BaseAction) adapter.getItem(position);
        if (action != null) {
            action.onClick();
        }
    }

    private void toggleEmojiPanel(){
        if (emoticonPickerView == null)
            return;
        if (emoticonPickerView.getVisibility() == View.GONE) {
            showEmojiPanel();
        } else {
            hideEmojiPanel();
        }
    }

    /**
     * Clears emojiPanelShown before calling onKeyboardVisibilityChanged(false), so the bottom bar
     * is restored, and cancels any pending panel show so it cannot reopen afterwards.
     */
    private void hideEmojiPanel(){
        emojiPanelShown = false;
        hideKeyboard();
        handler.removeCallbacks(showEmojiTask);
        emoticonPickerView.setVisibility(View.GONE);
        ivRoomEmoji.setImageResource(R.drawable.room_emoji_icon_sel);
        onKeyboardVisibilityChanged(false);
    }

    /**
     * Sets emojiPanelShown first, so the keyboard hiding does not collapse the input row. The
     * window is set to ADJUST_NOTHING while the keyboard closes, and showEmojiTask switches back
     * to ADJUST_RESIZE 200 ms later.
     */
    private void showEmojiPanel(){
        emojiPanelShown = true;
        hideKeyboard();
        mEtChat.requestFocus();
        handler.postDelayed(showEmojiTask, 200);
        ivRoomEmoji.setImageResource(R.drawable.room_msg_photo_key);
        emoticonPickerView.setVisibility(View.VISIBLE);
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    public void hideKeyboard() {
        // Cancels a pending hideKeyboardTask, hides the soft keyboard for the input's window and
        // clears focus.
        handler.removeCallbacks(hideKeyboardTask);
        InputMethodManager imm = (InputMethodManager) activity
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEtChat.getWindowToken(), 0);
        mEtChat.clearFocus();
    }

    private Runnable hideKeyboardTask = () -> hideKeyboardPanel();

    private Runnable showEmojiTask = () -> showEmojiPanelOnly();

    private void hideKeyboardPanel() {
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    /**
     * Runs 200 ms after showEmojiPanel, keeping the panel visible and restoring resize mode for
     * the window.
     */
    private void showEmojiPanelOnly() {
        emoticonPickerView.setVisibility(View.VISIBLE);
        KeyboardUtil.setSoftInputMode(getActivity(), WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    /**
     * Sends the sticker as a custom type 1039 message with msgType 7, passes its data to
     * ImMessageSender.send as a type 7 message, then closes the panel. A JSON error leaves the
     * panel open.
     */
    @Override
    public void onStickerSelected(String category, String sticker) {
        Log.i("InputPanel", "onStickerSelected, category =" + category + ", sticker =" + sticker);
        try {
            JSONObject customObject = new JSONObject();
            JSONObject data = new JSONObject();
            data.put("attachment", RoomAttachmentFactory.createStickerAttachment(category, sticker).toString());
            data.put("userInfo", RoomAttachmentFactory.getUserInfo(false));
            data.put("msgType", 7);
            customObject.put("data", data);
            customObject.put("type", 1039);
            ImMessageSender.getInstance().sendMessage(1039, customObject.toString());
            CRoomTextMessage stickerMessage = JsonUtils.fromJson(customObject.getString("data"), CRoomTextMessage.class);
            if (stickerMessage != null) {
                stickerMessage.setMsgType(7);
                ImMessageSender.getInstance().send(stickerMessage);
            }
            hideEmojiPanel();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Emoticons in the "guess" catalog become a guess message (type 10) for guess.png and a dice
     * message (type 9) for anything else. Other emoticons with a URL are sent as type 8. An
     * emoticon without a URL opens EmoticonsActivity and leaves the panel open.
     */
    @Override
    public void onEmoticonSelected(EmoticonEntity emoticon) {
        if (TextUtils.equals(emoticon.catalog, "guess")) {// 自定义表情
            if (TextUtils.equals(emoticon.chartlet, "guess.png")) {// 猜拳
                CRoomTextMessage guessMessage = RoomAttachmentFactory.createGuessMessage();
                if (guessMessage != null) {
                    guessMessage.setMsgType(10);
                    ImMessageSender.getInstance().send(guessMessage);
                }
            } else {// 骰子
                CRoomTextMessage emojiMessage = RoomAttachmentFactory.createDiceMessage();
                if (emojiMessage != null) {
                    emojiMessage.setMsgType(9);
                    ImMessageSender.getInstance().send(emojiMessage);
                }
            }
            hideEmojiPanel();
        } else {
            if (!TextUtils.isEmpty(emoticon.url)) {
                CRoomTextMessage gifMessage = RoomAttachmentFactory.createEmoticonMessage(emoticon);
                if (gifMessage != null) {
                    gifMessage.setMsgType(8);
                    ImMessageSender.getInstance().send(gifMessage);
                }
                hideEmojiPanel();
            } else {
                EmoticonsActivity.startActivity(getActivity());
            }
        }
    }

    /**
     * "/DEL" sends a delete key press to the input; any other key replaces the current selection,
     * with negative positions clamped to 0. The text watcher then converts the emoji and trims the
     * length.
     */
    @Override
    public void onEmojiSelected(String key) {
        Editable editable = mEtChat.getText();
        if (key.equals("/DEL")) {
            mEtChat.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        } else {
            int start = mEtChat.getSelectionStart();
            int end = mEtChat.getSelectionEnd();
            start = (start < 0 ? 0 : start);
            end = (end < 0 ? 0 : end);
            editable.replace(start, end, key);
        }
    }

    /**
     * Sends the message built by an action item and collapses the bottom panel.
     */
    @Override
    public void onActionMessage(MessageInfo msgInfo) {
        imSession.sendMessage(msgInfo);
        resetBottomPanel();
    }

    @Override
    public void onShowGroup(ShowGroupAttachment showGroupAttachment) {
        viewGroup.bindAttachment(showGroupAttachment);
    }

    @Override
    public void hideShowGroup() {
        viewGroup.bindAttachment(null);
    }

    @Override
    public void resetBottomPanel() {
        onKeyboardVisibilityChanged(false);
    }

    @Override
    public void onResidentChanged(boolean isResident) {
        if (roomDetail != null) {
            roomDetail.setResident(isResident);
        }
        if (isResident) {
            StickerManager.getInstance().getEmoticonsFromNet();
            ivRoomEmoji.setVisibility(View.VISIBLE);
        }else {
            ivRoomEmoji.setVisibility(View.GONE);
        }
    }

    @Override
    public void showGroupSelect() {
        // The subscription is added to disposables; results go to onGroupListLoaded or
        // onGroupListError.
        disposables.add(RoomRepository.getGroupList()
                .subscribe(groups -> onGroupListLoaded(groups), throwable -> onGroupListError(throwable)));
    }

    /**
     * A non-empty list opens the group picker and collapses the bottom panel; an empty one shows a
     * notice dialog instead.
     */
    private void onGroupListLoaded(List groups) throws Exception {
        if (!CollectionUtils.isEmpty(groups)){
            ArrayList roomGroups = new ArrayList<>();
            roomGroups.addAll(groups);
            GroupSelectDialog.newInstance(roomGroups).show(getFragmentManager());
            resetBottomPanel();
        }else {
            DialogUtils.createConfirmDialog(activity, "你还没有创建过公开的小组，\n暂时无法展示", "知道了", (View.OnClickListener) null).show();
        }
    }

    private static void onGroupListError(Throwable throwable) throws Exception {
        if (!TextUtils.isEmpty(throwable.getMessage()))
            ToastUtils.show(throwable.getMessage());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Failed results are ignored, and so is any result that arrives while no actions have been
        // built yet.
        if (resultCode != Activity.RESULT_OK || CollectionUtils.isEmpty(actions)) {
            return;
        }
        // Bits 8 to 15 of the request code hold the action index plus one, and the low 8 bits hold
        // the action's own code. For example, 0x0203 becomes 0x02030000 after the left shift and 2
        // after the right shift, so action 1 receives code 3. A value of 0 means the request did
        // not come from an action.
        int index = requestCode << 16 >> 24;
        if (index == 0) {
            return;
        }
        index--;

        // A request code with bit 15 set comes out negative and is rejected here together with
        // indexes past the end.
        if ((index < 0) | (index >= actions.size())) {
            LogUtils.error(TAG + ": request code out of actions' range");
            return;
        }

        BaseAction action = actions.get(index);

        if (action != null) {
            action.onActivityResult(requestCode & 0xff, resultCode, data);
        }
    }

    /**
     * Returns true when the back press was consumed. An open emoji panel is closed first;
     * otherwise an open action grid is closed.
     */
    public boolean handleBackPress(){
        if (emoticonPickerView != null && emoticonPickerView.getVisibility() == View.VISIBLE){
            hideEmojiPanel();
            return true;
        }
        if (rvMoreAction != null && rvMoreAction.getVisibility() == View.VISIBLE){
            onBottomMoreClick();
            return true;
        }
        return false;
    }
}
