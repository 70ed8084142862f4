/*
 * Shows a user's profile page, either the viewer's own or another user's, and wires its header,
 * friend actions, rooms grid and a tabbed pager to several view models. One of the factory methods
 * fixes userId, groupId, fromType and the shake and activity flags; parseArguments reads them back
 * and decides isSelf. initView then subscribes to live data and requests the user detail, and each
 * detail result flows through bindUserDetail into the header, the add-friend button, the rooms
 * grid and setupTabs. userDetail is the shared state: most handlers read it and return early
 * through isUserInfoMissing while it is absent, and server results patch its status fields before
 * redrawing the button. EventBus events and the contact observer adjust counts and names or
 * trigger a fresh detail load.
 */
package com.bralerix.youth.ui.fragment.mine;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.PersonTagServiceModel;
import com.bx.core.model.UserInfoModel;
import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.base.FragmentPagerAdapterImpl;
import com.bx.uiframework.indicator.ScaleColorTitleView;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.ActionSheet;
import com.bx.uiframework.widget.AutoGridView;
import com.coorchice.library.SuperTextView;
import com.google.android.material.appbar.AppBarLayout;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.event.DynamicDeleteEvent;
import com.bralerix.youth.event.MoodPublishEvent;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.event.room.RechargeNoteEvent;
import com.bralerix.youth.helper.ImagePickHelper;
import com.bralerix.youth.model.BaseLocalModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bralerix.youth.model.expand.ExpandInfoModel;
import com.bralerix.youth.model.friend.FriendInfoModel;
import com.bralerix.youth.model.login.UserDetailInfoModel;
import com.bralerix.youth.model.person_center.PersonRoomModel;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bralerix.youth.nim.helper.NimUserUtils;
import com.bralerix.youth.nim.ui.activity.P2PMessageActivity;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.room.activity.NoteRechargeActivity;
import com.bralerix.youth.room.activity.RoomListActivity;
import com.bralerix.youth.ui.activity.SettingActivity;
import com.bralerix.youth.ui.activity.chat_setting.ChatSettingActivity;
import com.bralerix.youth.ui.activity.chat_setting.chat_setting.ChatSettingReportFragment;
import com.bralerix.youth.ui.activity.friend.FindTeamActivity;
import com.bralerix.youth.ui.activity.friend.MyTeamActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.ui.activity.resident_room.ResidentRoomActivity;
import com.bralerix.youth.ui.dialogfragment.AddFriendQuestionDialog;
import com.bralerix.youth.ui.dialogfragment.MineFriendDialogFragment;
import com.bralerix.youth.ui.dialogfragment.ShareDialogFragment;
import com.bralerix.youth.ui.fragment.mine.adapter.RoomGridAdapter;
import com.bralerix.youth.ui.fragment.mine.dialog.MineHiDialogFragment;
import com.bralerix.youth.ui.fragment.personal_center.bind.BindActivity;
import com.bralerix.youth.upload.AudioUploader;
import com.bralerix.youth.utils.AudioPlayer;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.view.UserLevelGroupView;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.data.viewmodel.room.ResidentRoomViewModel;
import com.bralerix.youth.weight.AudioView;
import com.bralerix.youth.weight.TabTitleView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import norrator.hello.library.event.ChangeFriendRelationEvent;
import norrator.hello.library.event.ChangeFriendStarEvent;
import norrator.hello.library.viewmodel.LViewModelProviders;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment is its own app bar offset listener, registered by bindAppBarListener, so
 * onOffsetChanged can fade the toolbar and tint the nav icons as the header collapses.
 */
public class MineFragment extends BaseFragment implements AppBarLayout.OnOffsetChangedListener {
    /**
     * Collapsing header container; onClickJumpTop re-expands it and onOffsetChanged divides by its
     * total scroll range.
     */
    @BindView(R.id.appBarParent)
    AppBarLayout appBarParent;

    /****  Nav ******/
    @BindView(R.id.rlBack)
    RelativeLayout rlBack;
    /**
     * Back arrow; its final visibility is set by the fromActivity block in initView, and it is
     * tinted during collapse only on other users' pages.
     */
    @BindView(R.id.ivBack)
    ImageView ivBack;
    /**
     * Toolbar title; on other users' pages it holds the remark or nickname and fades in through
     * its alpha as the header collapses.
     */
    @BindView(R.id.tvNavigation)
    TextView tvNavigation;
    @BindView(R.id.ivSetting)
    ImageView ivSetting;
    /**
     * Share text; its label is the detail's invite description and its color runs from white to
     * black as the header collapses.
     */
    @BindView(R.id.tvShare)
    TextView tvShare;

    /**** head ******/
    @BindView(R.id.ivCover)
    ImageView ivCover;
    @BindView(R.id.ivHeader)
    ImageView ivHeader;
    @BindView(R.id.tvName)
    TextView tvName;
    @BindView(R.id.tvTag)
    TextView tvTag;
    @BindView(R.id.tvMood)
    TextView tvMood;
    @BindView(R.id.tvStatus)
    TextView tvStatus;
    /**
     * Shown when a detail load yields no usable base info; tapping it requests the detail again.
     */
    @BindView(R.id.tvRetry)
    TextView tvRetry;
    /**
     * Voice introduction view, used only for other users whose expand info carries a voice file.
     */
    @BindView(R.id.audioExpand)
    AudioView audioExpand;
    @BindView(R.id.ivMore)
    ImageView ivMore;
    @BindView(R.id.ulgView)
    UserLevelGroupView ulgView;
    /**
     * Note balance, visible only on the own page; tapping it opens the recharge screen once the
     * detail has loaded.
     */
    @BindView(R.id.tvNotes)
    SuperTextView tvNotes;
    @BindView(R.id.agvRoom)
    AutoGridView agvRoom;
    /**
     * Container of the rooms grid, hidden whenever the detail's room list is empty.
     */
    @BindView(R.id.clRoomParent)
    ConstraintLayout clRoomParent;
    /**
     * Tab strip driven by navigatorAdapter and bound to vpMine in setupTabs.
     */
    @BindView(R.id.magicIndicator)
    MagicIndicator tabLayout;
    /**
     * Pager whose pages are tabFragments, index-aligned with tabTitles.
     */
    @BindView(R.id.vpMine)
    ViewPager vpMine;

    /**
     * Label of the add-friend button; updateAddFriendButton and the request callbacks rewrite it.
     */
    @BindView(R.id.tvAddFriend)
    TextView tvAddFriend;
    /**
     * Add-friend button; its click listener changes with the friend and block state, and it is
     * hidden on the own page.
     */
    @BindView(R.id.llAddFriend)
    LinearLayout llAddFriend;
    /**
     * Red dot shown on the own page until every local profile-completion flag checked in onVisible
     * is set.
     */
    @BindView(R.id.tvRedPoint)
    TextView tvRedPoint;
    /**
     * Jump-to-top button; public setters let child pages toggle it, and the page listener hides it
     * on page 0.
     */
    @BindView(R.id.ivJumpTop)
    ImageView ivJumpTop;
    /**
     * Note bar; setNoteVisible never shows it when the page was opened from an activity.
     */
    @BindView(R.id.llNoteParent)
    LinearLayout llNoteParent;

    /***   data   ***/
    UserDetailInfoModel userDetail;//用户信息
    /****  model  ******/
    UserInfoViewModel userPresenter;
    /**
     * Created lazily in bindExpandInfo and reused across reloads, with only its voice file
     * swapped.
     */
    private VoiceClickListener voiceListener;
    /**
     * The Male.
     */
    public static final int MALE = 1;
    /**
     * Bundle key shared by all three factory methods and read back in parseArguments.
     */
    private static final String KEY_USER_ID = "userId";
    /**
     * Bundle key for the shake flag, set only by newInstanceForUser.
     */
    private static final String KEY_SHOW_SHAKE = "isShake";
    /**
     * Bundle key for the activity flag; read into fromActivity.
     */
    private static final String KEY_SHOW_ACT = "isActivity";
    /**
     * Tab titles read live by navigatorAdapter; every change to this list must be followed by
     * notifyDataSetChanged on that adapter.
     */
    List<String> tabTitles = new ArrayList<>();
    /**
     * Pages of vpMine, kept at the same indices as tabTitles: 0 info, 1 mood, and an optional 2
     * for the clock list.
     */
    List<BaseFragment> tabFragments = new ArrayList<>();
    /**
     * Handles the resident toggle from the rooms grid; its result lands in onRoomsRefreshed.
     */
    private ResidentRoomViewModel roomViewModel;
    /**
     * Sets and removes the friend relation; its results are re-posted as sticky events.
     */
    private DynamicNewViewModel relationViewModel;
    /**
     * Created only on the first setupTabs call, so code that swaps fragments needs that call to
     * have run.
     */
    FragmentPagerAdapterImpl<BaseFragment> pagerAdapter;
    /**
     * Profile owner's id; the UserEvent handler can replace it with the session's id before
     * reloading.
     */
    private String userId;
    /**
     * Decided once in parseArguments and not recomputed when userId later changes.
     */
    private boolean isSelf;
    /**
     * Passed to the add-friend calls; the group factories set it, and newInstanceForUser leaves it
     * at the Bundle default of 0.
     */
    private int fromType;
    /**
     * When non-empty, showAddFriendFlow calls addFriend directly instead of opening the question
     * dialog.
     */
    private String groupId;
    /**
     * Selects the greeting dialog and the gender-specific icon for the add-friend button.
     */
    private boolean isShake;
    /**
     * Set by the activity entry; it hides the share text, shows the back arrow, makes the back
     * area finish and keeps the note bar hidden.
     */
    private boolean fromActivity;
    /**
     * Gender of the profile owner from the latest detail, handed to the mood and clock tabs.
     */
    private int gender;
    /**
     * Set when the viewer confirms unblocking in order to add the friend; onUnblockResult consumes
     * it and continues into the add flow.
     */
    private boolean addAfterUnblock = false;
    /**
     * The Friend presenter.
     */
    AddFriendViewModel friendPresenter;
    /**
     * The Room adapter.
     */
    RoomGridAdapter roomAdapter;
    /**
     * Keeps the jump-top button and note bar in step with the selected tab.
     */
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Before the views are bound or after they are released there is nothing to update.
            if (ivJumpTop == null) return;
            // The first page hides the jump-top button; on other pages its state is left as the
            // page's own scrolling set it.
            if (position == 0) {
                ivJumpTop.setVisibility(View.GONE);
            }
            BaseFragment fragment = tabFragments.get(position);
            // The info tab hides the note bar and the mood tab shows it only while its list is not
            // in the empty state; the clock tab leaves it as it was.
            if (fragment instanceof MineInfoFragment) {
                setNoteVisible(false);
            } else if (fragment instanceof MineMoodFragment) {
                if (((MineMoodFragment) fragment).emptyShown) {
                    setNoteVisible(false);
                } else {
                    setNoteVisible(true);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Builds the own page from the session's user id, with an empty group id and fromType -1.
     */
    public static MineFragment newSelfInstance() {
        return newInstanceForGroup(UserSession.getInstance().getUserId(), "", -1);
    }

    /**
     * Builds another user's page reached by shake or from an activity; no group id is stored, so
     * showAddFriendFlow never takes its group branch here.
     */
    public static MineFragment newInstanceForUser(String userId, boolean isShake, boolean isAct) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putBoolean(KEY_SHOW_SHAKE, isShake);
        bundle.putBoolean(KEY_SHOW_ACT, isAct);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Builds a page reached from a group, so that adding a friend sends groupId and fromType
     * straight to addFriend.
     */
    public static MineFragment newInstanceForGroup(String userId, String groupId, int fromType) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString("groupId", groupId);
        bundle.putInt("fromType", fromType);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as newInstanceForGroup, but also sets the activity flag that switches the header to the
     * activity layout.
     */
    public static MineFragment newInstanceForGroupActivity(String userId, String groupId, int fromType, boolean fromActivity) {
        MineFragment fragment = new MineFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_USER_ID, userId);
        bundle.putString("groupId", groupId);
        bundle.putInt("fromType", fromType);
        bundle.putBoolean(KEY_SHOW_ACT, fromActivity);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle args) {
        // Missing keys read as Bundle defaults: 0 for fromType, false for the flags and null for
        // the strings.
        userId = args.getString(KEY_USER_ID);
        fromType = args.getInt("fromType");
        groupId = args.getString("groupId");
        isShake = args.getBoolean(KEY_SHOW_SHAKE);
        // isSelf depends only on this argument id and drives almost every branch in the fragment.
        isSelf = UserSession.isSelf(userId);
        fromActivity = args.getBoolean(KEY_SHOW_ACT, false);
    }

    @OnClick(R.id.ivJumpTop)
    public void onClickJumpTop() {
        // Expands the header first, so the mood list scrolls back under a fully open app bar.
        appBarParent.setExpanded(true);
        if (CollectionUtils.isEmpty(tabFragments)) return;
        // The mood tab sits at index 1, so at least two tabs are needed before it can be looked
        // up.
        if (tabFragments.size() < 2) return;
        BaseFragment baseFragment = tabFragments.get(1);
        if (baseFragment instanceof MineMoodFragment) {
            ((MineMoodFragment) baseFragment).scrollToTop();
        }
    }

    @Override
    protected void initView() {
        // configureHeader runs first because it reads isSelf and sets the listeners that the later
        // visibility block partly overrides.
        configureHeader();
        bindAppBarListener();
        roomViewModel = LViewModelProviders.of(this, ResidentRoomViewModel.class);
        // Each observer below is registered before loadUserDetail, so the first detail result is
        // delivered to bindUserDetail.
        roomViewModel.getResidentData().observe(this, dataResponse -> onRoomsRefreshed(dataResponse));
        friendPresenter = LViewModelProviders.of(this, AddFriendViewModel.class);
        friendPresenter.getDeleteFriendData().observe(this, dataResponse -> onDeleteFriendResult(dataResponse));
        friendPresenter.getReportResult().observe(this, dataResponse -> onSimpleResult(dataResponse));
        friendPresenter.getAddFriendResult().observe(this, dataResponse -> resetAddFriendButton(dataResponse));
        userPresenter = LViewModelProviders.of(this, UserInfoViewModel.class);
        userPresenter.getUserDetailData().observe(this, dataResponse -> bindUserDetail(dataResponse));
        userPresenter.getBlackLiveData().observe(this, dataResponse -> onBlacklistResult(dataResponse));
        userPresenter.getUnblackLiveData().observe(this, dataResponse -> onUnblockResult(dataResponse));
        // Starts the detail load; everything on screen that depends on the user waits for this
        // result.
        userPresenter.loadUserDetail(userId);
        relationViewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        friendPresenter.getStarChangeData().observe(this, dataResponse -> postFriendStarEvent(dataResponse));
        relationViewModel.getRelationAddData().observe(this, dataResponse -> postRelationAdded(dataResponse));
        relationViewModel.getRelationRemoveData().observe(this, dataResponse -> postRelationRemoved(dataResponse));
        // Registered here and unregistered in onDestroy with the same observer instance.
        registerContactObserver(true);
        // Runs after configureHeader, so for both own and other pages the back arrow and share
        // text end up decided by fromActivity alone.
        if (fromActivity) { //活动进入样式
            ivBack.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
        } else {
            ivBack.setVisibility(View.GONE);
            tvShare.setVisibility(View.VISIBLE);
        }
    }

    private static void postFriendStarEvent(String friendId) {
        // A null star result means nothing changed, so no event is posted.
        if (friendId == null) {
            return;
        }
        ToastUtils.show("");
        ChangeFriendStarEvent event = new ChangeFriendStarEvent(friendId);
        // A sticky post keeps the latest star change for subscribers that register after it is
        // sent.
        EventBus.getDefault().postSticky(event);
    }

    private static void postRelationAdded(ChangeFriendRelationEvent event) {
        // Null means the relation request produced no event, so nothing is shown or posted.
        if (event == null) {
            return;
        }
        ToastUtils.show("标记关系成功");
        EventBus.getDefault().postSticky(event);
    }

    private static void postRelationRemoved(ChangeFriendRelationEvent event) {
        // Same handling as postRelationAdded, but for a removed relation.
        if (event == null) {
            return;
        }
        ToastUtils.show("移除关系成功");
        EventBus.getDefault().postSticky(event);
    }

    /**
     * Public hook for the clock list: an empty list drops the third tab and a non-empty one
     * relabels it or appends it. The list is also stored on userDetail so later reloads through
     * refreshExistingTabs start from it. Needs setupTabs to have built both adapters first.
     */
    public void updateClockList(List<ClockDaysModel> list) {
        if (userDetail != null) userDetail.clockList = list;
        if (CollectionUtils.isEmpty(list)) {
            // Switching to page 1 first keeps the current item on a page that survives removing
            // index 2.
            vpMine.setCurrentItem(1);
            // Only a third tab can be removed; with two tabs the list is left unchanged.
            if (tabTitles.size() > 2) {
                tabTitles.remove(2);
                tabFragments.remove(2);
                navigatorAdapter.notifyDataSetChanged();
                // The pager adapter gets the changed list after the titles change, so both views
                // agree on the tab count.
                pagerAdapter.setFragments(tabFragments);
            }
        } else {
            if (tabTitles.size() > 2) {
                tabTitles.set(2, String.format(Locale.CHINA, "", list.size()));
                navigatorAdapter.notifyDataSetChanged();
            } else {
                tabTitles.add(String.format(Locale.CHINA, "", list.size()));
                // A new clock tab starts from userId, isSelf and gender, the same inputs
                // buildTabFragments uses.
                tabFragments.add(MineDoingChildFragment.newInstance(userId, isSelf, gender));
                navigatorAdapter.notifyDataSetChanged();
                pagerAdapter.setFragments(tabFragments);
            }
        }
    }

    private void refreshExistingTabs() {
        // Reload path: pushes the new detail into the pages that already exist instead of
        // rebuilding them, which would drop their state.
        BaseFragment fragment1 = tabFragments.get(0);
        if (fragment1 instanceof MineInfoFragment) {
            ((MineInfoFragment) fragment1).bindUserInfo();
        }
        // Indices 0 and 1 are filled by buildTabFragments on the first build, so both lookups are
        // in range.
        BaseFragment fragment2 = tabFragments.get(1);
        if (fragment2 instanceof MineMoodFragment) {
            ((MineMoodFragment) fragment2).setGender(gender);
        }
        if (tabFragments.size() > 2) {
            BaseFragment fragment3 = tabFragments.get(2);
            if (fragment3 instanceof MineDoingChildFragment) {
                // The third tab is kept and relabeled while the reloaded clock list is non-empty,
                // and removed from both lists once it is empty.
                if (!CollectionUtils.isEmpty(userDetail.clockList)) {
                    tabTitles.set(2, String.format(Locale.CHINA, "", userDetail.clockList.size()));
                    navigatorAdapter.notifyDataSetChanged();
                    ((MineDoingChildFragment) fragment3).updateLabelList(userDetail.clockList);
                } else {
                    tabTitles.remove(2);
                    tabFragments.remove(2);
                    navigatorAdapter.notifyDataSetChanged();
                    pagerAdapter.setFragments(tabFragments);
                }
            }
        } else {
            // A third tab is appended when a reload brings a clock list that the first build did
            // not have.
            if (!CollectionUtils.isEmpty(userDetail.clockList)) {
                tabTitles.add(String.format(Locale.CHINA, "", userDetail.clockList.size()));
                LogUtils.log("initView mineDoingChildFragment");
                tabFragments.add(MineDoingChildFragment.newInstance(userId, isSelf, gender));
                navigatorAdapter.notifyDataSetChanged();
                pagerAdapter.setFragments(tabFragments);
            }
        }
    }

    private void buildTabTitles() {
        // Builds two fixed titles plus a count title only when clockList is non-empty, matching
        // buildTabFragments index by index.
        tabTitles.clear();
        if (isSelf)
            tabTitles.add("");
        else
            tabTitles.add("");
        tabTitles.add("");
        if (!CollectionUtils.isEmpty(userDetail.clockList)) {
            tabTitles.add(String.format(Locale.CHINA, "", userDetail.clockList.size()));
        }
    }

    private void buildTabFragments() {
        // Creates the info and mood pages and, only for a non-empty clock list, the third page, so
        // the list lines up with buildTabTitles.
        tabFragments.clear();
        tabFragments.add(MineInfoFragment.newInstance(isSelf));
        tabFragments.add(MineMoodFragment.newInstance(isSelf, userId, gender));
        if (!CollectionUtils.isEmpty(userDetail.clockList)) {
            tabFragments.add(MineDoingChildFragment.newInstance(userId, isSelf, gender));
        }
    }

    private void setupTabs() {
        // The first detail builds the tabs and later details refresh them; an empty tabFragments
        // list marks the first build.
        if (!CollectionUtils.isEmpty(tabFragments)) {
            refreshExistingTabs();
        } else {
            // Titles are built before the navigator is attached, because navigatorAdapter reads
            // tabTitles for its count.
            buildTabTitles();
            buildTabFragments();
            //tab联动
            CommonNavigator commonNavigator = new CommonNavigator(context);
            commonNavigator.setAdapter(navigatorAdapter);
            tabLayout.setNavigator(commonNavigator);
            pagerAdapter = new FragmentPagerAdapterImpl<>(getChildFragmentManager(), tabFragments);
            vpMine.setAdapter(pagerAdapter);
            // The limit equals the tab count, so every page built here stays alive when others are
            // selected.
            vpMine.setOffscreenPageLimit(tabTitles.size());
            vpMine.addOnPageChangeListener(pageChangeListener);
            // Ties the indicator to the pager so title highlighting follows swipes as well as
            // taps.
            ViewPagerHelper.bind(tabLayout, vpMine);
            // The page opens on index 1, the mood tab.
            vpMine.setCurrentItem(1);
        }
    }

    private void onSimpleResult(BaseNullModel dataResponse) {
        ToastUtils.show("");
    }

    private void bindAppBarListener() {
        // Registers this fragment through its own OnOffsetChangedListener implementation.
        appBarParent.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) this);
    }

    private void configureHeader() {
        // The analytics page name chosen here is ended in onDestroy, which branches on the same
        // isSelf.
        if (isSelf) {
            AnalyticsAgent.onPageStart("personal_center");
            ivMore.setVisibility(View.GONE);
            ivSetting.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.VISIBLE);
            tvNavigation.setText("");
            // initView later sets the back arrow again from fromActivity, so this value does not
            // last.
            ivBack.setVisibility(View.INVISIBLE);
            // On the own page the back area shares or finishes depending on fromActivity, while
            // the header, tag and cover open editors or the picker.
            rlBack.setOnClickListener(view -> onBackOrShareClick(view));
            ivHeader.setOnClickListener(view -> onHeaderClick(view));
            tvTag.setOnClickListener(view -> onTagClick(view));
            ivCover.setOnClickListener(view -> onCoverClick(view));
        } else {
            AnalyticsAgent.onPageStart("others_personal_center");
            ivBack.setVisibility(View.VISIBLE);
            tvShare.setVisibility(View.GONE);
            ivMore.setVisibility(View.VISIBLE);
            ivSetting.setVisibility(View.GONE);
            // On others' pages the back area only finishes, and the header opens the friend card
            // dialog.
            rlBack.setOnClickListener(view -> onBackClick(view));
            ivHeader.setOnClickListener(view -> onOtherHeaderClick(view));
        }
    }

    //分享
    private void onBackOrShareClick(View v) {
        // Opened from an activity, this button works as back; otherwise it opens the share dialog.
        if (fromActivity) activity.finish();
        else ShareDialogFragment.newEmptyInstance().show(getChildFragmentManager());
    }

    private void onHeaderClick(View view) {
        // Opens the own info settings.
        SettingActivity.startInfo(context);
    }

    private void onTagClick(View view) {
        // Opens the own tag settings.
        SettingActivity.startTag(context);
    }

    private void onCoverClick(View view) {
        // After the picked image uploads, the new URL is sent as the cover image and shown at
        // once, without waiting for a detail reload.
        ImagePickHelper.getInstance().pickImage(this, new AudioUploader.UploadCallback() {
            @Override
            public void onSuccess(String url) {
                super.onSuccess(url);
                UpdateInfoModel body = new UpdateInfoModel();
                body.coverImage = url;
                userPresenter.updateUserInfo(body);
                ImageLoader.load(ivCover, url);
            }
        }).show(getChildFragmentManager());
    }

    private void onBackClick(View view) {
        activity.finish();
    }

    private void onOtherHeaderClick(View view) {
        // The friend card needs the base info, so nothing opens before the detail arrives.
        if (isUserInfoMissing()) return;
        UserInfoModel baseInfo = userDetail.getUserBaseInfo();
        MineFriendDialogFragment.newInstance(userId, baseInfo.getHeadImg(), baseInfo.getNickName(), baseInfo.getBirthday(), baseInfo.getYouthId(), baseInfo.getGender()).show(getChildFragmentManager());
    }

    /**
     * 设置jumptop显示
     *
     * @param visible the visible
     */
    public void setJumpTopVisible(boolean visible) {
        // The public setters can be called by child pages at any time, so the unbound view is
        // checked first.
        if (ivJumpTop == null) {
            return;
        }
        if (visible) {
            ivJumpTop.setVisibility(View.VISIBLE);
        } else {
            ivJumpTop.setVisibility(View.GONE);
        }
    }

    /**
     * 设置rechargNote显示
     *
     * @param visible the visible
     */
    public void setNoteVisible(boolean visible) {
        if (llNoteParent == null) {
            return;
        }
        if (visible) {
            // Requests to show the bar are ignored on the activity entry, while hiding always goes
            // through.
            if (fromActivity) return;
            llNoteParent.setVisibility(View.VISIBLE);
        } else {
            llNoteParent.setVisibility(View.GONE);
        }
    }

    /**
     * 是否显示jumptop
     *
     * @return the boolean
     */
    public boolean isJumpTopVisible() {
        // Reports false while the button is unbound, otherwise whether it is currently visible.
        return ivJumpTop == null ? false : ivJumpTop.getVisibility() == View.VISIBLE ? true : false;
    }

    /**
     * Called with the friend status as distance and the black status as status. Black status 1 or
     * 3 only shows a dialog and leaves the button as it was. Friend status 0 turns the button into
     * unblock when status is 2, and into add otherwise (shake variant with a gender icon); 1 opens
     * chat; 2 shows the dimmed style; any other value hides it.
     */
    private void updateAddFriendButton(int distance, int status) {
        if (isSelf) {
            llAddFriend.setVisibility(View.GONE);
        } else {
            // Black status 1 and 3 are the cases where the other side has blocked the viewer,
            // alone or both ways.
            if (status == 1 || status == 3) {
                Dialog dialog = DialogUtils.createConfirmDialog(context, "对方已把你拉黑", "", (View.OnClickListener) null);
                dialog.show();
            } else {
                llAddFriend.setVisibility(View.VISIBLE);
                if (distance == 0) {
                    // Status 2 means the viewer has blocked this user, so the button unblocks
                    // instead of adding.
                    if (status == 2) {
                        tvAddFriend.setText("");
                        llAddFriend.setOnClickListener(view -> onSendRequestClick(view));
                    } else {
                        if (isShake) {
                            // Without base info the button stays visible with its earlier text and
                            // listener.
                            if (isUserInfoMissing()) return;
                            Drawable avatar;
                            // The icon follows the viewer's gender from the session, not the
                            // profile owner's.
                            if (UserSession.getInstance().getGender() == MALE) {
                                avatar = ColorUtils.getDrawable(R.drawable.shake_icon_male);
                            } else {
                                avatar = ColorUtils.getDrawable(R.drawable.shake_icon_female);
                            }
                            // setCompoundDrawablesRelative draws with the drawable's own bounds,
                            // so they are set from its intrinsic size first.
                            avatar.setBounds(0, 0, avatar.getIntrinsicWidth(), avatar.getIntrinsicHeight());
                            tvAddFriend.setCompoundDrawablesRelative(null, null, avatar, null);
                            tvAddFriend.setText("");
                            llAddFriend.setOnClickListener(view -> onShakeAddClick(view));
                        } else {
                            tvAddFriend.setText("");
                            llAddFriend.setOnClickListener(view -> onAddFriendClick(view));
                        }
                        llAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21));
                    }
                } else if (distance == 1) {
                    tvAddFriend.setText("");
                    llAddFriend.setOnClickListener(view -> onChatClick(view));
                } else if (distance == 2) {
                    tvAddFriend.setText("");
                    // The dimmed state clears any shake icon left from an earlier call.
                    tvAddFriend.setCompoundDrawablesRelative(null, null, null, null);
                    llAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
                } else llAddFriend.setVisibility(View.GONE);
            }
        }
    }

    private void onSendRequestClick(View view) {
        // The unblock result arrives in onUnblockResult, which redraws the button since
        // addAfterUnblock is false on this path.
        userPresenter.removeFromBlacklist(userId);
    }

    private void onShakeAddClick(View view) {
        // Both add paths share showAddFriendFlow, which picks the greeting dialog from isShake.
        showAddFriendFlow();
    }

    private void onAddFriendClick(View v) {
        showAddFriendFlow();
    }

    private void onChatClick(View view) {
        // Friend status 1 means the two are friends, so the button opens a direct chat.
        P2PMessageActivity.startFriendChat(context, userId);
    }

    @OnClick(R.id.tvRetry)
    public void onClickRetry() {
        // Retries the same request as initView for the current userId.
        userPresenter.loadUserDetail(userId);
    }

    private void bindUserDetail(UserDetailInfoModel dataResponse) {
        // On a null or incomplete result, the retry view is shown and the previous userDetail is
        // kept.
        if (dataResponse == null || dataResponse.getUserBaseInfo() == null) {
            tvRetry.setVisibility(View.VISIBLE);
            return;
        }
        UserInfoModel userInfo = dataResponse.getUserBaseInfo();
        tvRetry.setVisibility(View.GONE);
        // userDetail and gender are stored before the tabs and rooms are bound, since those read
        // clockList, roomList and gender.
        userDetail = dataResponse;
        gender = userInfo.getGender();
        if (isSelf) {
            UserSession.getInstance().setGrayUser(dataResponse.grayUser == 1);
            UserSession.getInstance().setUserInfo(userInfo);
            // The flag defaults to true, so the first own-page load pushes the profile to the IM
            // user info, and a 200 result turns the flag off for later loads.
            if (PreferenceUtils.getBoolean("key_save_im_user_info", true)) {
                NimUserUtils.updateUserInfo(userInfo, new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result, Throwable exception) {
                        if (code == 200) {
                            PreferenceUtils.put("key_save_im_user_info", Boolean.valueOf(false));
                        }
                    }
                });
            }
        }
        // The remark, when set, is shown in place of the nickname.
        setNameTexts(userInfo.getUserId(), userInfo.getNickName(), userDetail.remark);
        tvShare.setText(dataResponse.getInviteDesc());
        if (!TextUtils.isEmpty(userInfo.getCoverImage())) {
            ImageLoader.load(ivCover, userInfo.getCoverImage());
        } else {
            ivCover.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.profile_bg_def));
        }
        // moods (the session keeps the own ones)
        if (isSelf) {
            // The session mirrors the own registration days and mood count, which the mood events
            // below keep updating.
            UserSession.getInstance().setRegistDays(dataResponse.getRegistDays());
            UserSession.getInstance().setDynamicCount(dataResponse.getDynamicCnt());
        }
        tvMood.setText(String.format(Locale.CHINA, "", dataResponse.getRegistDays(), dataResponse.getDynamicCnt()));
        ImageLoader.loadAvatar(ivHeader, userInfo.getHeadImg(), userInfo.getGender());
        bindTags(userInfo);
        // Friend status is passed first and black status second, matching the parameters distance
        // and status.
        updateAddFriendButton(dataResponse.getFriendStatus(), dataResponse.getBlackStatus());
        // lockShown limits the lock dialog to once per fragment instance, however many reloads
        // follow.
        if (dataResponse.isLock() && !lockShown) {
            lockShown = true;
            Dialog dialog = DialogUtils.createConfirmDialog(context, dataResponse.getLockDesc(), "", (View.OnClickListener) null);
            dialog.show();
        }
        bindExpandInfo(userDetail.expandInfo, userInfo.getIntroduce());
        // Order matters from here on: rooms and levels, then tabs, then the red point, all reading
        // the userDetail stored above.
        bindNotesAndRooms();
        setupTabs();
        updateRedPoint();
    }

    private void bindExpandInfo(ExpandInfoModel.ExpandInfoBean detail, String intro) {
        // The own page shows its text introduction, while other users show a voice file first,
        // then a slogan, then the introduction.
        if (isSelf) {
            audioExpand.setVisibility(View.GONE);
            tvStatus.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(intro)) {
                tvStatus.setText("");
            } else {
                tvStatus.setText(intro);
            }
        } else {
            if (detail != null) {
                String slogan = detail.getSlogan();
                // A voice file takes priority over the slogan and the introduction.
                if (detail.getVoiceFile() != null) { //语音介绍
                    tvStatus.setVisibility(View.GONE);
                    audioExpand.setVisibility(View.VISIBLE);
                    audioExpand.setAudioTime(detail.getVoiceFile().getDuration());
                    // One listener is reused; only its voice file is replaced on each load.
                    if (voiceListener == null) voiceListener = new VoiceClickListener();
                    voiceListener.setVoiceFile(detail.getVoiceFile());
                    audioExpand.setAudioViewClickListener(voiceListener);
                } else if (!TextUtils.isEmpty(slogan)) {
                    audioExpand.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(slogan);
                    // A slogan gets its own background, different from the one used for an
                    // introduction.
                    tvStatus.setBackground(ColorUtils.getDrawable(R.drawable.pro_pop_condition_nor));
                } else {//旧版签名
                    audioExpand.setVisibility(View.GONE);
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setBackground(ColorUtils.getDrawable(R.drawable.pro_pop_condition));
                    // With neither slogan nor introduction, the status view is hidden.
                    if (TextUtils.isEmpty(intro)) {
                        tvStatus.setVisibility(View.GONE);
                        tvStatus.setText("");
                    } else {
                        tvStatus.setText(intro);
                    }
                }
            } else {
                // Without expand info only the introduction can show, and the view is hidden when
                // it is empty.
                tvStatus.setBackground(ColorUtils.getDrawable(R.drawable.pro_pop_condition));
                audioExpand.setVisibility(View.GONE);
                if (TextUtils.isEmpty(intro)) {
                    tvStatus.setVisibility(View.GONE);
                } else {
                    tvStatus.setVisibility(View.VISIBLE);
                    tvStatus.setText(intro);
                }
            }
        }
    }

    private void updateRedPoint() {
        // Marks profile-completion flags in the local config from fields already filled in the
        // detail, saves them, and hides the red dot once the checked flags are set.
        if (isUserInfoMissing()) return;
        UserInfoModel minfo = userDetail.getUserBaseInfo();
        ExpandInfoModel.ExpandInfoBean mexpand = userDetail.expandInfo;
        BaseLocalModel model = LocalConfig.getLocalModel();
        if (!TextUtils.isEmpty(minfo.getBirthday())) {
            model.isClickBirth = true;
        }
        // Any image, slogan or voice file counts as having filled the expand info.
        if (mexpand != null && (!CollectionUtils.isEmpty(mexpand.getImageList()) || !TextUtils.isEmpty(mexpand.getSlogan())
                || mexpand.getVoiceFile() != null)) {
            model.hasEnterExpand = true;
        }
        String col = "", pro = "";//大学，专业
        // ageGroupType picks which college and profession fields count: 2 uses the graduate
        // college and profession, 1 the college and target profession, anything else the dream
        // fields. For example, type 1 with a college set marks the personal info as entered.
        if (minfo.ageGroupType == 2) {
            col = minfo.graduateCollege;
            pro = minfo.getProfession();
        } else if (minfo.ageGroupType == 1) {
            col = minfo.getCollege();
            pro = minfo.targeProfession;
        } else {
            col = minfo.dreamCollege;
            pro = minfo.dreamProfession;
        }
        if (!CollectionUtils.isEmpty(minfo.getUserTagList()) || !TextUtils.isEmpty(minfo.getOnlineTime()) || !TextUtils.isEmpty(minfo.getIntroduce()) || !TextUtils.isEmpty(col) || !TextUtils.isEmpty(pro)) {
            model.hasEnterPersonalNew = true;
        }
        // The dot is only hidden here; showing it again is left to onVisible.
        if (model.isClickBirth && model.hasEnterPersonalNew && !model.needNoticeUpdateApp && model.hasClickSettingFollow && model.hasClickSettingCommend) {
            tvRedPoint.setVisibility(View.GONE);
        }
        // Saved even when nothing changed, so later onVisible checks read the flags set above.
        LocalConfig.saveLocalModel(model);
    }

    @OnClick(R.id.tvNotes)
    public void onClickNoteRecharge() {
        // The recharge screen opens only after the detail has loaded.
        if (isUserInfoMissing()) return;
        NoteRechargeActivity.start(context);
    }

    private void bindNotesAndRooms() {
        // The note label is shown only on the own page; RechargeNoteEvent rewrites it later.
        if (isSelf) {
            tvNotes.setVisibility(View.VISIBLE);
            tvNotes.setText(EditTextUtils.format(""));
        } else {
            tvNotes.setVisibility(View.GONE);
        }
        // Level badges come from the base info's two levels and the detail's learn level.
        ulgView.withDjLevel(userDetail.getUserBaseInfo().djLevel).withStudyLevel(userDetail.learnLevel).withWealthLevel(userDetail.getUserBaseInfo().wealthLevel);
        // A new adapter is made on each detail load, and setSelf runs before it is attached so the
        // first draw knows whose rooms it shows.
        roomAdapter = new RoomGridAdapter(context);
        roomAdapter.setSelf(isSelf);
        agvRoom.setAdapter(roomAdapter);
        roomAdapter.setData(this.userDetail.roomList);
        // The grid's container is hidden when the user has no rooms.
        if (CollectionUtils.isEmpty(userDetail.roomList)) {
            clRoomParent.setVisibility(View.GONE);
        } else {
            clRoomParent.setVisibility(View.VISIBLE);
        }
        agvRoom.setOnItemClickListener((parent, view, position, id) -> onRoomItemClick(parent, view, position, id));
    }

    private void onRoomItemClick(AdapterView parent, View view, int position, long id) {
        // Dispatches on item.type: 1 rooms or groups, 2 circles, 3 teams; other types do nothing.
        PersonRoomModel item = roomAdapter.getRoom(position);
        switch (item.type) {
            case 1:// 房间
                // On the own page a room tile enters any room rather than a specific one.
                if (isSelf) {
                    ChatRoomRouterActivity.enterAnyRoom(context);
                } else {
                    if (item.study) {
                        // 小组
                        if (item.open == 0) {
                            ToastUtils.show("该小组为私密小组,无法查看");
                            return;
                        }
                        GroupInfoActivity.start(context, item.groupId, TeamApplyFromType.TEAM_APPLY_FROM_OTHERS_GROUP.getFromType());
                    } else {
                        //房间
                        if (item.inRoom) {
                            if (TextUtils.isEmpty(item.roomId)) {
                                return;
                            }
                            // roomId must be numeric here, since it is parsed with Long.parseLong.
                            ChatRoomRouterActivity.enterRoomById(context, Long.parseLong(item.roomId));
                        } else {
                            // Only residentStatus 2 reacts when the owner is not in a room; other
                            // statuses do nothing on tap.
                            if (item.residentStatus == 2) {
                                if (TextUtils.isEmpty(item.roomId)) {
                                    ToastUtils.show("");
                                    return;
                                }
                                // With no note cost the resident toggle runs at once with status
                                // 0; otherwise a confirm dialog must be accepted first, which
                                // bumps num and sets status 1. Both change the item before the
                                // request, so onRoomsRefreshed only needs to redraw.
                                if (item.residentNote <= 0) {
                                    item.residentStatus = 0;
                                    roomViewModel.toggleResident(Long.parseLong(item.roomId));
                                } else {
                                    Dialog dialog = DialogUtils.createConfirmDialog(context, EditTextUtils.format(""), "", "", null, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            item.num = item.num + 1;
                                            item.residentStatus = 1;
                                            roomViewModel.toggleResident(Long.parseLong(item.roomId));
                                        }
                                    });
                                    dialog.show();
                                }
                            }
                        }
                    }
                }
                break;
            case 2: // 圈子
                // A circle tile with images opens the resident room list, while an empty one opens
                // the room list only on the own page.
                if (!CollectionUtils.isEmpty(item.imgList)) {
                    ResidentRoomActivity.start(context, isSelf, userId);
                } else {
                    if (isSelf) {
                        RoomListActivity.start(context);
                    }
                }
                break;
            case 3: // 战队
                // An empty team tile leads to finding a team; with images it opens the owner's
                // teams.
                if (CollectionUtils.isEmpty(item.imgList)) {
                    FindTeamActivity.start(context);
                } else {
                    MyTeamActivity.start(context, userId, isSelf);
                }
                break;
        }
    }

    private void onRoomsRefreshed(BaseNullModel dataResponse) {
        ToastUtils.show("");
        // The adapter may not exist yet if the result arrives before the first detail.
        if (roomAdapter != null)
            roomAdapter.notifyDataSetChanged();
    }

    private void onUnblockResult(String dataResponse) {
        // Mirrors the unblock in the IM SDK's FriendService, then sets black status 0 locally.
        NIMClient.getService(FriendService.class).removeFromBlackList(userId);
        ToastUtils.show("取消拉黑成功");
        if (isUserInfoMissing()) return;
        userDetail.setBlackStatus(0);
        // The flag is cleared before the add flow starts, so a later plain unblock only redraws
        // the button.
        if (addAfterUnblock) {
            addAfterUnblock = false;
            showAddFriendFlow();
        } else {
            updateAddFriendButton(userDetail.getFriendStatus(), userDetail.getBlackStatus());
        }
    }

    private void onBlacklistResult(BaseNullModel dataResponse) {
        // Mirrors the block in the IM SDK and sets black status 2, the viewer-blocked-them state,
        // so the button turns into unblock.
        NIMClient.getService(FriendService.class).addToBlackList(userId);
        ToastUtils.show("");
        if (isUserInfoMissing()) return;
        userDetail.setBlackStatus(2);
        updateAddFriendButton(userDetail.getFriendStatus(), userDetail.getBlackStatus());
    }

    private void onDeleteFriendResult(BaseNullModel dataResponse) {
        // Mirrors the deletion in the IM SDK, then resets the friend status to 0 so the button
        // offers adding again.
        NIMClient.getService(FriendService.class).deleteFriend(userId, true).setCallback(null);
        ToastUtils.show("");
        if (isUserInfoMissing()) return;
        userDetail.setFriendStatus(0);
        updateAddFriendButton(userDetail.getFriendStatus(), userDetail.getBlackStatus());
    }

    private void bindTags(UserInfoModel dataResponse) {
        // Works on a copy, so a null tag list reads as empty without touching the model.
        List<PersonTagServiceModel.ListBean> tags = new ArrayList<>();
        if (!CollectionUtils.isEmpty(dataResponse.getUserTagList())) {
            tags.addAll(dataResponse.getUserTagList());
        }
        String tagNames = joinTagNames(tags);
        tvTag.setText(tagNames);
        tvTag.setVisibility(View.VISIBLE);
        // With no tags, the own page keeps the view visible with placeholder text, while others
        // get INVISIBLE, which keeps its layout space.
        if (CollectionUtils.isEmpty(tags)) {
            if (isSelf) {
                tvTag.setText("");
                tvTag.setVisibility(View.VISIBLE);
            } else {
                tvTag.setVisibility(View.INVISIBLE);
            }
        }
    }

    private String joinTagNames(List<PersonTagServiceModel.ListBean> tags) {
        // A LinkedHashSet drops repeated names but keeps first-seen order; tags named A, B, A join
        // to "A,B".
        Set<String> names = new LinkedHashSet<>();
        for (int i = 0; i < tags.size(); i++) {
            names.add(tags.get(i).getName());
        }
        return StringUtils.join(names, ",");
    }

    /**
     * Maps the collapse fraction to colors. With an offset of -150 and a scroll range of 300, y is
     * 0.5 and offsetAlpha 127.5, so the icon tint is 0x7F000000, the share text 0xFF7F7F7F and the
     * toolbar 0x7FFFFFFF.
     */
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {//根据verticalOffset来进行处理，透明度0-1，颜色白色-黑色
        //verticalOffset == 0,完全展开，实际上范围应该是0~-totalScrollRange
        //verticalOffset == -totalScrollRange 完全折叠
        //verticalOffset == (0~-totalScrollRange) 正在运动中...
        float y = -verticalOffset / (appBarLayout.getTotalScrollRange() * 1.0f);//转化为正数，并且算出一个比例
        float offsetAlpha = y * 255;//计算出透明度
        int red = 0;
        int green = 0;
        int blue = 0;
        int alpha = (int) offsetAlpha;
        // Moving the alpha into the top byte with zero red, green and blue gives black at that
        // opacity.
        alpha = alpha << 24;
        int localColor = alpha | red << 16 | green << 8 | blue;

        //算出分享文字颜色，白色-黑色，不透明
        int gray = (int) (255 - offsetAlpha);
        // Equal channels give a gray that goes from white at full expansion to black when fully
        // collapsed, always opaque.
        int ctlBottomColor = 0xff000000 | gray << 16 | gray << 8 | gray;
        //标题栏白色背景，透明度随折叠变化
        getToolbar().setBackgroundColor(alpha | 0xff << 16 | 0xff << 8 | 0xff);
        /**导航条文字颜色变化*/
        if (tvNavigation != null) tvNavigation.setAlpha(y);
        if (ivSetting != null) ivSetting.setColorFilter(localColor);
        if (tvShare != null) tvShare.setTextColor(ctlBottomColor);
        // The back and more icons are tinted only on others' pages.
        if (!isSelf) {
            if (ivBack != null) ivBack.setColorFilter(localColor);
            if (ivMore != null) ivMore.setColorFilter(localColor);
        }
    }

    /**
     * On click status.
     */
    @OnClick(R.id.tvStatus)
    public void onClickStatus() {
        // Only the owner can edit the introduction, and only after the detail has loaded.
        if (!isSelf) return;
        if (userDetail == null || userDetail.getUserBaseInfo() == null) return;
        UserInfoModel userInfo = userDetail.getUserBaseInfo();
        SettingActivity.startIntroduction(context, userInfo.getIntroduce());
    }

    /**
     * On click setting.
     */
    @OnClick(R.id.ivSetting)
    public void onClickSetting() {
        // The fast-click guard keeps a double tap from opening two screens or sheets.
        if (ClickGuard.isFastClick()) return;
        if (userDetail == null) {
            ToastUtils.show("");
            return;
        }
        // The own page opens the user info editor with the loaded base info.
        if (isSelf) { //跳转用户信息页面
            if (isUserInfoMissing()) {
                ToastUtils.show("");
                return;
            }
            SettingActivity.startUserInfo(context, userDetail.getUserBaseInfo());
        } else {
            String followName = "";
            String deleteName = "";
            if (userDetail.getFriendStatus() == 1) {
                followName = "";
                deleteName = "";
            }
            // Entries whose label is empty are skipped; the report entry is always added, and the
            // block entries depend on the black status.
            ActionSheet.Builder sheet = new ActionSheet.Builder();
            if (!TextUtils.isEmpty(deleteName))
                sheet.addItem(deleteName, view -> onChatSettingClick(view));
            addFriendMenuItems(sheet);
            sheet.addItem("", view -> onReportClick(view));
            if (!TextUtils.isEmpty(followName)) {
                sheet.addItem(followName, view -> onFriendActionClick(view));
            }
            // Black status 0 offers blocking and 2 offers unblocking; 1 and 3, where the other
            // side blocked, offer neither.
            if (userDetail.getBlackStatus() == 0) {
                sheet.addItem("", view -> onBlacklistAddClick(view));
            } else if (userDetail.getBlackStatus() == 2) {
                sheet.addItem("", view -> onUnblockClick(view));
            }

            sheet.build().show(getChildFragmentManager());
        }

    }

    private void onChatSettingClick(View v) {
        if (isUserInfoMissing()) return;
        UserInfoModel baseInfo = userDetail.getUserBaseInfo();
        // The chat settings title prefers the remark over the nickname, as setNameTexts does.
        String name = TextUtils.isEmpty(userDetail.remark) ? baseInfo.getNickName() : userDetail.remark;
        ChatSettingActivity.startWithUserId(context, baseInfo.getUserId(), name);
    }

    private void onReportClick(View v) {
        if (isUserInfoMissing()) return;
        UserInfoModel userBaseInfo = userDetail.getUserBaseInfo();
        // Without a cover image the report page opens directly; with one, a menu offers reporting
        // the user or the cover.
        if (TextUtils.isEmpty(userBaseInfo.getCoverImage())) {
            startFragment(ChatSettingReportFragment.newInstance(userId));
        } else {
            showCoverMenu();
        }
    }

    private void onFriendActionClick(View view) {
        // Not friends and blocked by the viewer: a confirm dialog first unblocks, with
        // addAfterUnblock making onUnblockResult continue into adding. Friends: the delete dialog
        // opens instead.
        if (userDetail.getFriendStatus() == 0) {
            if (userDetail.getBlackStatus() == 2) {
                Dialog dialog = DialogUtils.createConfirmDialog(context, "你已将对方拉黑,是否取消拉黑并且添加对方为好友", "", "", null, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        addAfterUnblock = true;
                        userPresenter.removeFromBlacklist(userId);
                    }
                });
                dialog.show();
            } else {
                showAddFriendFlow();
            }
        } else if (userDetail.getFriendStatus() == 1) {
            showDeleteFriendDialog();
        }
    }

    private void onBlacklistAddClick(View view) {
        // Goes through a confirm dialog before the block request.
        confirmBlacklist(userId);
    }

    private void onUnblockClick(View view) {
        // The unblock result is handled in onUnblockResult.
        userPresenter.removeFromBlacklist(userId);
    }

    private void addFriendMenuItems(ActionSheet.Builder sheet) {
        // Star and relation entries exist only for friends; the relation label shows the current
        // relation in parentheses when there is one.
        if (userDetail.getFriendStatus() == 1) {//星标好友
            String starMark = userDetail.starFlag == 0 ? "设为星标好友" : "取消星标好友";
            sheet.addItem(starMark, view -> onStarClick(view)).addItem(!TextUtils.isEmpty(userDetail.relation) ? "修改好友关系(" + userDetail.relation + ")" : "标记好友关系", view -> onRelationClick(view));
        }
    }

    private void onStarClick(View v) {
        // starFlag 1 unstars and 0 stars, unless the other side has blocked (status 1 or 3); other
        // values do nothing.
        if (userDetail.starFlag == 1) {
            friendPresenter.changeStar(0, userId);
        } else if (userDetail.starFlag == 0) {
            if (userDetail.getBlackStatus() == 1 || userDetail.getBlackStatus() == 3) {
                ToastUtils.show("对方已将你拉黑,无法设为星标好友");
            } else {
                friendPresenter.changeStar(1, userId);
            }
        }
    }

    private void onRelationClick(View v) {
        // Any block state, 1, 2 or 3, stops relation editing with its own toast.
        if (userDetail.getBlackStatus() == 1) {
            ToastUtils.show("对方已将你拉黑无法设置好友关系");
            return;
        } else if (userDetail.getBlackStatus() == 2) {
            ToastUtils.show("你已将对方拉黑无法设置好友关系");
            return;
        } else if (userDetail.getBlackStatus() == 3) {
            ToastUtils.show("以互相拉黑无法设置好友关系");
            return;
        }
        // An existing relation opens an edit dialog with clear and change callbacks, and no
        // relation opens a plain input dialog.
        if (!TextUtils.isEmpty(userDetail.relation)) {
            String s = userDetail.relation;
            String t = "目前好友关系是【" + s + "";
            Spannable span = new SpannableString(t);
            span.setSpan(new ForegroundColorSpan(ColorUtils.getColor(R.color.blue_39bbff)), t.length() - (s.length() + 2), t.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            if (TextUtils.isEmpty(s)) {
                span = new SpannableString("");
            }
            Dialog dialog = DialogUtils.createInputDialog(context, "修改好友关系", span,
                    "同桌/闺密/基友/死党/恋人/师徒", "", "",
                    R.color.red_ff4c73, true,
                    (view, relation) -> onRelationCleared(view, relation),
                    (view, relation) -> onRelationSelected(view, relation));
            dialog.show();
        } else {
            Dialog dialog = DialogUtils.createInputDialog(context, "标记好友关系", "", "同桌/闺密/基友/死党/恋人/师徒", null, (view, relation) -> onRelationPicked(view, relation));
            dialog.show();
        }
    }

    private void onRelationCleared(View view, String relation) {
        // The local copy changes before the request, so the next action sheet shows the new label
        // right away.
        userDetail.relation = "";
        relationViewModel.removeRelation(userId);
    }

    private void onRelationSelected(View view, String relation) {
        // Same local-first update as onRelationCleared; the result arrives as a relation event.
        userDetail.relation = relation;
        relationViewModel.setRelation(userId, relation);
    }

    private void onRelationPicked(View view, String relation) {
        // Used by the input dialog when no relation was set before.
        userDetail.relation = relation;
        relationViewModel.setRelation(userId, relation);
    }

    private void confirmBlacklist(String userId2) {
        // On confirm the block request is sent with the id captured here; onBlacklistResult
        // handles the result.
        Dialog dialog = DialogUtils.createConfirmDialog(context, "确认将对方加入黑名单?", "黑名单在\"自己-设置\"中", "", "", null, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                userPresenter.addToBlackList(userId2, 2);
            }
        });
        dialog.show();
    }

    private void showDeleteFriendDialog() {
        // The subtitle depends on whether a relation is set.
        String deleteName = userDetail.relation != null && !TextUtils.isEmpty(userDetail.relation)
                ? "" : "并将我从对方列表中删除";
        Dialog dialog = DialogUtils.createConfirmDialog(context, "", deleteName, "", "", null, view -> onDeleteConfirm(view));
        dialog.show();
    }

    private void onDeleteConfirm(View view) {
        // The result comes back in onDeleteFriendResult.
        friendPresenter.deleteFriend(userId);
    }

    private void showCoverMenu() {
        // Offered only when the user has a cover image: report the user, or report the cover for
        // removal.
        new ActionSheet.Builder()
                .addItem("", view -> this.onCoverReport(view))
                .addItem("", view -> this.onCoverRemove(view))
                .build().show(getChildFragmentManager());
    }

    private void onCoverReport(View v) {
        // Same report page as the no-cover path in onReportClick.
        startFragment(ChatSettingReportFragment.newInstance(userId));
    }

    private void onCoverRemove(View view) {
        if (isUserInfoMissing()) return;
        // Sends the current cover URL with the report; its result toast comes from onSimpleResult.
        friendPresenter.report(userId, 8, userDetail.getUserBaseInfo().getCoverImage(), "", 5, "");
    }

    private boolean isUserInfoMissing() {
        // True until bindUserDetail has stored a detail with base info.
        return this.userDetail == null || this.userDetail.getUserBaseInfo() == null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so ImagePickHelper can finish the pick started in onCoverClick.
        ImagePickHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected boolean useEventBus() {
        // Opts into the base class's EventBus handling, which the @Subscribe methods below rely
        // on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveEvent(UserEvent event) {
        // Action 1 is ignored, 2, 4 and 9 reload with the session's user id, and 3 applies a new
        // remark on others' pages; other values, such as the 5 posted by onGreetingSent, do
        // nothing here.
        if (event.getAction() == 1) return;
        if (event.getAction() == 2 || event.getAction() == 4 || event.getAction() == 9) {
            userId = UserSession.getInstance().getUserId();
            userPresenter.loadUserDetail(userId);
        } else if (event.getAction() == 3) {
            if (!isSelf) {
                // A remark update changes the stored detail and both name views, without a reload.
                userDetail.remark = event.getValue();
                tvName.setText(event.getValue());
                tvNavigation.setText(event.getValue());
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeNoteEvent(RechargeNoteEvent event) {
        // Shows the raw note count carried by the event.
        tvNotes.setText(String.valueOf(event.noteCount));
    }

    private void showAddFriendFlow() {
        // Guards run in order: fast-click, a loaded detail, then phone binding when the session
        // requires it, which opens the bind screen instead.
        if (ClickGuard.isFastClick()) return;
        if (isUserInfoMissing()) {
            ToastUtils.show("");
            return;
        }
        if (!UserSession.isPhoneBound() && AppSessionState.requiresPhoneBind()) {
            BindActivity.start(context);
            return;
        }

        // A shake entry sends a greeting, a group entry adds directly, and any other entry opens
        // the question dialog.
        if (this.isShake) {
            MineHiDialogFragment hiDialog = MineHiDialogFragment.newInstance(this.userId);
            hiDialog.setListener(() -> onGreetingSent());
            hiDialog.setDismissListener(di1 -> onHiDialogDismissed(di1));
            hiDialog.show(getChildFragmentManager());
        } else if (!TextUtils.isEmpty(groupId)) { //小组邀请入群添加好友
            friendPresenter.addFriend(userId, fromType, groupId);
        } else {
            UserInfoModel user = userDetail.getUserBaseInfo();
            FriendInfoModel friendInfo = new FriendInfoModel();
            friendInfo.registDays = userDetail.getRegistDays();
            friendInfo.nickName = user.getNickName();
            // The user id must be numeric, as it is parsed with Long.parseLong.
            friendInfo.id = Long.parseLong(user.getUserId());
            // The small avatar is preferred when present, falling back to the full head image.
            friendInfo.headImg = TextUtils.isEmpty(user.getMinHeadImg()) ? user.getHeadImg() : user.getMinHeadImg();
            friendInfo.gender = user.getGender();
            friendInfo.userId = user.getUserId();
            AddFriendQuestionDialog.newInstance(friendInfo, fromType).setApplyListener(() -> onFriendRequestSent()).show(getChildFragmentManager(), "");
        }
    }

    private void onGreetingSent() {
        // After a greeting the button turns dimmed and inert, and a UserEvent(5) tells other
        // subscribers.
        tvAddFriend.setCompoundDrawablesRelative(null, null, null, null);
        tvAddFriend.setText("");
        llAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
        EventBus.getDefault().post(new UserEvent(5));
        llAddFriend.setOnClickListener(null);
    }

    private void onHiDialogDismissed(DialogInterface di) {
        // The greeting dialog may have raised the keyboard, so it is hidden when the dialog
        // closes.
        KeyboardUtil.hideKeyboard(context);
    }

    private void onFriendRequestSent() {
        // Same dimmed, inert state as after a greeting, but without the event.
        tvAddFriend.setText("");
        llAddFriend.setOnClickListener(null);
        llAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
    }

    private void resetAddFriendButton(BaseNullModel dataResponse) {
        // The group add result puts the button into the same inert state as onFriendRequestSent.
        tvAddFriend.setText("");
        llAddFriend.setOnClickListener(null);
        llAddFriend.setBackground(ContextCompat.getDrawable(context, R.drawable.shape_39bbff_6fe5f6_21_t50));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initView, and the analytics end matches the start in
        // configureHeader.
        registerContactObserver(false);
        if (isSelf) {
            AnalyticsAgent.onPageEnd("personal_center");
        } else {
            AnalyticsAgent.onPageEnd("others_personal_center");
        }
    }

    private void registerContactObserver(boolean register) {
        // One method registers and unregisters, chosen by the flag.
        NimUIKit.getContactChangedObservable().registerObserver(contactObserver, register);
    }

    private void setNameTexts(String id, String nickname, String userRemark) {
        // Only others' pages put the name in the toolbar; on the own page the title keeps what
        // configureHeader set.
        if (!isSelf) {
            if (TextUtils.isEmpty(userRemark)) {
                tvNavigation.setText(nickname);
            } else {
                tvNavigation.setText(userRemark);
            }
        }
        if (TextUtils.isEmpty(userRemark)) {
            tvName.setText(nickname);
        } else {
            tvName.setText(userRemark);
        }
        // Official accounts get a badge drawn at the end of the name.
        if (AppSessionState.isOfficialAccount(id)) {
            tvName.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_official, 0);
        }
    }

    /**
     * Plays or stops one voice file and keeps audioExpand showing the remaining time.
     */
    private class VoiceClickListener extends AudioView.AudioClickAdapter {

        /**
         * Swapped by bindExpandInfo on each load, so a tap plays the latest file.
         */
        private ExpandFileModel voiceFile;

        /**
         * Sets voice file.
         *
         * @param voiceFile the voice file
         */
        public void setVoiceFile(ExpandFileModel voiceFile) {
            this.voiceFile = voiceFile;
        }

        @Override
        public void onPlayClick() {
            super.onPlayClick();
            // A missing file or URL only shows a toast.
            if (voiceFile == null || TextUtils.isEmpty(voiceFile.getUrl())) {
                ToastUtils.show("");
                return;
            }
            // Tapping while this URL plays stops it; otherwise a fresh callback is installed
            // before play starts.
            if (AudioPlayer.getInstance().isPlaying(voiceFile.getUrl())) {
                AudioPlayer.getInstance().stop();
            } else {
                AudioPlayer.getInstance().setCallback(new AudioPlayer.AudioPlayCallback() {
                    @Override
                    public void onStart() {
                        // Player callbacks can arrive after the view is gone, hence the null
                        // checks in each.
                        if (audioExpand == null) {
                            return;
                        }
                        audioExpand.playAudio();
                    }

                    @Override
                    public void onStop() {
                        if (audioExpand == null) {
                            return;
                        }
                        // On stop the label resets to the full duration.
                        audioExpand.setAudioTime(voiceFile.getDuration());
                        audioExpand.stopAudio();
                    }

                    @Override
                    public void onProgress(int current) {
                        if (audioExpand == null) {
                            return;
                        }
                        // Shows the time left: a duration of 30 at current 12 gives 18.
                        long duration = voiceFile.getDuration() - current;
                        audioExpand.setAudioTime(duration);
                    }
                }).play(voiceFile.getUrl());
            }
        }
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Stops the shared player when the page is hidden, so no voice keeps playing off screen.
        AudioPlayer.getInstance().stop();
    }

    @Override
    protected void initData() {
    }

    @Override
    protected boolean needsLazyLoad() {
        // Lazy loading is on; the data work itself starts in initView.
        return true;
    }

    @Override
    public void onVisible() {
        super.onVisible();
        // The own page shows the dot until all six local flags allow hiding it, and others' pages
        // never show it.
        if (isSelf) {
            BaseLocalModel model = LocalConfig.getLocalModel();
            if (model.isClickBirth && model.hasEnterPersonalNew && !model.needNoticeUpdateApp && model.hasEnterExpand && model.hasClickSettingCommend && model.hasClickSettingFollow) {
                tvRedPoint.setVisibility(View.GONE);
            } else {
                tvRedPoint.setVisibility(View.VISIBLE);
            }
        } else {
            //其他人看个人中心不显示小红点
            tvRedPoint.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDynamicDeleteEvent(DynamicDeleteEvent event) {
        // Only the own page keeps a mood count, and it needs a loaded detail.
        if (!isSelf || isUserInfoMissing()) {
            return;
        }
        if (tvMood == null)
            return;
        // Decrements the local count and mirrors it into the session, with no reload.
        userDetail.setDynamicCnt(userDetail.getDynamicCnt() - 1);
        tvMood.setText(EditTextUtils.format("", Integer.valueOf(userDetail.getRegistDays()), Integer.valueOf(userDetail.getDynamicCnt())));
        UserSession.getInstance().setDynamicCount(userDetail.getDynamicCnt());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMoodPublishEvent(MoodPublishEvent event) {
        // Only the own page counts the own mood, once its detail is there.
        if (event.isHasUpload() && isSelf && !isUserInfoMissing()) {
            // Increments locally for an immediate label change, then reloads so the server's count
            // replaces it.
            userDetail.setDynamicCnt(userDetail.getDynamicCnt() + 1);
            tvMood.setText(String.format(Locale.CHINA, "", userDetail.getRegistDays(), userDetail.getDynamicCnt()));
            userPresenter.loadUserDetail(userId);
            UserSession.getInstance().setDynamicCount(userDetail.getDynamicCnt());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRechargeNotes(RechargeNoteEvent event) {
        // Also subscribed to RechargeNoteEvent; this one stores the event's count in the base
        // info.
        tvNotes.setText(EditTextUtils.format(""));
        if (isUserInfoMissing()) {
            return;
        }
        userDetail.getUserBaseInfo().setMusicNote(event.noteCount);
    }

    @OnClick({R.id.tvMood, R.id.tvName})
    public void onNameMoodClick(View v) {
    }

    /**
     * Per-instance guard read by bindUserDetail for the lock dialog.
     */
    private boolean lockShown = false;

    /**
     * Reads tabTitles live, so each change to that list needs notifyDataSetChanged here.
     */
    private CommonNavigatorAdapter navigatorAdapter = new CommonNavigatorAdapter() {
        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // An index past the titles gets a plain TabTitleView.
            if (index >= tabTitles.size()) return new TabTitleView(context);
            ScaleColorTitleView simplePagerTitleView = new ScaleColorTitleView(context);
            simplePagerTitleView.setMinScale(1f);
            simplePagerTitleView.setNormalColor(ColorUtils.getColor(R.color.color_A5AFB5));
            simplePagerTitleView.setSelectedColor(ColorUtils.getColor(R.color.color_10133B));
            String mTitle = tabTitles.get(index);
            simplePagerTitleView.setText(mTitle);
            simplePagerTitleView.setTextSize(15);
            if (mTitle.length() <= 2) {//两个字以内的标题固定宽度60
                simplePagerTitleView.setWidth(DensityUtil.dp2px(60));
            }
            // Each title switches the pager to its own captured index.
            simplePagerTitleView.setOnClickListener(view -> selectTab(index, view));
            return simplePagerTitleView;
        }

        private void selectTab(int index, View v) {
            vpMine.setCurrentItem(index);
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            // MODE_EXACTLY draws the fixed 22dp line under each title instead of matching its
            // width.
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
            indicator.setLineHeight(UIUtil.dip2px(context, 3));
            indicator.setLineWidth(UIUtil.dip2px(context, 22));
            indicator.setRoundRadius(UIUtil.dip2px(context, 3));
            indicator.setStartInterpolator(new AccelerateInterpolator());
            indicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
            indicator.setColors(ColorUtils.getColor(R.color.blue_39bbff));
            return indicator;
        }
    };
    /**
     * Reloads the detail when an IM contact change names this user; friend additions and updates
     * are ignored.
     */
    private ContactChangedObserver contactObserver = new ContactChangedObserver() {
        @Override
        public void onAddedOrUpdatedFriends(List<String> accounts) {
        }

        @Override
        public void onDeletedFriends(List<String> accounts) {
            // Only changes that involve the shown user trigger a reload.
            if (accounts.contains(userId)) {
                userPresenter.loadUserDetail(userId);
            }
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            // A block added elsewhere reloads the black status and redraws the button.
            if (account.contains(userId)) {
                userPresenter.loadUserDetail(userId);
            }
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            // A block removed elsewhere reloads the black status and redraws the button.
            if (account.contains(userId)) {
                userPresenter.loadUserDetail(userId);
            }
        }
    };
}
