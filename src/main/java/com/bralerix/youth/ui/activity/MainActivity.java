/*
 * Runs the home screen: four tab pages (chat, friend, square, mine) in a pager that cannot be
 * swiped, plus the work that starts when the app opens. initView wires the view models, logs into
 * IM and builds the fragments. It then asks for storage permission, and that branch leads to the
 * update check and ensureLoggedIn. The user-detail observer then gates data sync, location upload
 * and push alias binding on every login step being done. tabClick is the main way tabs switch: it
 * applies the login and phone-bind gates and shows group dialogs held back in activeGroupList or
 * activeGroupRecommend. Clipboard text with the share marker is turned into a group id, a member
 * count and a uuid. Unread counts from the square and chat fragments drive the tab badges and the
 * launcher badge.
 */
package com.bralerix.youth.ui.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.network.NetworkMonitor;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.LottieLoader;
import com.bx.uiframework.util.ShareCodeParser;
import com.bx.uiframework.widget.viewpager.NoScrollViewPager;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.StorageUtils;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.permission.PermissionUtils;
import com.module.getui.GeTuiManager;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.common.ui.drop.DropManager;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.custom.extension.AccountForbiddenAttachment;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.extension.SystemCustomAttachment;
import com.netease.nim.uikit.custom.observer.NetWorkChangeObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.event.FriendApplyCountEvent;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.helper.ResourcePathHelper;
import com.bralerix.youth.helper.TabConfigHelper;
import com.bralerix.youth.helper.UnreadBadgeHelper;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.TabConfigModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.friend.RecommendUserListModel;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.share_info.ShareInfoModel;
import com.bralerix.youth.model.square.DynamicCreateModel;
import com.bralerix.youth.model.square.SquareDynamicModel;
import com.bralerix.youth.model.team.LearnStatusModel;
import com.bralerix.youth.mvvm.api.FriendRequestApi;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.square.DynamicViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.nim.NimHelper;
import com.bralerix.youth.nim.config.prefs.NotificationPrefs;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.ui.activity.global.GlobalDialogActivity;
import com.bralerix.youth.ui.activity.global.GlobalEnterAppWithShareDialogActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.square.MoodPublishActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.base.login.LoginStepHelper;
import com.bralerix.youth.ui.dialogfragment.ActiveGroupRecommendDialogFragment;
import com.bralerix.youth.ui.dialogfragment.InactiveGroupDialogFragment;
import com.bralerix.youth.ui.dialogfragment.RecommendUserDialog;
import com.bralerix.youth.ui.fragment.ChatFragment;
import com.bralerix.youth.ui.fragment.FriendFragment;
import com.bralerix.youth.ui.fragment.SquareFragment;
import com.bralerix.youth.ui.fragment.mine.MineFragment;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bralerix.youth.update.AppUpdateManager;
import com.bralerix.youth.upload.DynamicUploadCallback;
import com.bralerix.youth.upload.DynamicUploader;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.event.AccountLockEvent;
import norrator.hello.library.event.TokenInvalidEvent;
import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends QiSiBaseActivity {
    /**
     * Supplies the active-group recommendation, share info and inactive-group lists observed in
     * initView, and takes the share-code and daily-refresh requests.
     */
    DynamicNewViewModel sessionViewModel;

    /**
     * Set once in initView; checkClipboard and onClipboardPoll return early while it is null.
     */
    ClipboardManager clipboardManager;
    @BindView(R.id.llBottomMine)
    LinearLayout llBottomMine;
    @BindView(R.id.homeViewPager)
    NoScrollViewPager homeViewPager;
    @BindView(R.id.rlBottomSession)
    RelativeLayout rlBottomSession;
    @BindView(R.id.tvSession)
    TextView tvSession;
    @BindView(R.id.rlBottomFriend)
    RelativeLayout rlBottomFriend;
    @BindView(R.id.tvFriend)
    TextView tvFriend;
    @BindView(R.id.rlBottomSquare)
    RelativeLayout rlBottomSquare;
    @BindView(R.id.tvSquare)
    TextView tvSquare;
    @BindView(R.id.tvMine)
    TextView tvMine;
    @BindView(R.id.tvSquareUnreadCount)
    TextView tvSquareUnreadCount;
    @BindView(R.id.tvSessionUnreadCount)
    TextView tvSessionUnreadCount;
    @BindView(R.id.ivRoomMsgPoint)
    ImageView ivRoomMsgPoint;
    @BindView(R.id.ivFriendRoomMsgPoint)
    ImageView ivFriendRoomMsgPoint;
    @BindView(R.id.ivMoodAdd)
    ImageView ivMoodAdd;
    @BindView(R.id.tvFriendUnreadCount)
    TextView tvFriendUnreadCount;
    @BindView(R.id.lotSquare)
    LottieAnimationView lotSquare;
    @BindView(R.id.lotMine)
    LottieAnimationView lotMine;
    @BindView(R.id.lotSession)
    LottieAnimationView lotSession;
    @BindView(R.id.lotFriend)
    LottieAnimationView lotFriend;

    /**
     * The order chat, friend, square, mine fixes the pager indexes 0 to 3 that tabClick passes to
     * setCurrentItem and that onSaveInstanceState stores.
     */
    private List<BaseFragment> fragments = new ArrayList<>();
    private ChatFragment chatFragment;
    private FriendFragment friendFragment;
    private SquareFragment squareFragment;
    private MineFragment mineFragment;
    private boolean hasLoaded = false;
    private DynamicViewModel mainViewModel;
    private UserInfoViewModel userViewModel;
    /**
     * Guards refreshUserData to one call per activity instance. onImLoginSuccess can run again
     * each time the network comes back and loginIm finds the client already logged in.
     */
    private boolean loginSyncDone;
    /**
     * Makes fetchRecommendUsers run once per instance; later syncUserData calls fall through to
     * checkClipboard instead.
     */
    private boolean initDataRequested;
    /**
     * Container view of the selected tab, compared by identity and by id. It is null until
     * initFragments sets it, and tabClick does nothing while it is null.
     */
    private View currentTabView;
    /**
     * Created on the first AccountLockEvent and reused after that, so later events show the dialog
     * built with the first event's message.
     */
    private Dialog accountLockDialog;
    /**
     * Pager index restored from saved state; -1 means nothing was saved, and initFragments then
     * opens the square tab.
     */
    int startPosition = -1;
    /**
     * Recommendation that arrived while another tab was showing. tabClick shows it on the next
     * switch to the session tab and clears it; a non-null value means it has not been shown yet.
     */
    private ActiveGroupRecommendModel activeGroupRecommend;
    /**
     * Inactive-group list held back the same way. It takes precedence over activeGroupRecommend
     * when the session tab is opened.
     */
    private List<ActiveGroupRecommendModel.ListBean> activeGroupList;
    /**
     * Day-only pattern used by resetDailyState. Two calls on the same calendar day format to equal
     * strings, so the refresh runs at most once that day.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    public void onAppCreate(Bundle savedInstanceState) {
        // Read before delegating to the base class so the value is in place for initFragments,
        // which switches on it.
        if (savedInstanceState != null) {
            startPosition = savedInstanceState.getInt("position", -1);
        }
        super.onAppCreate(savedInstanceState);
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Plain launch with no flags, so the platform's default task behaviour applies.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * Clears NetworkMonitor's target activity first, then launches the same way as start.
     */
    public static void restart(Context context) {
        NetworkMonitor.getInstance().setTargetActivity((Class) null);
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        context.startActivity(intent);
    }

    /**
     * FLAG_ACTIVITY_CLEAR_TOP finishes any activities stacked above an existing MainActivity in
     * the task before it is brought forward.
     */
    public static void startSingleTop(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Both extras are independent: an intent carrying both runs the square-and-login step
        // first, then the session switch.
        if (intent.getBooleanExtra("startLogin", false)) {
            tabClick(rlBottomSquare);
            LoginModuleActivity.start(context);
        }
        // The hasExtra check means an intent without this extra does nothing here, even though the
        // default passed is true. setCurrentItem(0) moves the pager to the chat page even when
        // tabClick returned early on one of its gates.
        if (intent.hasExtra("backToSession") && intent.getBooleanExtra("backToSession", true)) {
            tabClick(rlBottomSession);
            homeViewPager.setCurrentItem(0);
        }

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected boolean enableEventBus() {
        return true;
    }

    @Override
    protected void initView() {
        // Kept for the clipboard reads in checkClipboard and onClipboardPoll.
        clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);

        mainViewModel = LViewModelProviders.of(this, DynamicViewModel.class);
        // A recommendation list with no items does not show a dialog; it starts clipboard polling
        // instead (see showRecommendUsers).
        mainViewModel.getRecommendUsers().observe(this, recommendUserList -> showRecommendUsers(recommendUserList));

        //tab UI 配置
        updateTabConfig();

        userViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        //获取用户详细信息
        userViewModel.getUserDetail().observe(this, userDetailObserver);
        // The refresh result is observed only through a no-op handler.
        userViewModel.getRefreshResult().observe(this, baseNullModel -> ignoreBaseNull(baseNullModel));

        sessionViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        // Each of these three handlers shows its dialog only when the session tab is current;
        // otherwise it keeps the data in a field for tabClick.
        sessionViewModel.getActiveGroupRecommend().observe(this, this::showActiveGroupDialog);
        sessionViewModel.getShareInfo().observe(this, this::showShareDialog);
        sessionViewModel.getInactiveGroups().observe(this, this::showInactiveGroupDialog);

        //登录云信
        loginIm();

        //订阅加群详情
        subscribeLearnStatus();

        // Must run before bindViewModels, which calls methods on squareFragment and chatFragment
        // and would fail on null fields.
        initFragments();

        //MainActivity监听未读数变化
        bindViewModels();

        //请求存储权限
        requestStoragePermission();

        //网络变化监听
        registerNetworkObserver(true);

        ResourcePathHelper.preloadResources();

        //预加载表情包
        preloadEmoticons();
    }

    private void subscribeLearnStatus() {
        // Bound until DESTROY so the subscription ends with the activity. A status with a
        // non-empty group id opens that group's team chat straight away.
        FriendRequestApi.getLearnStatus().compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new BaseSubscriber<LearnStatusModel>(model -> openTeamChat(model)));
    }

    private void openTeamChat(LearnStatusModel model) {
        // Nothing happens without a group id, so an empty status leaves the user on the home tabs.
        if (model == null || TextUtils.isEmpty(model.getGroupId())) {
            return;
        }
        TeamMessageActivity.start(context, model.getGroupId(), MainActivity.class);
    }

    /**
     * 预加载表情包
     */
    private void preloadEmoticons() {
        //延迟加载
        disposable.add(Observable.just("1").delay(2, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(item -> loadEmoticons(item)));
    }

    /**
     * Runs on the main thread two seconds after initView, through the delayed single-item stream
     * in preloadEmoticons; the emitted item is ignored.
     */
    private static void loadEmoticons(String item) throws Exception {
        StickerManager.getInstance().getEmoticonsFromNet();
    }

    /**
     * 非活跃弹窗
     */
    private void showInactiveGroupDialog(List<ActiveGroupRecommendModel.ListBean> activeList) {
        // Stored before the tab check; it is cleared only if the dialog is actually shown, so a
        // list that arrives on another tab waits for tabClick.
        activeGroupList = activeList;
        if (currentTabView == rlBottomSession && !CollectionUtils.isEmpty(activeList)) {
            InactiveGroupDialogFragment inactiveGroupDialogFragment = InactiveGroupDialogFragment.newInstance(activeList);
            inactiveGroupDialogFragment.setDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Dismissing the inactive-group dialog asks for the recommendation, so the
                    // recommendation dialog follows it in sequence.
                    sessionViewModel.requestActiveGroupRecommend();
                }
            });
            inactiveGroupDialogFragment.show(getSupportFragmentManager());
            activeGroupList = null;
        }
    }

    /**
     * 启动弹窗视图
     */
    private void showActiveGroupDialog(ActiveGroupRecommendModel activeBean) {
        // Same hold-or-show pattern as showInactiveGroupDialog. A model whose list is null or
        // empty is stored but never shown by either path.
        activeGroupRecommend = activeBean;
        if (currentTabView == rlBottomSession && activeBean != null && !CollectionUtils.isEmpty(activeBean.getList())) {
            ActiveGroupRecommendDialogFragment fragment = ActiveGroupRecommendDialogFragment.newInstance(activeBean);
            fragment.show(getSupportFragmentManager());
            activeGroupRecommend = null;
        }
    }

    /**
     * 重置每日刷新状态
     */
    public void resetDailyState() {
        // Compares the saved day string with today's. On the first call of a new day, or when
        // nothing has been saved yet (TextUtils.equals against null is false), it triggers
        // refreshActiveGroups and saves today's string. Later calls that day do nothing.
        BaseLocalModel baseLocalModel = LocalConfig.getLocalModel();
        long systemCurrentTime = System.currentTimeMillis();
        Date date = new Date(systemCurrentTime);
        String curDayTime = dateFormat.format(date);
        boolean isCurDayTime = TextUtils.equals(baseLocalModel.curDayTimeStr, curDayTime);
        if (!isCurDayTime) {
            sessionViewModel.refreshActiveGroups();
            baseLocalModel.curDayTimeStr = curDayTime;
            LocalConfig.saveLocalModel(baseLocalModel);
        }
    }


    private void showRecommendUsers(RecommendUserListModel recommendUserListModel) {
        // A null model or an empty list means no dialog. Clipboard polling starts here, and this
        // is one of the two places that start it.
        if (recommendUserListModel == null || CollectionUtils.isEmpty(recommendUserListModel.getList())) {
            //启动剪切板检测
            startClipboardPolling();
            return;
        }
        RecommendUserDialog dialog = RecommendUserDialog.newInstance(recommendUserListModel);
        dialog.show(getSupportFragmentManager());
    }

    /**
     * Applies the server tab config. The key "world" styles the session tab, "chat" styles the
     * friend tab, "square" and "personal" style their own tabs, and "publish" sets the add button.
     * Unknown keys are ignored, and an empty config falls back to setDefaultTabs.
     */
    private void updateTabConfig() {
        List<TabConfigModel> tabConfigModels = TabConfigHelper.getTabConfigs();
        if (CollectionUtils.isEmpty(tabConfigModels)) {
            setDefaultTabs();
            return;
        }

        for (TabConfigModel cModel : tabConfigModels) {
            if (TextUtils.equals(cModel.getTabKey(), "world")) {
                // A blank configured name falls back to the bundled string; for example, a "world"
                // entry with no name shows the chat string.
                String visitor = TextUtils.isEmpty(cModel.getTabName()) ? ColorUtils.getString(R.string.chat) : cModel.getTabName();
                tvSession.setText(visitor);
                setTabTextColor(tvSession, false);
                // The animation changes only when the JSON has already been downloaded (see
                // loadTabAnimation); otherwise the view keeps what the layout gave it.
                loadTabAnimation(lotSession, cModel.getJsonUrl(), "icon_chat.json");
            } else if (TextUtils.equals(cModel.getTabKey(), "square")) {
                //广场
                String square = TextUtils.isEmpty(cModel.getTabName()) ? ColorUtils.getString(R.string.square) : cModel.getTabName();
                tvSquare.setText(square);
                setTabTextColor(tvSquare, false);
                loadTabAnimation(lotSquare, cModel.getJsonUrl(), "icon_square.json");
            } else if (TextUtils.equals(cModel.getTabKey(), "chat")) {
                //朋友
                String friend = TextUtils.isEmpty(cModel.getTabName()) ? ColorUtils.getString(R.string.friend) : cModel.getTabName();
                tvFriend.setText(friend);
                setTabTextColor(tvFriend, false);
                loadTabAnimation(lotFriend, cModel.getJsonUrl(), "icon_friend.json");
            } else if (TextUtils.equals(cModel.getTabKey(), "personal")) {
                //我的
                String mine = TextUtils.isEmpty(cModel.getTabName()) ? ColorUtils.getString(R.string.mine) : cModel.getTabName();
                tvMine.setText(mine);
                setTabTextColor(tvMine, false);
                loadTabAnimation(lotMine, cModel.getJsonUrl(), "icon_pro.json");
            } else if (TextUtils.equals(cModel.getTabKey(), "publish")) {
                //发布动态
                if (StringUtils2.isNotEmpty(cModel.getJsonUrl())) {
                    String resPath = ResourcePathHelper.getLocalPath(cModel.getJsonUrl());
                    boolean isFileExists = StorageUtils.isFileExists(resPath);
                    if (isFileExists) {
                        ImageLoader.load(ivMoodAdd, ResourcePathHelper.getLocalPath(cModel.getJsonUrl()), R.drawable.bar_tab_pub);
                    } else {
                        ivMoodAdd.setBackgroundResource(R.drawable.bar_tab_pub);
                    }
                }
            }
        }
    }


    /**
     * Returns without change when the URL is empty or its local copy is missing, so a tab never
     * loads a remote animation directly.
     */
    private void loadTabAnimation(LottieAnimationView targetView, String url, String defaultJsonPath) {
        if (!StringUtils2.isNotEmpty(url)) {
            return;
        }
        if (StorageUtils.isFileExists(ResourcePathHelper.getLocalPath(url))) {
            LottieLoader.load(targetView, ResourcePathHelper.getLocalPath(url), defaultJsonPath);
        }
    }

    /**
     * Uses the bundled Lottie asset names and strings; it runs only when the config list is empty.
     */
    private void setDefaultTabs() {
        lotSession.setAnimation("icon_chat.json");
        lotFriend.setAnimation("icon_friend.json");
        lotSquare.setAnimation("icon_square.json");
        lotMine.setAnimation("icon_pro.json");
        tvSession.setText(ColorUtils.getString(R.string.chat));
        tvFriend.setText(ColorUtils.getString(R.string.friend));
        tvSquare.setText(ColorUtils.getString(R.string.square));
        tvMine.setText(ColorUtils.getString(R.string.mine));
        ivMoodAdd.setBackgroundResource(R.drawable.bar_tab_pub);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * ClickGuard drops taps that come too quickly after the last one; accepted taps go through the
     * same tabClick used by code paths.
     */
    public void onTabClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        tabClick(view);
    }

    @Override
    public boolean needDoubleClickExit() {
        return true;
    }

    /**
     * The gate lets a click through when it targets a different tab, or when the current tab is
     * square. A repeat tap on square therefore re-runs the switch, and initFragments relies on
     * this for its first tabClick(rlBottomSquare). For example, with friend current, tapping
     * friend returns at once.
     */
    public void tabClick(View view) {
        if (CollectionUtils.isEmpty(fragments)) {
            return;
        }
        if (currentTabView == null) {
            return;
        }
        // 判断Tab点击 登录过滤
        if (view.getId() != currentTabView.getId() || currentTabView == rlBottomSquare) {
            if (view.getId() == R.id.llBottomMine) {
                // ensureLoggedIn returns false both when logged out (it opens login) and when
                // profile info is incomplete, so the mine tab stays closed in either case.
                if (!ensureLoggedIn()) {
                    return;
                }
            }
            if (view.getId() == R.id.rlBottomSession) {
                //未绑定手机号时先去绑定
                if (AppSessionState.requiresPhoneBind() && !UserSession.isPhoneBound()) {
                    BindActivity.start(context);
                    return;
                }
            }
            if (view.getId() == R.id.rlBottomSession) {
                // Precedence when opening the session tab: the held inactive-group list first,
                // then the held recommendation, else the once-a-day refresh. Each held value is
                // cleared after showing so it appears once.
                if (activeGroupList != null && !CollectionUtils.isEmpty(activeGroupList)) {
                    //非活跃群弹窗
                    InactiveGroupDialogFragment inactiveGroupDialogFragment = InactiveGroupDialogFragment.newInstance(activeGroupList);
                    inactiveGroupDialogFragment.setDismissListener(dialog -> onInactiveGroupDismissed(dialog));
                    inactiveGroupDialogFragment.show(getSupportFragmentManager());
                    activeGroupList = null;
                } else if (activeGroupRecommend != null && !CollectionUtils.isEmpty(activeGroupRecommend.getList())) {
                    ActiveGroupRecommendDialogFragment.newInstance(activeGroupRecommend).show(getSupportFragmentManager());
                    activeGroupRecommend = null;
                } else {
                    resetDailyState();
                }

            }
        } else {
            return;
        }
        //切换Tab
        resetTabState();
        switch (view.getId()) {
            case R.id.llBottomMine:
                if (mineFragment == null) {
                    mineFragment = MineFragment.newSelfInstance();
                }
                currentTabView = llBottomMine;
                lotMine.playAnimation();
                setTabTextColor(tvMine, true);
                // false turns off the smooth scroll. Index 3 matches the mine fragment's position
                // in fragments.
                homeViewPager.setCurrentItem(3, false);
                AnalyticsAgent.onEvent("MineTab");
                break;
            case R.id.rlBottomFriend:
                if (friendFragment == null) {
                    friendFragment = new FriendFragment();
                }
                currentTabView = rlBottomFriend;
                lotFriend.playAnimation();
                setTabTextColor(tvFriend, true);
                homeViewPager.setCurrentItem(1, false);

                //首次进入fragment 传 true
                if (friendTabVisits == 1) {
                    friendFragment.refresh(true);
                    friendTabVisits = 0;
                } else {
                    friendFragment.refresh(false);
                }

                // Opening the friend tab hides its red dot; the ChatStateListener leaves the dot
                // alone while this tab is current.
                ivFriendRoomMsgPoint.setVisibility(View.GONE);
                AnalyticsAgent.onEvent("friendTab");
                break;
            case R.id.rlBottomSession:
                if (chatFragment == null) {
                    chatFragment = new ChatFragment();
                }
                currentTabView = rlBottomSession;
                lotSession.playAnimation();
                setTabTextColor(tvSession, true);
                homeViewPager.setCurrentItem(0, false);
                AnalyticsAgent.onEvent("chatTab");
                break;
            case R.id.rlBottomSquare:
                if (squareFragment == null) {
                    squareFragment = new SquareFragment();
                }
                currentTabView = rlBottomSquare;
                lotSquare.playAnimation();
                setTabTextColor(tvSquare, true);
                homeViewPager.setCurrentItem(2, false);
                AnalyticsAgent.onEvent("SquareTab");
                break;
        }
    }

    private void onInactiveGroupDismissed(DialogInterface dialog) {
        sessionViewModel.requestActiveGroupRecommend();
    }

    /**
     * One-shot first-visit marker for the friend tab, read and reset only in tabClick.
     */
    private int friendTabVisits = 1;

    /**
     * Colors come from the first config entry only. With no config, or no select color there, the
     * built-in blue and gray are used. Otherwise the select or normal color string is parsed, and
     * an empty one falls back to gray; Color.parseColor throws IllegalArgumentException on a
     * string it cannot parse.
     */
    private void setTabTextColor(TextView tvValue, boolean isCurrentTab) {
        List<TabConfigModel> tabConfigs = TabConfigHelper.getTabConfigs();
        if (CollectionUtils.isEmpty(tabConfigs)) {
            tvValue.setTextColor(isCurrentTab ? ColorUtils.getColor(R.color.color_39BBFF) : ColorUtils.getColor(R.color.color_8E8E93));
            return;
        }
        TabConfigModel tabConfigModel = tabConfigs.get(0);
        if (tabConfigModel == null || TextUtils.isEmpty(tabConfigModel.getSelectColor())) {
            tvValue.setTextColor(isCurrentTab ? ColorUtils.getColor(R.color.color_39BBFF) : ColorUtils.getColor(R.color.color_8E8E93));
        } else {
            String targetColor = isCurrentTab ? tabConfigModel.getSelectColor() : tabConfigModel.getNormalColor();
            if (TextUtils.isEmpty(targetColor)) {
                tvValue.setTextColor(ColorUtils.getColor(R.color.color_8E8E93));
            } else {
                tvValue.setTextColor(Color.parseColor(targetColor));
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the index of the current tab, matching the fragments order, so that onAppCreate
        // can restore the same page; for example, friend saves 1.
        switch (currentTabView.getId()) {
            case R.id.rlBottomSession:
                outState.putInt("position", 0);
                break;
            case R.id.rlBottomFriend:
                outState.putInt("position", 1);
                break;
            case R.id.rlBottomSquare:
                outState.putInt("position", 2);
                break;
            case R.id.llBottomMine:
                outState.putInt("position", 3);
                break;
        }
        super.onSaveInstanceState(outState);
    }

    /**
     * Stops the previous tab's animation, rewinds it to frame 0 and sets its text to the normal
     * color, so only the newly chosen tab appears active.
     */
    private void resetTabState() {
        switch (currentTabView.getId()) {
            case R.id.rlBottomSession:
                lotSession.cancelAnimation();
                lotSession.setFrame(0);
                setTabTextColor(tvSession, false);
                break;
            case R.id.rlBottomFriend:
                lotFriend.cancelAnimation();
                lotFriend.setFrame(0);
                setTabTextColor(tvFriend, false);
                break;
            case R.id.rlBottomSquare:
                lotSquare.cancelAnimation();
                lotSquare.setFrame(0);
                setTabTextColor(tvSquare, false);
                break;
            case R.id.llBottomMine:
                lotMine.cancelAnimation();
                lotMine.setFrame(0);
                setTabTextColor(tvMine, false);
                break;
        }
    }

    @OnClick(R.id.ivMoodAdd)
    public void moodPublishClick() {
        MoodPublishActivity.start(this);
        AnalyticsAgent.onEvent("recordMotionTab");
        //点击发布动态图标时候 要隐藏tip
        squareFragment.hideDynamicTip();
    }

    /**
     * Paging is disabled so that only taps switch pages, and an offscreen limit of 4 with four
     * pages keeps every fragment alive. currentTabView is set to square before each tabClick
     * because tabClick returns on null, and square as the current tab always passes its gate. For
     * example, startPosition 1 gives square, then friend.
     */
    private void initFragments() {
        chatFragment = new ChatFragment();
        friendFragment = new FriendFragment();
        squareFragment = new SquareFragment();
        mineFragment = MineFragment.newSelfInstance();
        fragments.add(chatFragment);
        fragments.add(friendFragment);
        fragments.add(squareFragment);
        fragments.add(mineFragment);
        homeViewPager.setPagingEnabled(false);
        homeViewPager.setAdapter(new FragmentPagerAdapterImpl<>(getSupportFragmentManager(), fragments));
        homeViewPager.setOffscreenPageLimit(4);

        switch (startPosition) {
            case -1:
            case 2:
                currentTabView = rlBottomSquare;
                tabClick(rlBottomSquare);
                break;
            case 0:
                currentTabView = rlBottomSquare;
                tabClick(rlBottomSession);
                break;
            case 1:
                currentTabView = rlBottomSquare;
                tabClick(rlBottomFriend);
                break;
            case 3:
                currentTabView = rlBottomSquare;
                tabClick(llBottomMine);
                break;
        }
    }

    private void checkClipboard() {
        // The network listener is registered before the null check, so it is in place even when
        // the clipboard cannot be read.
        NetworkMonitor.getInstance().registerListener(networkStatusListener, true);
        if (clipboardManager == null) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first clip item's text is used; a clip holding no text (for example a URI) is
        // skipped.
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (null == text) {
                return;
            }

            String clipboardText = text.toString();
            if (TextUtils.isEmpty(clipboardText)) {
                return;
            }

            handleShareCode(clipboardText);
        }
    }

    private void startClipboardPolling() {
        // Each call starts its own polling subscription, and each tick runs onClipboardPoll. The
        // subscription joins the shared disposable container rather than being kept in a field.
        Disposable clipboardDisposable = Observable.interval(1, 0, TimeUnit.SECONDS).compose(RxSchedulers2.ioToMain()).subscribe(tick -> onClipboardPoll(tick));
        disposable.add(clipboardDisposable);
    }

    /**
     * Same read as checkClipboard without the listener registration. handleShareCode clears the
     * clipboard after a good parse, so the same text is not handled again on the next tick.
     */
    private void onClipboardPoll(Long tick) throws Exception {
        if (clipboardManager == null) {
            return;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        if (clipData != null && clipData.getItemCount() > 0) {
            ClipData.Item item = clipData.getItemAt(0);
            CharSequence text = item.getText();
            if (null == text) {
                return;
            }

            String clipboardText = text.toString();
            if (TextUtils.isEmpty(clipboardText)) {
                return;
            }
            handleShareCode(clipboardText);
        }
    }

    /**
     * Reached from checkClipboard and the clipboard poll. Text without the share marker phrase is
     * ignored.
     */
    private synchronized void handleShareCode(String codeContent) {
        //满足这个文字条件的时候才截取
        if (codeContent.contains("复制本条消息打开Youth加入")) {
            // The uuid and the group part are taken separately from the same text; the group part
            // is expected as "id#count".
            String uuid = ShareCodeParser.parseUuid(codeContent);   //从剪贴板分离uuid
            String content = ShareCodeParser.parseGroupInfo(codeContent);  //从剪贴板分离群id和群人数
            //切割出来的群消息在前面，人数在后面
            if (content.contains("#")) {
                // For example, "G12#45" splits into groupId "G12" and count 45. Extra segments are
                // ignored ("G12#45#x" still uses the first two), and a text with no '#' is
                // dropped.
                String[] split = content.split("#");
                if (split.length >= 2) {
                    String groupId = split[0];
                    String count = split[1];
                    if (!TextUtils.isEmpty(count)) {
                        int groupCount;
                        try {
                            // A count that is not a number returns before the clipboard is
                            // cleared, so the same text is seen again on later polls.
                            groupCount = Integer.parseInt(count);
                        } catch (NumberFormatException e) {
                            // 人数不是数字时忽略此剪贴板内容
                            return;
                        }
                        // The clipboard is cleared only after the request starts, which is what
                        // stops repeated handling of the same share text.
                        sessionViewModel.fetchShareInfo(groupId, groupCount, uuid);
                        ClipboardUtil.clearClipboard(context);
                    }
                }
            }
        }
    }

    private void showShareDialog(ShareInfoModel shareInfoModel) {
        // A result without a nickname is dropped; the dialog itself lives in a separate activity
        // started from here.
        if (shareInfoModel == null || TextUtils.isEmpty(shareInfoModel.getNickName())) {
            return;
        }
        GlobalEnterAppWithShareDialogActivity.launch(context, shareInfoModel);
    }

    /**
     * 请求读写权限
     */
    private void requestStoragePermission() {
        // Both branches lead to ensureLoggedIn: directly on refusal or error, or through either
        // callback of the update check.
        RxPermissions rxPermissions = new RxPermissions(this);
        if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            checkAppUpdate();
        } else {
            disposable.add(rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> onStoragePermissionResult(aBoolean), throwable -> onStoragePermissionError(throwable)));
        }
    }

    private void onStoragePermissionResult(Boolean aBoolean) throws Exception {
        if (aBoolean) {
            checkAppUpdate();
        } else {
            ensureLoggedIn();
        }
    }

    private void onStoragePermissionError(Throwable throwable) throws Exception {
        ensureLoggedIn();
    }

    private void checkAppUpdate() {
        // Both callbacks call ensureLoggedIn first, then save needNoticeUpdateApp: true when an
        // update exists, false when this build is the newest.
        AppUpdateManager.getInstance().checkUpdate(MainActivity.this, new AppUpdateManager.UpdateCallback() {
            @Override
            public void onUpdateAvailable() {
                ensureLoggedIn();
                //升级
                BaseLocalModel baseLocalModel = LocalConfig.getLocalModel();
                baseLocalModel.needNoticeUpdateApp = true;
                LocalConfig.saveLocalModel(baseLocalModel);
            }

            @Override
            public void isNewest(boolean latest) {
                ensureLoggedIn();
                //不升级
                BaseLocalModel baseLocalModel = LocalConfig.getLocalModel();
                baseLocalModel.needNoticeUpdateApp = false;
                LocalConfig.saveLocalModel(baseLocalModel);
            }
        });
    }

    /**
     * 用户登录后同步其它数据
     */
    private void syncUserData() {
        // The first call after a complete login fetches recommended users, and an empty result
        // starts polling. Any later call, or a call before login completes, reads the clipboard
        // once instead.
        if (UserSession.getInstance().isLoginComplete() && !initDataRequested) {
            initDataRequested = true;
            mainViewModel.fetchRecommendUsers();
        } else {
            checkClipboard();
        }
    }

    /**
     * Logged out: opens login and returns false. Logged in: returns whether profile info is
     * complete and starts fetchUserDetail. Its result reaches userDetailObserver only until that
     * observer removes itself after its first valid value.
     */
    private boolean ensureLoggedIn() {
        boolean result;
        if (!UserSession.isLogin()) {
            result = false;
            // 进入Login登录框
            LoginModuleActivity.start(context);
        } else {
            result = UserSession.getInstance().isInfoComplete();
            // 查询用户详细信息
            userViewModel.fetchUserDetail();
        }
        return result;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(TokenInvalidEvent event) {
        // Runs on the main thread and hands the server message to a global dialog activity rather
        // than handling it here.
        GlobalDialogActivity.launch(context, event.getMsg());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveAccountLock(AccountLockEvent event) {
        // Lazily built, then shown on every lock event; confirming logs the account out and opens
        // login.
        if (accountLockDialog == null) {
            accountLockDialog = DialogUtils.createConfirmDialog(context, event.getMsg(), "确定", (View.OnClickListener) view -> onAccountLockConfirmed(view));
        }
        accountLockDialog.show();
    }

    private void onAccountLockConfirmed(View v) {
        AccountHelper.logout();
        LoginModuleActivity.start(context);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onApplyReadEvent(FriendApplyCountEvent event) {
        // The null check covers events arriving when the bound view is not available. A positive
        // count replaces the friend red dot with the formatted number, and zero or less hides the
        // number.
        if (tvFriendUnreadCount != null) {
            if (event.count > 0) {
                tvFriendUnreadCount.setVisibility(View.VISIBLE);
                tvFriendUnreadCount.setText(StringUtils2.formatCount(event.count));
                ivFriendRoomMsgPoint.setVisibility(View.GONE);
            } else {
                tvFriendUnreadCount.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 接收事件 做广场动态的发布
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMoodPublish(MoodPublishEvent event) {
        // This subscriber also receives the event posted from the upload's onSuccess. Only a
        // DynamicCreateModel payload starts a publish and clears the draft, but every event with a
        // model and a live square page selects the square tab.
        if (squareFragment == null || event.getModel() == null) {
            return;
        }
        if (event.getModel() instanceof DynamicCreateModel) {
            DynamicCreateModel model = (DynamicCreateModel) event.getModel();
            publishMood(model);
            UserSession.clearDraft();
        }
        tabClick(rlBottomSquare);
    }

    public void publishMood(DynamicCreateModel model) {
        // An empty upload_action means nothing is uploaded, and the user sees a failure toast.
        if (TextUtils.isEmpty(model.upload_action)) {
            ToastUtils.show("发布失败");
            return;
        }
        // A known mood_uuid replaces the existing item (for example a retry after a failure); -1
        // adds a new item to the square list.
        int position = squareFragment.findPublishPosition(model.mood_uuid);
        if (position == -1) {
            squareFragment.addPublishItem(model);
        } else {
            squareFragment.replacePublishItem(position, model);
        }
        //发布动态正式调用点
        DynamicUploader.upload(model, MainActivity.this, model.upload_action, new DynamicUploadCallback() {

            @Override
            public void onProgress(String moodUUID, long currentProgress, long totalProgress) {
                squareFragment.updateUploadProgress(moodUUID, currentProgress, totalProgress);
            }

            @Override
            public void onSuccess(SquareDynamicModel dynamicModel) {
                LogUtils.log("onFileSuccess", "发布成功");
                UserSession.onDynamicPublished();
                // Status 1 marks the item as uploaded before the square page is told; onFailure
                // uses 2 for the failed state.
                dynamicModel.upload_status = 1;
                squareFragment.onMoodPublished(dynamicModel.mood_uuid);
                squareFragment.onMoodUploaded(dynamicModel, 1);
                // The uploaded mood goes out again, for the pages that count or list it.
                MoodPublishEvent uploaded = new MoodPublishEvent();
                uploaded.setModel(dynamicModel);
                uploaded.setHasUpload(true);
                EventBus.getDefault().post(uploaded);
                AnalyticsAgent.onEvent("recordMotion");
                // A second analytics event is sent only when the published mood carries a
                // non-empty clockList.
                if (!CollectionUtils.isEmpty(dynamicModel.clockList)) {
                    AnalyticsAgent.onEvent("recordCardMotion");
                }
            }

            @Override
            public void onFailure(DynamicCreateModel dynamicCreate) {
                LogUtils.log("onFileSuccess", "发布失败");
                model.upload_status = 2;
                squareFragment.onMoodPublishFailed(dynamicCreate);
                squareFragment.onMoodUploadFailed(dynamicCreate, 2);

            }
        });
    }


    /*# 网易Im 登陆配置 #*/
    private void loginIm() {
        // When the IM client is already logged in, this skips straight to the success handling;
        // that is the path taken on network reconnects.
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            onImLoginSuccess();
            return;
        }
        String account = UserSession.getInstance().getImAccount();
        String token = UserSession.getInstance().getImToken();
        // Token is checked first for the toast text, so missing both shows the token message.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            ToastUtils.show(TextUtils.isEmpty(token) ? "im token 为空" : "账号为空");
            return;
        }
        // Failures and exceptions are only logged; the next reconnect through onNetworkChanged
        // calls loginIm again.
        NimUIKit.login(new LoginInfo(account, token), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo loginInfo) {
                LogUtils.debugWithTag(TAG, "login success");
                onImLoginSuccess();
            }

            @Override
            public void onFailed(int code) {
                LogUtils.error("Im 登录失败" + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtils.error("Im 登录异常 " + exception.getMessage());
            }
        });
    }

    /**
     * Can run several times per instance: it applies the notification config and registers the
     * custom-notification observer on each run, while refreshUserData is guarded by loginSyncDone.
     */
    private void onImLoginSuccess() {
        NimHelper.setAccount(UserSession.getInstance().getImAccount());
        NimUIKitImpl.loginSuccess(UserSession.getInstance().getImAccount());
        // 初始化消息提醒
        updateNotificationConfig();
        // 注册自定义通知
        observeCustomNotifications(true);
        if (UserSession.getInstance().isLoginComplete() && !loginSyncDone) {
            loginSyncDone = true;
            userViewModel.refreshUserData();
        }
    }

    private void updateNotificationConfig() {
        // 更新配置项
        NIMClient.toggleNotification(NotificationPrefs.isNotificationEnabled());
        StatusBarNotificationConfig config = NotificationPrefs.getStatusBarConfig();
        // With no saved config, the helper's default is saved so that later runs read it from
        // preferences.
        if (config == null) {
            config = NimHelper.getStatusBarNotificationConfig();
            NotificationPrefs.saveStatusBarConfig(config);
        }
        // 更新配置项
        NIMClient.updateStatusBarNotificationConfig(config);
    }

    /**
     * 注册/注销自定义通知监听
     */
    private void observeCustomNotifications(boolean register) {
        // true registers and false unregisters; onImLoginSuccess and onDestroy call it.
        registerCustomNotification(register);
    }

    private void registerCustomNotification(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(message -> handleCustomNotification(message), register);
    }

    /*# 自定义通知 || 系统消息 #*/
    private void handleCustomNotification(CustomNotification message) {
        // System attachments set the square page's unread count, account-forbidden attachments
        // open a global dialog with their content, and any other attachment type, or unparseable
        // content, is ignored.
        if (message != null) {
            //相应的自定义处理
            MsgAttachment msgAttachment = CustomAttachParser.getInstance().parse(message.getContent());
            if (msgAttachment != null) {
                if (msgAttachment instanceof SystemCustomAttachment) { //系统消息
                    SystemCustomAttachment systemCustomAttachment = (SystemCustomAttachment) msgAttachment;
                    if (squareFragment != null) {
                        squareFragment.setUnreadCount(systemCustomAttachment.getCount());
                    }
                } else if (msgAttachment instanceof AccountForbiddenAttachment) { //账户封禁
                    AccountForbiddenAttachment accountForbiddenAttachment = (AccountForbiddenAttachment) msgAttachment;
                    GlobalDialogActivity.launch(context, accountForbiddenAttachment.getContent());
                }
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Listeners and observers are removed and location is stopped before super.onDestroy,
        // while the activity's fields are still set.
        NetworkMonitor.getInstance().registerListener(networkStatusListener, false);
        //取消注册监听消息
        observeCustomNotifications(false);
        //取消网络变化监听
        registerNetworkObserver(false);
        DropManager.getInstance().destroy();
        stopLocation();
        super.onDestroy();
    }

    private void requestLocationPermission() {
        // With permission already granted, location starts at once; otherwise it starts only if
        // the request result is true.
        if (PermissionUtils.hasLocationPermission(this)) {
            startLocation();
            return;
        } else {
            RxPermissions rxPermissions = new RxPermissions(this);
            disposable.add(rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(aBoolean -> onLocationPermissionResult(aBoolean)));
        }
    }

    private void onLocationPermissionResult(Boolean aBoolean) throws Exception {
        // A refusal ends here without further prompting or a fallback.
        if (!aBoolean) {
            return;
        }
        startLocation();
    }

    // 声明AMapLocationClient类对象
    private AMapLocationClient locationClient = null;
    // 定位参数
    private AMapLocationClientOption locationOption = null;

    private void startLocation() {
        // 位置上传结果
        userViewModel.getLocationUploadResult().observe(this, known -> ignoreBaseNullStatic(known));

        // 初始化定位
        try {
            // A client that cannot be created is logged, and location is skipped for this session.
            locationClient = new AMapLocationClient(context);
        } catch (Exception e) {
            // 定位服务不可用时不定位
            LogUtils.error("定位初始化失败 " + e.getMessage());
            return;
        }
        // 初始化AMapLocationClientOption对象
        locationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置是否GPS优先
        locationOption.setGpsFirst(false);
        // 设置网络请求超时时间
        locationOption.setHttpTimeOut(30000);
        // 设置定位间隔
        locationOption.setInterval(2000);
        // 设置是否返回地址信息
        locationOption.setNeedAddress(true);
        // 设置是否单次定位
        locationOption.setOnceLocation(true);
        // 设置是否等待设备wifi刷新
        locationOption.setOnceLocationLatest(false);
        // setLocationProtocol is static, so the HTTP choice applies to the location library as a
        // whole rather than to this option object.
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);
        // 设置是否使用传感器
        locationOption.setSensorEnable(false);
        // 设置是否开启wifi扫描
        locationOption.setWifiScan(true);
        // 设置是否开启缓存
        locationOption.setLocationCacheEnable(true);
        // 给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationOption);
        // 设置定位监听
        locationClient.setLocationListener(location -> onLocationResult(location));
        // 打开定位
        locationClient.startLocation();
    }

    private void onLocationResult(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            // An error code of 0 means the fix succeeded; latitude, longitude and city are then
            // uploaded. Any other code is dropped silently.
            if (aMapLocation.getErrorCode() == 0) {
                //定位成功 上传位置
                if (userViewModel != null) {
                    userViewModel.uploadLocation(aMapLocation.getLatitude(), aMapLocation.getLongitude(), aMapLocation.getCity());
                }
            }
        }
    }

    private void stopLocation() {
        // Nulls both fields so that a second call, or a call when location never started, does
        // nothing.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Empty handlers: the location upload and refresh results are observed but not acted on.
     */
    private static void ignoreBaseNullStatic(BaseNullModel baseNullModel) {
    }

    private void ignoreBaseNull(BaseNullModel baseNullModel) {
    }

    /**
     * 监听用户详细信息查询回调
     */
    Observer<UserDetailInfoModel> userDetailObserver = new Observer<UserDetailInfoModel>() {
        @Override
        public void onChanged(UserDetailInfoModel userDetailInfoModel) {
            // A null model or one without base info is ignored, and the observer stays attached
            // until a usable value arrives.
            if (userDetailInfoModel == null || userDetailInfoModel.getUserBaseInfo() == null) {
                return;
            }
            // Removed before acting, so only the first usable detail runs the sync, location and
            // alias steps for this activity.
            userViewModel.getUserDetail().removeObserver(userDetailObserver);
            LoginStepHelper.getInstance().setUserDetail(userDetailInfoModel);
            if (LoginStepHelper.getInstance().isAllStepsDone()) {
                //同时刷新其它用户数据
                syncUserData();
                requestLocationPermission();

                UserInfoModel userInfoModel = userDetailInfoModel.getUserBaseInfo();

                BaseLocalModel baseLocalModel = LocalConfig.getLocalModel();
                // A flag value of 0 means on: fixedOsitionOpen 0 saves locationOpen true, and any
                // other value saves false; shakeOpen maps the same way.
                baseLocalModel.locationOpen = (userInfoModel.fixedOsitionOpen == 0);
                baseLocalModel.shakeOpen = (userInfoModel.shakeOpen == 0);
                LocalConfig.saveLocalModel(baseLocalModel);

                // Posts a UserEvent with code 6 after the local flags are saved.
                EventBus.getDefault().post(new UserEvent(6));

                //推送别名绑定
                GeTuiManager.bindAlias(context, userDetailInfoModel.getUserBaseInfo().getUserId());
            } else {
                // Unfinished login steps send the user to new-user setup instead of syncing.
                LoginModuleActivity.startNewUserSetup(context);
            }
        }
    };


    private void bindViewModels() {
        // Unread counts from the square page and the chat sessions feed updateSquareBadge and
        // updateSessionBadge.
        squareFragment.setOnUnreadChangeListener((countNum, isSquareVisible) -> updateSquareBadge(countNum, isSquareVisible));
        chatFragment.setSessionListener(unreadCount -> updateSessionBadge(unreadCount));

        chatFragment.setChatStateListener(new ChatFragment.ChatStateListener() {
            @Override
            public void onSessionVisible(boolean visible) {
                // The friend dot does not change while the friend tab is current or while a
                // numeric friend count is showing, because that count takes priority over the dot.
                if (currentTabView == rlBottomFriend) {
                    return;
                }
                if (tvFriendUnreadCount.getVisibility() == View.VISIBLE) {
                    return;
                }
                ivFriendRoomMsgPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onRoomRedPointChanged(boolean visible) {
                // A visible session count takes priority over the room dot in the same way.
                if (tvSessionUnreadCount.getVisibility() == View.VISIBLE) {
                    return;
                }
                ivRoomMsgPoint.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    /**
     * Last non-negative counts from each source, kept so that the launcher badge always shows
     * their sum; for example, square 3 and session 5 gives 8.
     */
    int squareUnreadCount = 0;
    int sessionUnreadCount = 0;

    private void updateSquareBadge(int countNum, boolean isSquareVisible) {
        if (tvSquareUnreadCount != null) {
            if (countNum > 0 && isSquareVisible) {
                // Counts over 99 show "99+", so 150 displays as "99+". The tab badge also needs
                // isSquareVisible, but the cached count updates either way.
                tvSquareUnreadCount.setText(countNum > 99 ? "99+" : String.valueOf(countNum));
                tvSquareUnreadCount.setVisibility(View.VISIBLE);
            } else {
                tvSquareUnreadCount.setVisibility(View.GONE);
            }
        }
        // A negative count changes neither the cache nor the launcher badge.
        if (countNum >= 0) {
            squareUnreadCount = countNum;
            UnreadBadgeHelper.setBadgeCount(squareUnreadCount + sessionUnreadCount, getApplicationContext());
        }
    }

    private void updateSessionBadge(int unreadCount) {
        if (tvSessionUnreadCount != null) {
            if (unreadCount > 0) {
                // Showing a numeric count hides the room dot, matching the rule in
                // onRoomRedPointChanged.
                tvSessionUnreadCount.setText(unreadCount > 99 ? "99+" : String.valueOf(unreadCount));
                tvSessionUnreadCount.setVisibility(View.VISIBLE);
                ivRoomMsgPoint.setVisibility(View.GONE);
            } else {
                tvSessionUnreadCount.setVisibility(View.GONE);
            }
        }
        if (unreadCount >= 0) {
            sessionUnreadCount = unreadCount;
            UnreadBadgeHelper.setBadgeCount(squareUnreadCount + sessionUnreadCount, getApplicationContext());
        }
    }

    NetworkMonitor.NetworkStatusListener networkStatusListener = new NetworkMonitor.NetworkStatusListener() {
        @Override
        public void onStatusChange(boolean isConnected) {
            // The passed flag is not used; connectivity is read again from NetworkMonitor, and a
            // connected state starts another clipboard poll.
            if (NetworkMonitor.getInstance().isConnected()) {
                startClipboardPolling();
            }
        }
    };

    private void registerNetworkObserver(boolean register) {
        // Hooks the IM kit's network observable, separate from NetworkMonitor; initView registers
        // it and onDestroy unregisters it.
        NimUIKit.getNetWorkChangeObservable().registerObserver(networkChangeObserver, register);
    }

    NetWorkChangeObserver networkChangeObserver = connected -> onNetworkChanged(connected);

    private void onNetworkChanged(boolean connected) {
        // Only reconnects act: they retry loginIm, which handles an already-logged-in client.
        if (connected) {
            loginIm();
        }
    }

}
