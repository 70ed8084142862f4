/*
 * Shows and edits one chat group's settings. It loads the group's details through
 * GroupSettingViewModel and binds them into the name, number and request rows, a five-column
 * member grid, the day-rank avatars, and the notice and introduction sections. Whether the user
 * owns the group decides what each row does: the owner can edit rows and disband the group, while
 * other members can only leave. Child screens report their edits back as GroupEvent posts.
 * onGroupUpdate applies those edits to the views and to the cached groupSettingModel. Leaving,
 * disbanding or a removal notice each end in backToMain.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.ClipboardUtil;
import com.netease.nim.uikit.custom.extension.CustomAttachParser;
import com.netease.nim.uikit.custom.extension.team.TeamRemoveAttachment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.logic.viewmodel2.FindTeamViewModel;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.event.LeaveGroupModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.model.share_info.ShareDataModel;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.GroupMemberAdapter;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.ColumnView;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupSettingFragment extends BaseFragment {
    @BindView(R.id.cvName)
    ColumnView cvName;
    @BindView(R.id.cvGroupNo)
    ColumnView cvGroupNo;
    @BindView(R.id.cvNumber)
    ColumnView cvNumber;
    @BindView(R.id.cvOut)
    TextView cvOut;
    @BindView(R.id.cvRequest)
    ColumnView cvRequest;
    @BindView(R.id.cvOption)
    ColumnView cvOption;
    @BindView(R.id.swNoDisturb)
    Switch swNoDisturb;
    @BindView(R.id.flXBHeaderContent)
    FrameLayout flXBHeaderContent;
    @BindView(R.id.tvRankNum)
    TextView tvRankNum;
    @BindView(R.id.rvGroupNumber)
    RecyclerView rvGroupNumber;
    @BindView(R.id.tvXBTitle)
    TextView tvXBTitle;
    @BindView(R.id.tvGroupTitle)
    TextView tvGroupTitle;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.tvNoticeRight)
    TextView tvNoticeRight;
    @BindView(R.id.clNotice)
    ConstraintLayout clNotice;
    @BindView(R.id.tvIntroduce)
    TextView tvIntroduce;
    @BindView(R.id.tvIntroduceRight)
    TextView tvIntroduceRight;
    @BindView(R.id.ivIntroduceRedPoint)
    ImageView ivIntroduceRedPoint;
    @BindView(R.id.clIntroduce)
    ConstraintLayout clIntroduce;
    @BindView(R.id.tvRequestLine)
    TextView tvRequestLine;

    /**
     * Created in initListeners. bindGroupInfo and onGroupUpdate both set the title through it, so
     * it must exist before any group data or event arrives.
     */
    private TitleBarBuilder titleBar;
    /**
     * Set only from the "team" argument. It stays null when newInstance got no Team.
     */
    private Team team;

    /**
     * The group id taken from the arguments. Every server request, NIM team call and notification
     * match in this screen keys on it.
     */
    private String groupId;
    /**
     * Number shown in the join-request badge. bindGroupInfo sets it only when the loaded count is
     * above zero. Action 3 resets it to 0 and action 6 lowers it by one.
     */
    private int applyCount;
    /**
     * Stays -1 until the first load. The cvRank click refuses to open the rank screen while it is
     * still -1.
     */
    private int themeId = -1;
    private boolean isGrouper = false;
    /**
     * Holds the text of a removal notice until the fragment is resumed. It is reset to "" once its
     * dialog has been shown, so the dialog appears only once.
     */
    private String pendingNotice;
    /**
     * Tracks onResume/onPause, so a notice that arrives while paused waits instead of opening a
     * dialog over a hidden screen.
     */
    private boolean isResumed = false;

    GroupMemberAdapter memberAdapter;
    GroupSettingViewModel groupSettingViewModel;
    FindTeamViewModel leaveViewModel;

    /**
     * The most recently loaded model, or null before the first load. Click handlers check it for
     * null and fall back to defaults, and onGroupUpdate edits it in place so later clicks see the
     * changes.
     */
    private GroupSettingModel groupSettingModel;

    /**
     * The group id is always stored. The team is stored only when given, and without it initTeam
     * skips the mute switch entirely, so the switch gets no listener.
     */
    public static GroupSettingFragment newInstance(String groupId, Team team) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        if (team != null) {
            bundle.putSerializable("team", team);
        }
        GroupSettingFragment fragment = new GroupSettingFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Only the id is read here. The Team argument is read later by initTeam, straight from
     * getArguments().
     */
    @Override
    protected void parseArguments(Bundle bundle) {
        groupId = bundle.getString("groupId");
    }

    /**
     * The title bar is built here. The back button finishes the whole host activity, not just this
     * fragment.
     */
    @Override
    protected void initListeners() {

        titleBar = TitleBarBuilder.with(this);
        titleBar.showBack(true).setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    /**
     * Order matters here. The observers are attached before loadGroupInfo so the result reaches
     * bindGroupInfo. initMemberList runs before the load because bindGroupInfo hands its list to
     * memberAdapter.
     */
    @Override
    protected void initView() {
        groupSettingViewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        groupSettingViewModel.getGroupSettingData().observe(this, model -> bindGroupInfo(model));
        groupSettingViewModel.getLeaveGroupData().observe(this, model -> onLeaveSuccess(model));
        leaveViewModel = LViewModelProviders.of(this, FindTeamViewModel.class);
        leaveViewModel.getDisbandGroupData().observe(this, model -> onDisbandSuccess(model));

        initTeam();

        initMemberList();

        groupSettingViewModel.loadGroupInfo(groupId);

        // Registers the custom-notification observer. onDestroy unregisters it with the same call
        // and register set to false.
        observeNotification(true);

        // The owner tip dialog appears only once per install. The flag is saved right after
        // show(), so it is not shown again even if the user never taps the button.
        if (!LocalConfig.isMemberTipShown()) {
            DialogUtils.createConfirmDialog(context, "组长在小组成员列表页，\n长按成员可设置副组长和添加称号啦", "知道了",
                    (View.OnClickListener) null).show();
            LocalConfig.setMemberTipShown();
        }
    }


    /**
     * Reached through the disband LiveData after confirmDisband. The sticky post lets EventBus
     * subscribers that register later still receive the LeaveGroupModel for this group.
     */
    private void onDisbandSuccess(BaseNullModel model) {
        ToastUtils.show("解散小组成功");
        EventBus.getDefault().postSticky(new LeaveGroupModel(groupId));
        backToMain();
    }

    /**
     * Reached through the leave LiveData after the member confirms the exit dialog. It posts the
     * same sticky LeaveGroupModel as onDisbandSuccess and returns to MainActivity.
     */
    private void onLeaveSuccess(BaseNullModel model) {
        ToastUtils.show("离开小组成功");
        EventBus.getDefault().postSticky(new LeaveGroupModel(groupId));
        backToMain();
    }

    /**
     * CLEAR_TOP together with SINGLE_TOP reuses an existing MainActivity and finishes every
     * activity above it, including this one. The backToSession extra travels with that intent.
     */
    private void backToMain() {
        Intent intent = new Intent();
        intent.setClass(activity, MainActivity.class);
        intent.putExtra("backToSession", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    /**
     * The listener is attached after the switch is set from the Team. Setting the initial checked
     * state therefore does not send a muteTeam request.
     */
    private void initTeam() {
        if (getArguments().containsKey("team")) {
            team = (Team) getArguments().getSerializable("team");
            if (team != null) {
                swNoDisturb.setChecked(team.getMessageNotifyType() == TeamMessageNotifyTypeEnum.Mute);
            }
            swNoDisturb.setOnCheckedChangeListener((buttonView, isChecked) -> setMuteNotify(buttonView, isChecked));
        }
    }

    /**
     * 设置群消息提醒开关
     */
    private void setMuteNotify(CompoundButton buttonView, final boolean on) {
        // Without a group id there is nothing to mute. The switch keeps its new position and no
        // request is sent.
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // A checked switch maps to Mute and an unchecked one to All. Success changes nothing
        // further on screen.
        TeamMessageNotifyTypeEnum notifyTypeEnum = on ? TeamMessageNotifyTypeEnum.Mute : TeamMessageNotifyTypeEnum.All;
        NIMClient.getService(TeamService.class).muteTeam(groupId, notifyTypeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                onMuteSuccess(param);
            }

            @Override
            public void onFailed(int code) {
                // Failure code 408 shows the network-unavailable string. Any other code shows a
                // generic failure toast.
                if (code == 408) {
                    ToastUtils.show(R.string.network_is_not_available);
                } else {
                    ToastUtils.show("操作失败");
                }
                if (swNoDisturb != null) {
                    // The listener is detached before the switch is reverted, so setChecked does
                    // not call setMuteNotify and send the opposite request. Example: the user
                    // turns the switch on (on=true), the call fails, the switch goes back to
                    // unchecked, and then the listener is attached again.
                    swNoDisturb.setOnCheckedChangeListener(null);
                    swNoDisturb.setChecked(!on);
                    swNoDisturb.setOnCheckedChangeListener((b, c) -> setMuteNotify(b, c));
                }
            }

            @Override
            public void onException(Throwable exception) {
                ToastUtils.show("操作失败");
                // An exception reverts the switch the same way as a failed call, but always with
                // the generic toast.
                if (swNoDisturb != null) {
                    swNoDisturb.setOnCheckedChangeListener(null);
                    swNoDisturb.setChecked(!on);
                    swNoDisturb.setOnCheckedChangeListener((b, c) -> setMuteNotify(b, c));
                }
            }

            private void onMuteSuccess(Void param) {
            }
        });
    }

    private void initMemberList() {
        memberAdapter = new GroupMemberAdapter();
        // The member grid has five columns. The trailing share entry takes a cell like any member.
        rvGroupNumber.setLayoutManager(new GridLayoutManager(context, 5));
        rvGroupNumber.setAdapter(memberAdapter);

        memberAdapter.setOnItemClickListener((adapter, view, position) -> onMemberClick(adapter, view, position));
    }

    /**
     * 成员点击事件
     */
    private void onMemberClick(BaseRecyclerAdapter adapter, View view, int position) {
        if (adapter instanceof GroupMemberAdapter) {
            GroupSettingModel.GroupUserListBean bean = (GroupSettingModel.GroupUserListBean)
                    adapter.getItem(position);
            if (bean == null) {
                return;
            }
            // Gender -1 marks the entry that bindGroupInfo appends to the list. Tapping it builds
            // a ShareDataModel from the loaded group and opens the share dialog. Before the first
            // load it does nothing.
            if (bean.getGender() == -1) {//分享
                if (groupSettingModel != null) {
                    ShareDataModel dataModel = new ShareDataModel();
                    dataModel.setNumber(String.valueOf(groupSettingModel.getGroupNo()));
                    dataModel.setIdVal(groupId);
                    dataModel.setGroupType(themeId);
                    dataModel.setType(1);
                    dataModel.setName(groupSettingModel.getName());
                    dataModel.setTag(groupSettingModel.getGroupTag());
                    dataModel.setFilePath(groupSettingModel.getIcon());
                    dataModel.setYouthId(UserSession.getInstance().getYouthId());
                    dataModel.setOwnerId(groupSettingModel.getOwnerId());
                    ShareToFriendAndTeamDialog.newInstance(dataModel)
                            .show(getFragmentManager());
                }
            } else {
                if (TextUtils.isEmpty(bean.getUserId())) {
                    return;
                }
                // A normal member opens their personal page. The call passes the group id and the
                // TYPE_108 analytics type.
                PersonalCenterActivity.startWithGroup(context, bean.getUserId(), groupId,
                        AddFriendAnalyticType.TYPE_108.getType());
            }
        }
    }

    /**
     * Receives each value from the group-setting LiveData. A null model still replaces
     * groupSettingModel with null but leaves every view as it was.
     */
    private void bindGroupInfo(GroupSettingModel model) {
        this.groupSettingModel = model;
        if (model != null) {

            if (!CollectionUtils.isEmpty(model.getGroupUserList())) {
                // Adds a sentinel bean with gender -1 to the model's own user list, which
                // onMemberClick later treats as the share tap. It is added only when the list has
                // members, and the adapter receives that same list.
                model.getGroupUserList().add(new GroupSettingModel.GroupUserListBean("邀请", -1));
                memberAdapter.setNewData(model.getGroupUserList());
            }

            // A week rank of 0 leaves tvRankNum untouched. Any other rank is formatted into it, so
            // rank 3 fills in the number 3.
            if (model.getWeekRank() != 0) {
                tvRankNum.setText(String.format("第%d名", model.getWeekRank()));
            }

            if (!CollectionUtils.isEmpty(model.getDayRankList())) {
                for (int i = 0; i < model.getDayRankList().size(); i++) {
                    GroupSettingModel.DayRankBean dayRankBean = model.getDayRankList().get(i);
                    ImageView imageView = new ImageView(context);
                    // The view is added before reading its layout params because they only exist,
                    // as FrameLayout params, after addView. Each later avatar's right margin grows
                    // with its index: i=0 gets 0, i=1 gets SmartUtil.dp2px(15), i=2 gets 2 ×
                    // SmartUtil.dp2px(15).
                    flXBHeaderContent.addView(imageView);
                    FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) imageView.getLayoutParams();
                    lp.gravity = Gravity.RIGHT;
                    lp.rightMargin = SmartUtil.dp2px(15) * i;
                    lp.width = SmartUtil.dp2px(24);
                    lp.height = SmartUtil.dp2px(24);
                    LogUtils.log(imageView.getId());
                    ImageLoader.loadAvatar(imageView, dayRankBean.getHeadImg(), dayRankBean.getGender());
                }
            }

            cvName.setRightText(model.getName());
            // Group number 0 gives the row no text and no copy-on-tap listener.
            if (model.getGroupNo() != 0) {
                cvGroupNo.setRightText(String.valueOf(model.getGroupNo()));
                cvGroupNo.setOnClickListener(v -> copyGroupNo(v));
            }
            cvNumber.setRightText(model.getGroupMemberNum() + "");


            // The badge is styled only for a positive count, and otherwise the row keeps its
            // default look. Counts above 10 get a 20dp circle and smaller counts a 17dp one. For
            // example, 12 gets 20dp and 10 gets 17dp.
            if (model.getApplyCount() > 0) {
                applyCount = model.getApplyCount();
                cvRequest.getRightTextView().setBackground(ContextCompat.getDrawable(context, R.drawable.shape_circle_white_red_store));
                cvRequest.setRightText(model.getApplyCount() + "");
                cvRequest.setRightTextColor(R.color.white);
                cvRequest.getRightTextView().setTextSize(10);
                if (model.getApplyCount() > 10) {
                    cvRequest.getRightTextView().setWidth(SmartUtil.dp2px(20));
                    cvRequest.getRightTextView().setHeight(SmartUtil.dp2px(20));
                } else {
                    cvRequest.getRightTextView().setWidth(SmartUtil.dp2px(17));
                    cvRequest.getRightTextView().setHeight(SmartUtil.dp2px(17));
                }
            }


            titleBar.setTitle(model.getName());
            // Theme id 2 selects one pair of rank titles and any other value selects the other
            // pair. The id is also kept for the rank screens and the share data.
            themeId = model.getThemeId();
            if (model.getThemeId() == 2) {
                tvXBTitle.setText("今日小组活跃排行榜");
                tvGroupTitle.setText("本周聊天小组排行榜");
            } else {
                tvXBTitle.setText("今日小组学习排行榜");
                tvGroupTitle.setText("本周学习小组排行榜");
            }
            // For the owner, the request row is shown and the option and name rows open their
            // editors. Other members get the leave flow instead, with the request row hidden and
            // an info dialog on the option and name rows.
            isGrouper = model.isGrouper();
            if (isGrouper) {
                cvOut.setText("解散并离开");
                cvRequest.setVisibility(View.VISIBLE);
                tvRequestLine.setVisibility(View.VISIBLE);
                cvOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the model from this bind. That is also the object onGroupUpdate
                        // edits while this bind is current.
                        startFragment(GroupOptionFragment.newInstance(model));
                    }
                });
                cvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the name at click time, so a rename applied by action 2 is what
                        // the editor starts with. It falls back to "" before the first load.
                        startFragment(UpdateGroupNameFragment.newInstance(groupId,
                                groupSettingModel != null ? groupSettingModel.getName() : ""));
                    }
                });
                cvOut.setOnClickListener(v -> confirmDisband(v));
            } else {
                cvOut.setText("退出并离开");
                cvOut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.createConfirmDialog(context, "退出并离开后，将不再接受此小组消息", "取消", "确认", null,
                                new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The leave result comes back through getLeaveGroupData
                                        // into onLeaveSuccess.
                                        groupSettingViewModel.leaveGroup(groupId);
                                    }
                                }).show();
                    }
                });
                tvRequestLine.setVisibility(View.GONE);
                cvRequest.setVisibility(View.GONE);
                cvOption.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.createConfirmDialog(context, "只有组长可以编辑该信息", "好的",
                                (View.OnClickListener) null).show();
                    }
                });
                cvName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DialogUtils.createConfirmDialog(context, "只有组长可以编辑该信息", "好的",
                                (View.OnClickListener) null).show();
                    }
                });
            }
            // The notice and the introduction are refreshed on every bind, including the red point
            // that marks the introduction as unread.
            showNotice(model.getNotice());
            showIntroduce(model.getInfo());
        }
    }

    /**
     * Copies the text the row is showing, which is the group number bindGroupInfo wrote.
     */
    private void copyGroupNo(View v) {
        ClipboardUtil.clipboardCopyText(context, cvGroupNo.getRightText());
        ToastUtils.show("已复制到剪贴板");
    }

    /**
     * Only the confirm button starts disbandGroup. Its result returns through getDisbandGroupData
     * into onDisbandSuccess.
     */
    private void confirmDisband(View v) {
        DialogUtils.createConfirmDialog(context, "解散并离开后，本小组将无法再继续使用", "取消", "确认", null,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        leaveViewModel.disbandGroup(groupId);
                    }
                }).show();
    }

    private void showNotice(String notice) {
        if (!TextUtils.isEmpty(notice)) {
            tvNotice.setText(notice);
            tvNotice.setVisibility(View.VISIBLE);
            tvNoticeRight.setVisibility(View.GONE);
            // With content the section may grow up to SmartUtil.dp2px(344). Otherwise it collapses
            // to a single SmartUtil.dp2px(44) row showing "未设置".
            clNotice.setMaxHeight(SmartUtil.dp2px(344));
        } else {
            tvNoticeRight.setText("未设置");
            tvNotice.setVisibility(View.GONE);
            tvNoticeRight.setVisibility(View.VISIBLE);
            clNotice.setMaxHeight(SmartUtil.dp2px(44));
        }
    }


    /**
     * The parameter carries the introduction text. The red point depends only on the saved read
     * flag, which the clIntroduce click sets.
     */
    private void showIntroduce(String notice) {
        if (LocalConfig.isIntroduceRead()) {
            ivIntroduceRedPoint.setVisibility(View.GONE);
        } else {
            ivIntroduceRedPoint.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(notice)) {
            tvIntroduce.setText(notice);
            tvIntroduce.setVisibility(View.VISIBLE);
            tvIntroduceRight.setVisibility(View.GONE);
            clIntroduce.setMaxHeight(SmartUtil.dp2px(344));
        } else {
            tvIntroduceRight.setText("未设置");
            tvIntroduce.setVisibility(View.GONE);
            tvIntroduceRight.setVisibility(View.VISIBLE);
            clIntroduce.setMaxHeight(SmartUtil.dp2px(44));
        }
    }


    /**
     * Taps that come too soon after the last one, as judged by ClickGuard, are dropped. The
     * cvName, cvOption, cvGroupNo and cvOut rows are wired in bindGroupInfo instead.
     */
    @OnClick({R.id.clXB, R.id.cvRank,
            R.id.cvRequest, R.id.cvReport, R.id.cvNumber, R.id.clNotice, R.id.clIntroduce})
    public void onClick(View view) {
        if (ClickGuard.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.cvRank://周排行
                if (themeId == -1) {
                    ToastUtils.show("数据异常");
                    return;
                }
                startFragment(GroupRankFragment.newInstance(groupId, themeId, false));
                break;
            case R.id.cvReport://举报
                startFragment(GroupReportFragment.newInstance(groupId));
                break;
            case R.id.cvRequest://申请
                // Before data loads, the apply screen gets join mode -1 and the member screen gets
                // role 0.
                startFragment(GroupApplyFragment.newInstance(groupId, groupSettingModel != null ?
                        groupSettingModel.getJoinMode() : -1));
                break;
            case R.id.cvNumber:
                startFragment(GroupNumberFragment.newInstance(groupId, groupSettingModel != null ?
                        groupSettingModel.getRole() : 0));
                break;
            // A notice with content opens the viewer. An empty notice opens the editor for the
            // owner and an info dialog for anyone else. Before the first load the tap does
            // nothing. The 4 passed here matches the action onGroupUpdate uses to refresh the
            // notice.
            case R.id.clNotice:
                if (groupSettingModel != null) {
                    if (!TextUtils.isEmpty(groupSettingModel.getNotice())) {
                        startFragment(GroupNoticeFragment.newInstance(groupId, 4));
                    } else if (isGrouper) {
                        startFragment(GroupNoticeEditFragment.newInstance(groupId, "", 4));
                    } else {
                        DialogUtils.createConfirmDialog(context, "只有组长可以编辑该信息", "好的",
                                (View.OnClickListener) null).show();
                    }
                }
                break;
            case R.id.clIntroduce://小组介绍
                // The red point is marked read before the null check, so it clears even when no
                // data has loaded. The 10 used below matches the introduction action in
                // onGroupUpdate.
                LocalConfig.setIntroduceRead();
                ivIntroduceRedPoint.setVisibility(View.GONE);
                if (groupSettingModel != null) {
                    if (!TextUtils.isEmpty(groupSettingModel.getInfo())) {
                        startFragment(GroupNoticeFragment.newInstance(groupId, 10));
                    } else if (isGrouper) {
                        startFragment(GroupNoticeEditFragment.newInstance(groupId, "", 10));
                    } else {
                        DialogUtils.createConfirmDialog(context, "只有组长可以编辑该信息", "好的",
                                (View.OnClickListener) null).show();
                    }
                }
                break;
            case R.id.clXB:
                // Opens the same rank screen as cvRank but passes true where cvRank passes false,
                // with no check on themeId.
                startFragment(GroupRankFragment.newInstance(groupId, themeId, true));
                break;
        }
    }

    /**
     * Runs on the main thread and dispatches on the action number. String actions with empty data
     * and int actions with -1 are ignored. Actions 4 and 10 instead turn null into "" so a cleared
     * notice or introduction shows its unset state.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdate(GroupEvent event) {
        if (event.getAction() == 1) {
            if (TextUtils.isEmpty(event.getData())) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setIcon(event.getData());
            }

        } else if (event.getAction() == 2) {
            if (TextUtils.isEmpty(event.getData())) {
                return;
            }
            cvName.setRightText(event.getData());
            titleBar.setTitle(event.getData());
            if (groupSettingModel != null) {
                groupSettingModel.setName(event.getData());
            }
        } else if (event.getAction() == 3) {
            if (event.getDataInt() == -1) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setJoinMode(event.getDataInt());
            }

            // Join-mode changes reset the badge only when the request row is visible, which is the
            // owner case. The count is set to 0, the badge hidden, and 0 reported to the
            // team-apply observable.
            if (cvRequest.getVisibility() == View.VISIBLE) {
                applyCount = 0;
                cvRequest.setRightTextVisible(false);

                NimUIKit.getTeamApplyReadObservable().onTeamApplyRead(applyCount);
            }

        } else if (event.getAction() == 4) {
            if (event.getData() == null) {
                event.setData("");
            }
            showNotice(event.getData());
            if (groupSettingModel != null) {
                groupSettingModel.setNotice(event.getData());
            }
        } else if (event.getAction() == 5) {
            if (event.getDataInt() == -1) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setOpen(event.getDataInt());
            }
        } else if (event.getAction() == 6) {
            // Each action 6 lowers the badge count by one and reports the new count. Example: 2
            // becomes 1 and shows "1". Then 1 becomes 0 and the badge is hidden.
            if (cvRequest.getVisibility() == View.VISIBLE) {
                applyCount--;
                if (applyCount > 0) {
                    cvRequest.setRightText(applyCount + "");
                } else {
                    cvRequest.setRightTextVisible(false);
                }
                NimUIKit.getTeamApplyReadObservable().onTeamApplyRead(applyCount);
            }
        } else if (event.getAction() == 7) {
            if (event.getDataInt() == -1) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setDayRankNotice(event.getDataInt());
            }
        } else if (event.getAction() == 8) {
            if (event.getDataInt() == -1) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setWeekRankNotice(event.getDataInt());
            }
        } else if (event.getAction() == 9) {
            if (TextUtils.isEmpty(event.getData())) {
                return;
            }
            if (groupSettingModel != null) {
                groupSettingModel.setGroupTag(event.getData());
            }
        } else if (event.getAction() == 10) {
            if (event.getData() == null) {
                event.setData("");
            }
            showIntroduce(event.getData());
            if (groupSettingModel != null) {
                groupSettingModel.setInfo(event.getData());
            }
        }
    }

    /**
     * Listens for NIM custom notifications. Only a TeamRemoveAttachment whose session id or group
     * id equals this group is acted on. Any other content, or an unparseable one, is ignored.
     */
    Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification notification) {
            handleNotification(notification);
        }

        public void handleNotification(CustomNotification message) {
            if (message == null) {
                return;
            }
            MsgAttachment attachment = CustomAttachParser.getInstance().parse(message.getContent());
            if (attachment != null) {
                if (!(attachment instanceof TeamRemoveAttachment)) {
                    return;
                }

                TeamRemoveAttachment sa = (TeamRemoveAttachment) attachment;

                if (TextUtils.equals(groupId, message.getSessionId()) || TextUtils.equals(groupId, sa.getGroupId())) {
                    // The content is stored before showPendingNotice is called. If the fragment is
                    // paused, the text waits there until onResume shows it.
                    pendingNotice = sa.getContent();
                    showPendingNotice();
                }
            }
        }
    };

    /**
     * True registers the observer and false unregisters it. initView and onDestroy use this as a
     * pair, so the observer lives as long as the fragment.
     */
    private void observeNotification(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
    }

    @Override
    public void onResume() {
        super.onResume();
        isResumed = true;
        // Shows any removal notice that arrived while the fragment was paused.
        showPendingNotice();
    }

    @Override
    public void onPause() {
        super.onPause();
        isResumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        observeNotification(false);
    }

    /**
     * Shows nothing unless the fragment is resumed and a notice is waiting. Clearing pendingNotice
     * right after show() keeps a later onResume from repeating the dialog.
     */
    private void showPendingNotice() {
        if (isResumed && !TextUtils.isEmpty(pendingNotice)) {
            DialogUtils.createConfirmDialog(context, pendingNotice, ColorUtils.getString(R.string.sure),
                    (View.OnClickListener) v -> onDeleteSessionConfirm(v)).show();
            pendingNotice = "";
        }
    }

    /**
     * Confirming the removal notice deletes this group's team entry from the recent contacts, then
     * returns to MainActivity.
     */
    private void onDeleteSessionConfirm(View v) {
        NIMClient.getService(MsgService.class).deleteRecentContact2(this.groupId, SessionTypeEnum.Team);
        backToMain();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_setting;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }
}
