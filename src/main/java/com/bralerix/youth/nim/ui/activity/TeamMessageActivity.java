/*
 * Team chat screen that hosts a team message fragment and keeps the top bar in sync with the team:
 * its name, settings and group-circle entries, the join-apply count badge and the dynamic red dot.
 * parseIntent records the team id and theme type, and initSensor loads share info and red-dot data
 * through FindTeamViewModel. Every onResume re-reads the Team and feeds it to applyTeam, which
 * drives the fragment and the bar. onCreate registers a fixed set of UIKit and SDK observers, and
 * onDestroy removes the same set. Room-share messages for this team are queued and shown one at a
 * time in a banner on an eight-second ticker.
 */
package com.bralerix.youth.nim.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bx.core.account.UserSession;
import com.bx.core.storage.PreferenceUtils;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.qmui.StatusBarUtils;
import com.bx.uiframework.util.ClickGuard;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.tools.NumberUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.contact.ContactChangedObserver;
import com.netease.nim.uikit.api.model.session.MessageAvatarListener;
import com.netease.nim.uikit.api.model.team.TeamDataChangedObserver;
import com.netease.nim.uikit.api.model.team.TeamMemberDataChangedObserver;
import com.netease.nim.uikit.business.constant.TeamEnumType;
import com.netease.nim.uikit.business.session.fragment.MessageFragment;
import com.netease.nim.uikit.business.session.fragment.TeamMessageFragment;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.custom.entity.TeamExtensionEntity;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.extension.team.TeamDynamicUpdateAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamJoinApplyCountUpdateAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamPicUrlAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRankAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRemoveAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamRoomShareAttachment;
import com.netease.nim.uikit.custom.extension.team.TeamWelcomeAttachment;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.netease.nim.uikit.custom.observer.MsgItemClickObserver;
import com.netease.nim.uikit.custom.observer.RoomShareMsgToTeamObserver;
import com.netease.nim.uikit.custom.observer.TeamApplyReadObserver;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nim.uikit.impl.customization.DefaultTeamSessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.helper.ResourcePathHelper;
import com.bralerix.youth.model.share_info.ShareDataModel;
import com.bralerix.youth.model.team.ImWelcomeModel;
import com.bralerix.youth.model.team.TeamRedDotModel;
import com.bralerix.youth.model.team.TeamShortModel;
import com.bralerix.youth.nim.ui.fragment.GroupUserCardDialog;
import com.bralerix.youth.nim.ui.fragment.StudyTeamMessageFragment;
import com.bralerix.youth.room.activity.ChatRoomRouterActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.group.TeamUnLoginMemberDialog;
import com.bralerix.youth.ui.activity.group.setting.GroupSettingActivity;
import com.bralerix.youth.ui.activity.square.DynamicListActivity;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.jcamera.util.DebugLog;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Extends BaseMessageActivity, which supplies accountId (the team id used everywhere here),
 * messageFragment and the hooks overridden below: parseIntent, createMessageFragment, setupViews
 * and canReuseFragment.
 */
public class TeamMessageActivity extends BaseMessageActivity {
    private TextView navCenterText, subTitleText;
    /**
     * Created lazily on the first removal notice in showKickDialog and reused after that.
     */
    private Dialog tipDialog;

    private Context context;

    /**
     * Pending removal text from a TeamRemoveAttachment notification. showKickDialog empties it
     * once the dialog is shown, so the same notice is not shown on later resumes.
     */
    private String removeMessage;

    /**
     * True only between onResume and onPause. A removal notice that arrives while paused waits in
     * removeMessage until the next onResume.
     */
    private boolean resumed = false;

    /**
     * The fragment returned from createMessageFragment, either a StudyTeamMessageFragment or a
     * plain TeamMessageFragment; applyTeam and the observers call into it directly.
     */
    private TeamMessageFragment messageFragment2;

    /**
     * Theme of this team, read in parseIntent. Comparing it with THEME_STUDY picks the fragment
     * class, the subtitle visibility and the avatar-click target.
     */
    private int themeType;

    private ImageView navLeftIcon, navRightIcon, navGroupCircleIcon;

    private TextView applyCountText, knowTeamPopText;

    private View redDotView;

    /**
     * Latest share info from the view model. shareGroup shows a toast instead of the share dialog
     * while this is still null.
     */
    private TeamShortModel teamInfo;
    /*
     * 分享易友圈动态 RoomShareAttachment  START  @Tips:好友转发房间接受消息--start
     */
    private RelativeLayout roomShareLayout;
    private ImageView roomShareAvatar;
    private SuperTextView roomLabelView;
    protected CompositeDisposable roomShareDisposable;
    /**
     * Room shares waiting for the banner. roomShareMsgObserver fills it and onRoomShareTick takes
     * one per tick.
     */
    private ConcurrentLinkedQueue<TeamRoomShareAttachment> roomShareQueue = new ConcurrentLinkedQueue<>();
    /**  END  @Tips:好友转发房间接受消息--end*/
    //是否已检查创建者
    private boolean hasCheckedCreator = false;

    private FindTeamViewModel viewModel;

    /**
     * Built only when the creator check returns a non-empty member list; onStandardPopClick shows
     * it only if it exists.
     */
    private TeamUnLoginMemberDialog unLoginMemberDialog;

    /**
     * Optional screen reopened with backToSession=true when leaving; when it is null, back just
     * finishes.
     */
    private Class<? extends Activity> backToClass;

    /**
     * Null until applyTeam first runs; the team observers ignore events until then.
     */
    private Team team;

    // 是否与缓存的当前群相同
    private boolean isCurrentGroup = false;

    /**
     * CLEAR_TOP with SINGLE_TOP brings an existing instance of this screen forward instead of
     * stacking a second chat on top of it.
     */
    public static void start(Context context, String contactId, Class<? extends Activity> backToClass) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", new DefaultTeamSessionCustomization());
        intent.putExtra("backToClass", backToClass);
        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Same as start, but new_team=true makes initSensor show the team-created pop and skip the
     * creator apply-count check.
     */
    public static void startAsNewTeam(Context context, String contactId, Class<? extends Activity> backToClass) {
        Intent intent = new Intent();
        intent.putExtra("account", contactId);
        intent.putExtra("customization", new DefaultTeamSessionCustomization());
        intent.putExtra("backToClass", backToClass);
        intent.putExtra("new_team", true);
        intent.setClass(context, TeamMessageActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.nim_team_message_activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so it is already set if overridden hooks such as
        // parseIntent run from inside it; initSensor passes it to dialogs.
        context = this;
        super.onCreate(savedInstanceState);
        knowTeamPopText = findView(R.id.tv_know_team_pop);
        // Shows the hint until onGroupCircleClick stores false for key_know_team_pop.
        showKnowTeamPop();
        // onDestroy calls the same method with false, so each listener added here is removed
        // there.
        updateMessageListeners(true);
        // 设置当前群
        GroupDataManager.getInstance().setCurrentGroupId(accountId);
    }

    @Override
    protected boolean needsProximitySensor() {
        return true;
    }

    @Override
    protected boolean canReuseFragment() {
        // isCurrentGroup is computed in parseIntent before the id is re-cached, so the fragment is
        // reused only when the same group is opened again.
        return isCurrentGroup;
    }

    @Override
    protected void parseIntent(Intent intent) {
        super.parseIntent(intent);
        // Null when the caller passed no backToClass; finishWithBackTarget then skips the reopen.
        backToClass = (Class<? extends Activity>) getIntent().getSerializableExtra("backToClass");
        themeType = TeamHelper.getTeamThemeType(accountId);
        // 当前缓存的群与当前id一致
        isCurrentGroup = TextUtils.equals(accountId, GroupDataManager.getInstance().getCurrentGroupId());
        // 缓存当前群id
        GroupDataManager.getInstance().setCurrentGroupId(accountId);
        // Type 1 logs learnGroup and type 2 logs chatGroup; any other type logs nothing.
        TeamEnumType type = TeamEnumType.templateOf(themeType);
        if (type.getType() == 1) {
            AnalyticsAgent.onEvent("learnGroup");
        } else if (type.getType() == 2) {
            AnalyticsAgent.onEvent("chatGroup");
        }
        GroupDataManager.getInstance().setTheme(type);
        // Runs on every parseIntent call, so the view-model observers and loads are set up again
        // each time.
        initSensor();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering mirrors updateMessageListeners(true) in onCreate; the room-share ticker is
        // disposed as well so it stops touching views.
        updateMessageListeners(false);
        GroupDataManager.getInstance().reset();
        if (roomShareDisposable != null) {
            roomShareDisposable.dispose();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        // Called after resumed becomes true, so a removal notice received while paused is shown
        // now.
        showKickDialog();
        // Refreshes the Team on every resume, from the cache or from the server.
        fixOrientation();
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
    }

    private void initSensor() {
        viewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        viewModel.getTeamInfoData().observe(this, model -> setTeamInfo(model));
        // Share info lands in teamInfo through setTeamInfo; shareGroup depends on it.
        viewModel.loadTeamInfo(accountId); // 战队分享信息

        viewModel.getRedDotData().observe(this, model -> updateRedDot(model));
        viewModel.loadRedDot(accountId); // 战队红点信息

        // At most one pop per call: the standard pop while key_group_standard is not positive,
        // otherwise the team-created pop, and only when new_team was passed.
        if (!NumberUtils.isPositive(PreferenceUtils.getLong("key_group_standard", 0L))) {
            // 入群协议弹窗
            DialogUtils.showStandardPop(context, v -> onStandardPopClick(v)).show();
        } else {
            if (getIntent().getBooleanExtra("new_team", false)) {
                // Marks the creator check as done, so isTranslucentOrFloating does not also load
                // apply counts for a team that was just created.
                hasCheckedCreator = true;
                // 战队创建成功弹窗
                DialogUtils.showNewTeamPop(context, v -> onNewTeamPopClick(v)).show();
            }
        }
    }

    private void setTeamInfo(TeamShortModel model) {
        teamInfo = model;
    }

    private void updateRedDot(TeamRedDotModel model) {
        // Red-dot data is ignored for a loaded team the user is not in. If team is still null the
        // data is applied, and applyTeam later hides the dot for non-members.
        if (team != null && !team.isMyTeam()) return;
        redDotView.setVisibility(model.isHasNewDynamic() ? View.VISIBLE : View.GONE);
        if (model.getNewApplyCount() > 0) {
            applyCountText.setVisibility(View.VISIBLE);
            // The badge is capped: a count of 150 shows "99+", a count of 7 shows "7", and 0 or
            // less hides it.
            applyCountText.setText(model.getNewApplyCount() > 99 ? "99+" : String.valueOf(model.getNewApplyCount()));
        } else {
            applyCountText.setVisibility(View.GONE);
        }
    }

    private void onStandardPopClick(View v) {
        // Null unless the creator check found members, in which case the click does nothing.
        if (unLoginMemberDialog != null) {
            // 开启战队不登陆成员弹窗
            unLoginMemberDialog.show(getSupportFragmentManager());
        }
    }

    private void onNewTeamPopClick(View v) {
        shareGroup();
    }

    private void fixOrientation() {
        // Uses the provider's cached Team when present, otherwise fetches it asynchronously. A
        // failed fetch shows a toast and closes the screen.
        Team team = NimUIKit.getTeamProvider().getTeamById(accountId);
        if (team != null) {
            applyTeam(team);
        } else {
            NimUIKit.getTeamProvider().fetchTeamById(accountId, (success, t, code) -> onTeamFetched(success, t, code));
        }
    }

    private void onTeamFetched(boolean success, Team t, int code) {
        if (success && t != null) {
            applyTeam(t);
        } else {
            ToastUtils.show("获取群组信息失败!");
            finish();
        }
    }

    /**
     * Every Team update passes through here: resume, fetch result, onUpdateTeams and onRemoveTeam.
     * It expects messageFragment2 and the bar views to exist already.
     */
    private void applyTeam(Team t) {
        if (t == null) return;
        team = t;
        messageFragment2.setTeam(team);
        navCenterText.setText(team.getName());
        messageFragment2.inputPanelMute(team.isAllMute()); //所有人禁言
        // Only members see the settings and group-circle icons; for others the red dot is also
        // hidden, whatever updateRedDot set.
        if (team.isMyTeam()) {
            navGroupCircleIcon.setVisibility(View.VISIBLE);
            navRightIcon.setVisibility(View.VISIBLE);

        } else {
            navGroupCircleIcon.setVisibility(View.GONE);
            navRightIcon.setVisibility(View.GONE);
            redDotView.setVisibility(View.GONE);
        }
        // Runs the creator apply-count check once the team is known.
        isTranslucentOrFloating();
    }

    /**
     * Loads the apply list at most once per screen (hasCheckedCreator) and once per team on this
     * device (a timestamp stored under the team id), and only when the current account created the
     * team.
     */
    private void isTranslucentOrFloating() {
        if (hasCheckedCreator) return;
        if (!TextUtils.equals(team.getCreator(), NimUIKit.getAccount())) return;
        if (NumberUtils.isPositive(PreferenceUtils.getLong(accountId, 0L))) return;
        hasCheckedCreator = true;

        viewModel.getApplyCountData().observe(this, list -> showUnLoginMembers(list));
        viewModel.loadApplyCount(team.getId());
        // The timestamp is written before the result arrives, so a failed load is not retried on
        // later visits.
        PreferenceUtils.put(accountId, System.currentTimeMillis());
    }

    private void showUnLoginMembers(ArrayList list) {
        // An empty or null list leaves unLoginMemberDialog unset, and the standard-pop click then
        // shows nothing.
        if (!CollectionUtils.isEmpty(list)) {
            unLoginMemberDialog = TeamUnLoginMemberDialog.newInstance(accountId, list);
        }
    }

    /**
     * 注册/注销群消息监听 群
     */
    private void updateMessageListeners(boolean register) {
        NimUIKit.getTeamChangedObservable().registerTeamDataChangedObserver(teamDataChangedObserver, register);
        NimUIKit.getTeamChangedObservable().registerTeamMemberDataChangedObserver(teamMemberDataChangedObserver, register);
        NimUIKit.getContactChangedObservable().registerObserver(contactChangedObserver, register);
        NimUIKit.getMsgItemClickObservable().registerObserver(msgItemClickObserver, register);
        NimUIKit.getTeamApplyReadObservable().registerObserver(teamApplyReadObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        //----增加易友圈房间通知消息
        NimUIKit.getRoomShareMsgToTeamObservable().registerObserver(roomShareMsgObserver, register);
        //----
        registerAvatarListener(register);
        setMessageListeners(register);
    }

    /**
     * The group-invite listener is a single global slot in NimUIKitImpl; clearing it on destroy
     * stops it from still pointing at this finished screen.
     */
    private void setMessageListeners(boolean register) {
        if (register) {
            NimUIKitImpl.setGroupInviteListener(() -> onGroupInvite());
        } else {
            NimUIKitImpl.setGroupInviteListener(null);
        }
    }

    /******************************** 群邀请 分享 **********************/
    private void onGroupInvite() {
        shareGroup();
    }

    /******************************** 群相关 **********************/
    TeamApplyReadObserver teamApplyReadObserver = count -> updateApplyCount(count);

    private void updateApplyCount(int count) {
        setApplyCount(count);
    }

    MsgItemClickObserver msgItemClickObserver = attachment -> handleSystemAttachment((MsgAttachment) attachment);

    private void handleSystemAttachment(MsgAttachment attachment) {
        // Drops null attachments and repeated fast taps, so one tap sends at most one welcome.
        if (attachment == null || ClickGuard.isFastClick())
            return;
        if (attachment instanceof TeamWelcomeAttachment) {
            TeamWelcomeAttachment attach = (TeamWelcomeAttachment) attachment;
            ImWelcomeModel model = ResourcePathHelper.getWelcomeModel();
            // Falls back to this team when the attachment carries no group id.
            String gid = TextUtils.isEmpty(attach.getGroupId()) ? accountId : attach.getGroupId();
            if (model != null) {
                // A welcome model of type 2 sends model.content as a picture attachment; any other
                // type sends the text "@nickname  content" as a mention.
                if (model.type == 2) {
                    TeamPicUrlAttachment attach1 = new TeamPicUrlAttachment(model.content);
                    IMMessage im = MessageBuilder.createCustomMessage(gid, SessionTypeEnum.Team, attach1);
                    // 发消息，加到本地，并通知听刷新界面
                    NIMClient.getService(MsgService.class).sendMessage(im, true);
                    // Adds the sent message to the visible list at once, without waiting for the
                    // SDK echo.
                    messageFragment.onMsgSend(im);
                } else {
                    String content = "@" + attach.getToUserNickName() + "  " + model.content;
                    IMMessage im = MessageBuilder.createTextMessage(gid, SessionTypeEnum.Team, content);
                    NIMClient.getService(MsgService.class).sendMessage(im, true);
                    messageFragment.onMsgSend(im);
                }

            } else {
                // Without a welcome model a default greeting is sent. The welcome cache is cleared
                // only in this branch.
                String content = "@" + attach.getToUserNickName() + "  " + "欢迎👏👏👏";
                IMMessage im = MessageBuilder.createTextMessage(gid, SessionTypeEnum.Team, content);
                // 发消息，加到本地，并通知听刷新界面
                NIMClient.getService(MsgService.class).sendMessage(im, true);
                messageFragment.onMsgSend(im);
                ResourcePathHelper.clearWelcome();
            }

        } else if (attachment instanceof TeamRankAttachment) {
            TeamRankAttachment attach = (TeamRankAttachment) attachment;
            // Opens group settings for the ranked group; the last argument is true only when the
            // rank type is 0.
            GroupSettingActivity.start(context, attach.getGroupId(), attach.getThemeId(), attach.getType() == 0);
        }
    }


    /******************************** 消息回调 **********************/
    TeamDataChangedObserver teamDataChangedObserver = new TeamDataChangedObserver() {
        @Override
        public void onUpdateTeams(List<Team> teams) {
            // Updates that arrive before the first applyTeam are ignored, because there is no id
            // to match yet.
            if (team == null)
                return;
            for (Team t : teams) {
                // Applies the first Team in the list with the same id and stops there.
                if (t.getId().equals(team.getId())) {
                    applyTeam(t); //群信息变更后数据全部刷新
                    break;
                }
            }
        }

        @Override
        public void onRemoveTeam(Team team) {
            // Ignores removals of other teams and removals that arrive before this screen has its
            // Team.
            if (team == null || TeamMessageActivity.this.team == null) return;
            if (TextUtils.equals(team.getId(), TeamMessageActivity.this.team.getId())) {
                // Applies the removed team object passed in, so the UI reflects the new
                // membership state.
                applyTeam(team); //群信息变更后数据全部刷新
            }
        }
    };

    final TeamMemberDataChangedObserver teamMemberDataChangedObserver = new TeamMemberDataChangedObserver() {

        @Override
        public void onUpdateTeamMember(List<TeamMember> members) {
            // Member changes can alter names and roles shown in the list, so the list is redrawn.
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onRemoveTeamMember(List<TeamMember> members) {
            boolean kick = false;
            for (TeamMember m : members) {
                // Only counts as a kick when the current account is among the removed members and
                // is no longer in the team.
                if (TextUtils.equals(NimUIKitImpl.getAccount(), m.getAccount()) && !m.isInTeam()) {
                    kick = true;
                    break;
                }
            }
            if (kick) {
                // A new dialog is built for each such event; confirming it closes the chat.
                DialogUtils.createConfirmDialog(context,
                        "您已被移除小组",
                        ColorUtils.getString(R.string.sure),
                        (View.OnClickListener) v -> onKickDialogConfirm(v))
                        .show();
            }
        }

        private void onKickDialogConfirm(View v) {
            finish();
        }
    };

    ContactChangedObserver contactChangedObserver = new ContactChangedObserver() {

        @Override
        public void onAddedOrUpdatedFriends(List<String> account) {
            // Friend and blacklist changes can change how messages are drawn, so every contact
            // callback redraws the list.
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onDeletedFriends(List<String> account) {
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onAddUserToBlackList(List<String> account) {
            messageFragment2.refreshMessageList();
        }

        @Override
        public void onRemoveUserFromBlackList(List<String> account) {
            messageFragment2.refreshMessageList();
        }
    };

    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(final CustomNotification message) {
            handleNotification(message);
        }

        public void handleNotification(CustomNotification message) {
            if (message == null) return;
            // Content that does not parse to a known attachment yields null and is ignored.
            MsgAttachment attachment = CustomAttachParser.getInstance().parse(message.getContent());
            if (attachment == null) {
                return;
            }
            if (attachment instanceof TeamRemoveAttachment) {
                TeamRemoveAttachment attach = (TeamRemoveAttachment) attachment;
                // Matches this screen either by the notification's session id or by the group id
                // inside the attachment.
                if (TextUtils.equals(accountId, message.getSessionId()) || TextUtils.equals(accountId, attach.getGroupId())) {
                    removeMessage = attach.getContent();
                    // Shows at once if resumed; otherwise the text waits for onResume.
                    showKickDialog();
                }
            } else if (attachment instanceof TeamDynamicUpdateAttachment) {
                // Marks a new dynamic only when the notification's session is this team.
                if (TextUtils.equals(accountId, message.getSessionId())) {
                    redDotView.setVisibility(View.VISIBLE); //小组动态红点
                }
            } else if (attachment instanceof TeamJoinApplyCountUpdateAttachment) {
                TeamJoinApplyCountUpdateAttachment attach = (TeamJoinApplyCountUpdateAttachment) attachment;
                if (TextUtils.equals(accountId, attach.getGroupId())) {
                    // Uses the same badge rules as updateApplyCount.
                    setApplyCount(attach.getCount());
                }
            }
        }
    };

    private void setApplyCount(int count) {
        // Example: a count of 120 shows "99+"; a count of 0 or less hides the badge.
        if (count > 0) {
            applyCountText.setVisibility(View.VISIBLE);
            applyCountText.setText(count > 99 ? "99+" : String.valueOf(count));
        } else {
            applyCountText.setVisibility(View.GONE);
        }
    }

    /**
     * 头像点击监听
     */
    private void registerAvatarListener(boolean register) {
        // The avatar listener is a single global slot; unregistering sets it back to null.
        if (register) {
            NimUIKit.setMessageAvatarListener(new MessageAvatarListener() {
                @Override
                public void onAvatarClicked(Context context, String account) {
                    // Study teams open a card dialog in place; other teams open the personal
                    // center, tagged with this group and analytics type 106.
                    if (themeType == TeamEnumType.THEME_STUDY.getType()) {
                        // 学习小组跳转
                        GroupUserCardDialog.newInstance(account).show(getSupportFragmentManager());
                    } else {
                        // 非学习小组跳转
                        PersonalCenterActivity.startWithGroup(context, account, accountId, AddFriendAnalyticType.TYPE_106.getType());
                    }
                }

                @Override
                public void onAvatarLongClicked(Context context, String account) {
                    // A long press hands the account to the fragment's input panel.
                    messageFragment.updateInputPanel(account);
                }
            });
        } else {
            NimUIKit.setMessageAvatarListener(null);
        }
    }


    @Override
    protected MessageFragment createMessageFragment(Intent intent) {
        Bundle extras = intent.getExtras();
        // The fragment receives the launch extras plus the session type.
        extras.putSerializable("type", SessionTypeEnum.Team);
        // Fragment 根据theme type 不同处理
        if (themeType == TeamEnumType.THEME_STUDY.getType()) {
            // The study fragment reports an online count through setTeamListener, which
            // updateSubTitle turns into the subtitle.
            messageFragment2 = new StudyTeamMessageFragment();
            // 主要目的是获取在线人数以及刷新
            messageFragment2.setTeamListener(count -> updateSubTitle(count));
        } else {
            messageFragment2 = new TeamMessageFragment();
        }
        messageFragment2.setArguments(extras);
        messageFragment2.setContainerId(R.id.message_fragment_container);
        return messageFragment2;
    }

    private void updateSubTitle(int count) {
        // Without team extension data the subtitle is left as it is.
        TeamExtensionEntity teamExt = TeamHelper.getTeamExtensionEntity(accountId);
        if (teamExt == null) return;
        // A positive count shows the formatted online count; otherwise the group tag, or "学习" when
        // the tag is empty.
        if (count > 0) {
            subTitleText.setText(ColorUtils.getString(R.string.on_line_study_count, count));
        } else {
            subTitleText.setText(!TextUtils.isEmpty(teamExt.getGroupTag()) ? teamExt.getGroupTag() : "学习");
        }
    }

    @Override
    protected void setupViews() {
        StatusBarUtils.setLightMode(this);
        navLeftIcon = findViewById(R.id.iv_nav_left);
        navCenterText = findViewById(R.id.tv_nav_center);
        subTitleText = findViewById(R.id.tv_sub_title);
        navRightIcon = findViewById(R.id.iv_nav_right);
        navGroupCircleIcon = findViewById(R.id.iv_nav_group_circle);
        applyCountText = findViewById(R.id.tv_apply_count);
        redDotView = findViewById(R.id.view_circle_red_dot);

        //-----------分享易友圈动态 RoomShareAttachment  START  @Tips:好友转发房间接受消息--start
        roomShareLayout = findViewById(R.id.rlRoomShare);
        roomShareAvatar = findViewById(R.id.ivShareAvatar);
        roomLabelView = findViewById(R.id.stvRoomLabel);
        ///--------------分享易友圈动态 RoomShareAttachment  END  @Tips:好友转发房间接受消息--end
        navCenterText.setText(TeamHelper.getTeamName(accountId));
        navLeftIcon.setOnClickListener(v -> onNavBackClick(v));
        navRightIcon.setOnClickListener(v -> onNavRightClick(v));
        navGroupCircleIcon.setOnClickListener(v -> onGroupCircleClick(v));
        // Only study teams show the subtitle that updateSubTitle fills.
        if (themeType == TeamEnumType.THEME_STUDY.getType()) {
            subTitleText.setVisibility(View.VISIBLE);
        }
    }

    private void onNavBackClick(View v) {
        onBackPressed();
    }

    private void onNavRightClick(View v) {
        // Passes the current Team, which can still be null before applyTeam has run.
        GroupSettingActivity.start(this, accountId, team);
    }

    private void onGroupCircleClick(View v) {
        // Storing false keeps showKnowTeamPop from showing the hint on later visits.
        PreferenceUtils.put("key_know_team_pop", false);
        knowTeamPopText.setVisibility(View.GONE);
        redDotView.setVisibility(View.GONE);
        DynamicListActivity.startWithGroupId(context, accountId);
        AnalyticsAgent.onEvent("GroupersMotionButton");
    }

    @Override
    public void onBackPressed() {
        // Non-study fragments leave at once; study fragments get the chance to intercept back.
        if (messageFragment2 == null || !(messageFragment2 instanceof StudyTeamMessageFragment)) {
            finishWithBackTarget();
            return;
        }

        // A true return leaves at once. Otherwise the fragment may later call onPopTagClick from
        // its own pop.
        if (((StudyTeamMessageFragment) messageFragment2).interceptBackPress(v -> onPopTagClick(v))) {
            finishWithBackTarget();
        }
    }

    private void onPopTagClick(View v) {
        // Leaves only when the clicked view's tag is Boolean true; a null or false tag keeps the
        // user in the chat.
        if (v.getTag() == null || !(Boolean) v.getTag()) return;
        finishWithBackTarget();
    }


    /**
     * Reopens backToClass first, if one was given, and then finishes through the normal back
     * handling.
     */
    private void finishWithBackTarget() {
        if (backToClass != null) {
            DebugLog.log("TeamMessageActivity onDestroy");
            Intent intent = new Intent();
            intent.setClass(this, backToClass);
            intent.putExtra("backToSession", true);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            startActivity(intent);
        }
        super.onBackPressed();
    }

    private void showKnowTeamPop() {
        // Defaults to true, so the hint shows until the preference is first set to false.
        if (PreferenceUtils.getBoolean("key_know_team_pop", true)) {
            knowTeamPopText.setVisibility(View.VISIBLE);
        }
    }

    private void showKickDialog() {
        // Needs both a visible screen and pending text; emptying removeMessage afterwards makes
        // the notice one-shot.
        if (resumed && !TextUtils.isEmpty(removeMessage)) {
            if (tipDialog == null) {
                tipDialog = DialogUtils.createConfirmDialog(
                        context, removeMessage,
                        ColorUtils.getString(R.string.sure),
                        (View.OnClickListener) v -> onKickDialogConfirm(v));
            }

            if (!tipDialog.isShowing()) {
                tipDialog.show();
            }
            removeMessage = "";
        }
    }

    private void onKickDialogConfirm(View v) {
        finish();
    }

    /**
     * Shows the banner with the sharer's avatar; a sharer who owns the room gets the FF4C73 ring,
     * any other sharer gets EAF0F3.
     */
    private void showRoomShare(TeamRoomShareAttachment attachment) {
        if (attachment != null) {
            roomShareLayout.setVisibility(View.VISIBLE);
            if (TextUtils.equals(attachment.getOwnerId(), attachment.getFromUserId())) {
                //当分享者为房主 显示背景
                ImageLoader.load(roomShareAvatar, attachment.getFromUserAvatar(), 1.0F, ColorUtils.getColor(R.color.color_FF4C73));
            } else {
                ImageLoader.load(roomShareAvatar, attachment.getFromUserAvatar(), 1.0F, ColorUtils.getColor(R.color.color_EAF0F3));
            }
            // An empty label leaves the label view showing whatever text it already had.
            if (!TextUtils.isEmpty(attachment.getLabel())) {
                roomLabelView.setText(attachment.getLabel());
            }
            roomShareLayout.setOnClickListener(v -> onRoomShareClick(attachment, v));
        }
    }

    //进入对应的房间
    private void onRoomShareClick(TeamRoomShareAttachment attachment, View v) {
        // Sharing one's own room goes to enterAnyRoom; any other room is entered by its id.
        if (TextUtils.equals(attachment.getOwnerId(), UserSession.getInstance().getUserId())) {
            ChatRoomRouterActivity.enterAnyRoom(context);
        } else {
            ChatRoomRouterActivity.enterRoomById(context, attachment.getRoomId());
        }

    }

    /**
     * 将分享加入队列
     */
    private void enqueueRoomShare(TeamRoomShareAttachment attachment) {
        // A new ticker starts only when none exists or the last one was disposed, so at most one
        // ticker drains the queue.
        roomShareQueue.add(attachment);
        if (roomShareDisposable == null) {
            roomShareDisposable = new CompositeDisposable();
            startRoomShareTicker();
        } else if (roomShareDisposable.isDisposed()) {
            // 已释放的容器会立即释放新加入的订阅
            roomShareDisposable = new CompositeDisposable();
            startRoomShareTicker();
        }
    }

    /**
     * 每八秒自动出列
     */
    private void startRoomShareTicker() {
        // Fires at once and then every eight seconds on the main thread. Example: three shares
        // queued at t=0 are shown at 0 s, 8 s and 16 s, and at 24 s the empty poll hides the
        // banner.
        roomShareDisposable.add(Flowable.interval(0L, 8L, TimeUnit.SECONDS)
                .onBackpressureLatest()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRoomShareTick)
        );
    }

    private void onRoomShareTick(Long aLong) throws Exception {
        TeamRoomShareAttachment attachment = pollRoomShare();
        if (attachment == null) {
            // Stops the ticker when the queue is empty; the next enqueue sees isDisposed and
            // starts a fresh one.
            roomShareDisposable.dispose();
            roomShareLayout.setVisibility(View.GONE);
        } else {
            showRoomShare(attachment);
        }
    }

    private TeamRoomShareAttachment pollRoomShare() {
        // Skips null polls and returns the first real attachment, or null once the queue is empty.
        while (!roomShareQueue.isEmpty()) {
            TeamRoomShareAttachment attachment = roomShareQueue.poll();
            if (attachment != null) {
                return attachment;
            }
        }
        return null;
    }

    /**
     * 群分享
     */
    private void shareGroup() {
        // Builds the share payload from teamInfo plus the theme type and the current user's youth
        // id.
        if (teamInfo != null) {
            ShareDataModel model = new ShareDataModel();
            model.setNumber(String.valueOf(teamInfo.groupNo));
            model.setIdVal(String.valueOf(teamInfo.groupId));
            model.setGroupType(themeType);
            model.setType(1);
            model.setName(teamInfo.name);
            model.setTag(teamInfo.groupTag);
            model.setFilePath(teamInfo.icon);
            model.setOwnerId(teamInfo.ownerId);
            model.setYouthId(UserSession.getInstance().getYouthId());
            ShareToFriendAndTeamDialog.newInstance(model).show(getSupportFragmentManager());
        } else {
            ToastUtils.show("数据获取失败");
        }
    }

    //房间分享队列监听
    RoomShareMsgToTeamObserver roomShareMsgObserver = new RoomShareMsgToTeamObserver() {
        @Override
        public void onReceiverMsg(IMMessage message) {
            // Messages that arrive before the fragment exists are dropped.
            if (messageFragment2 == null) return;
            // Only room shares posted to this team enter the banner queue.
            if (TextUtils.equals(message.getSessionId(), accountId)) {
                //此处区分是否为分享消息
                MsgAttachment ment = message.getAttachment();
                if (ment instanceof TeamRoomShareAttachment) {
                    enqueueRoomShare((TeamRoomShareAttachment) ment);
                }
            }
        }

        @Override
        public void onSendMsg(IMMessage message) {
            if (messageFragment2 == null)
                return;
            if (TextUtils.equals(message.getSessionId(), accountId)) {
                // The message the user sent is added to the list first and then, if it is a room
                // share, queued for the banner too.
                messageFragment2.onMsgSend(message);
                MsgAttachment ment = message.getAttachment();
                if (ment instanceof TeamRoomShareAttachment) {
                    enqueueRoomShare((TeamRoomShareAttachment) ment);
                }
            }
        }
    };
}
