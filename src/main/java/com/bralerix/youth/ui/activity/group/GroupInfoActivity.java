/*
 * Shows a group's details and handles joining it. parseIntent reads the group id, an optional
 * sharing user id and a source type. initView loads the group through GroupViewModel, and
 * bindGroupInfo fills the page and records the model and join state. A join tap passes a
 * study-in-progress confirmation, then goes to onJoinClick. That method enters the group, asks for
 * a reason, or sends a join; onJoinResult then enters the group or calls the NIM TeamService
 * applyJoinTeam, whose callback updates the button and may post a recommend event. The inRoom
 * flag, read once at start, makes entering only relabel the button instead of opening the chat.
 */
package com.bralerix.youth.ui.activity.group;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.widget.PileLayout;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.netease.nim.uikit.custom.entity.StudyInfoModel;
import com.netease.nim.uikit.custom.helper.GroupDataManager;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.constant.TeamJoinType;
import com.bralerix.youth.event.RecommendTeamStatusChangeEvent;
import com.bralerix.youth.model.group.GroupJoinResultModel;
import com.bralerix.youth.model.group.GroupTransitionModel;
import com.bralerix.youth.model.team.SimpleUserModel;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.room.activity.RoomActivity;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.square.DynamicListActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.viewmodel.group.GroupViewModel;
import com.miaozhang.commonlib.utils.log.LogUtils;

import org.greenrobot.eventbus.EventBus;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupInfoActivity extends QiSiBaseActivity {

    /**
     * Bound fields are assigned by GroupInfoActivity_ViewBinding and set back to null on unbind,
     * so they are package-visible rather than private.
     */
    @BindView(R.id.ivGroupCover)
    ImageView ivGroupCover;
    @BindView(R.id.tvGroupName)
    TextView tvGroupName;
    @BindView(R.id.tvMemberCount)
    TextView tvMemberCount;
    @BindView(R.id.tvCircleInfo)
    TextView tvCircleInfo;
    @BindView(R.id.btnJoinBtn)
    Button btnJoinBtn;
    @BindView(R.id.ivNew)
    ImageView ivNew;
    @BindView(R.id.tvTeamTheme)
    TextView tvTeamTheme;
    @BindView(R.id.tvGroupIntroduce)
    TextView tvGroupIntroduce;
    @BindView(R.id.ivGrouperAvatar)
    ImageView ivGrouperAvatar;
    @BindView(R.id.tvGrouperName)
    TextView tvGrouperName;
    @BindView(R.id.tvGrouperDesc)
    TextView tvGrouperDesc;

    @BindView(R.id.rlActiveMember)
    RelativeLayout rlActiveMember;
    @BindView(R.id.llActiveGroup)
    PileLayout llActiveGroup;
    @BindView(R.id.tvActiveDesc)
    TextView tvActiveDesc;

    @BindView(R.id.rlLearnMember)
    RelativeLayout rlLearnMember;
    @BindView(R.id.llLearnGroup)
    PileLayout llLearnGroup;
    @BindView(R.id.tvLearnDesc)
    TextView tvLearnDesc;

    private GroupViewModel viewModel;

    /**
     * 小组ID
     */
    private String groupId;
    /**
     * 来源用户ID
     */
    private String fromUserId;
    /**
     * 来源类型
     */
    private int fromType;
    /**
     * 当前加入小组状态
     */
    private int joinState;
    /**
     * 当前小组信息
     */
    private GroupTransitionModel groupInfo;
    /**
     * true 房间页面已打开
     */
    private boolean inRoom;

    /**
     * Opens the page without a sharing user, so fromUserId is null. In onJoinClick a null
     * fromUserId matches the owner id only when that id is also null, so state 3 then shows the
     * reason dialog.
     */
    public static void start(Context from, String groupId, int fromType) {
        Intent intent = new Intent();
        intent.setClass(from, GroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fromType", fromType);
        from.startActivity(intent);
    }

    /**
     * Same as start, but also records the user who shared the group. That id goes with every join
     * request and is compared with the owner id to skip the reason dialog.
     */
    public static void startWithFromUser(Context from, String groupId, String fromUserId, int fromType) {
        Intent intent = new Intent();
        intent.setClass(from, GroupInfoActivity.class);
        intent.putExtra("groupId", groupId);
        intent.putExtra("fromUserId", fromUserId);
        intent.putExtra("fromType", fromType);
        from.startActivity(intent);
    }

    /**
     * Routes a study entry. Non-members get this info page tagged with the study source type, and
     * members of a non-open group only get a toast. Other members go to the group chat, first
     * through a confirm dialog when a study session is running in a different group.
     */
    public static void openGroupFromStudy(Context mContext, StudyInfoModel model) {
        if (model.isMember()) {
            if (!model.isOpen()) {
                ToastUtils.show("该小组为私密小组，无法查看");
                return;
            }
            // The confirm appears only while studying in a group other than the target, so a study
            // in this same group goes straight to the chat.
            if (!TextUtils.equals(model.getGroupId(), GroupDataManager.getInstance().getCurrentGroupId())
                    && GroupDataManager.getInstance().isStudy()) {
                DialogUtils.createConfirmDialog(mContext, "你还在学习中哦~\n确定要结束学习进入到这个小组",
                        ColorUtils.getString(R.string.cancel),
                        ColorUtils.getString(R.string.sure), null, v -> enterTeamMessage(mContext, model, v)).show();
            } else {
                TeamMessageActivity.start(mContext, model.getGroupId(), MainActivity.class);
            }
        } else {
            GroupInfoActivity.start(mContext, model.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_STUDY.getFromType());
        }

    }

    /**
     * Adapts the dialog's View click callback to opening the target group's chat, passing
     * MainActivity.class along.
     */
    private static void enterTeamMessage(Context mContext, StudyInfoModel model, View v) {
        TeamMessageActivity.start(mContext, model.getGroupId(), MainActivity.class);
    }


    /**
     * fromType falls back to 0 when absent. An empty group id only shows a toast; the page keeps
     * running and still requests info for that id.
     */
    @Override
    protected void parseIntent(Intent intent) {
        groupId = intent.getStringExtra("groupId");
        fromUserId = intent.getStringExtra("fromUserId");
        fromType = intent.getIntExtra("fromType", 0);
        if (TextUtils.isEmpty(groupId)) {
            ToastUtils.show(R.string.data_exception);
        }
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("小组信息");
    }

    @Override
    protected void initView() {
        initViewModel();
    }

    private void initViewModel() {
        // inRoom is read once here. A room page opened or closed later does not change how
        // enterGroup and updateJoinButton behave.
        inRoom = ScreenManager.getInstance().isActivityExist(RoomActivity.class);
        viewModel = LViewModelProviders.of(this, GroupViewModel.class);
        // Join results arrive here from both viewModel.joinGroup and joinGroupWithReason.
        viewModel.getJoinResultLiveData().observe(this, model -> {
            onJoinResult(model);
        });

        viewModel.loadGroupInfo(groupId);
        viewModel.getGroupInfoLiveData().observe(this, model -> {
            bindGroupInfo(model);
        });
    }


    /**
     * On success, a true flag means the NIM applyJoinTeam call is still needed; false means the
     * group is entered directly. On failure the button lock set before the request is released.
     */
    private void onJoinResult(GroupJoinResultModel model) {
        if (model.isSuccess()) {
            if (model.isFlag()) {
                applyJoinTeam2();
            } else {
                enterGroup(groupId);
            }
        } else {
            btnJoinBtn.setClickable(true);
            // Codes -32 and -33 share one dialog, filled with 学习 for -32 and 聊天 for -33. Code 1
            // shows nothing, and any other code shows the server message in a generic dialog.
            if (model.code == -32 || model.code == -33) {
                String str = model.code == -32 ? "学习" : "聊天";
                DialogUtils.createConfirmDialog(context, ColorUtils.getString(R.string.can_not_join_more_group, str),
                        model.message, "好的", null).show();
            } else if (model.code == 1) {
                // code 1 不弹提示

            } else {
                DialogUtils.createConfirmDialog(context, "提示", model.message, "知道啦", null).show();
            }
        }
    }

    /**
     * Only a successful model is stored in groupInfo, and until then onJoinClick refuses to act.
     * On failure the server message is toasted, and the page closes only for code -22.
     */
    private void bindGroupInfo(GroupTransitionModel model) {
        if (model.isSuccess()) {
            groupInfo = model;
            ImageLoader.loadRoundImage(ivGroupCover, model.getIcon(), ColorUtils.getDimensionPixelSize(R.dimen.dp_10),
                    ColorUtils.getDimensionPixelSize(R.dimen.dp_1), R.drawable.default_holder_r10_image,
                    R.drawable.default_holder_r10_image);
            tvGroupName.setText(TextUtils.isEmpty(model.getName()) ? "" : model.getName());
            tvMemberCount.setText(TextUtils.isEmpty(model.getMemberInfo()) ? "" : model.getMemberInfo());
            tvCircleInfo.setText(TextUtils.isEmpty(model.getCircleInfo()) ? "" : model.getCircleInfo());
            // Also records joinState, which onJoinClick reads on the next tap.
            updateJoinButton(model.getStatus());
            ivNew.setVisibility(model.isNewGroup() ? View.VISIBLE : View.GONE);

            if (!TextUtils.isEmpty(model.getTheme())) {
                tvTeamTheme.setVisibility(View.VISIBLE);
                // The label prefers groupTag over the theme text, but both colours come from the
                // theme. A tagged group therefore shows its tag in its theme's colours.
                tvTeamTheme.setText(TextUtils.isEmpty(model.getGroupTag()) ? model.getTheme() : model.getGroupTag());
                tvTeamTheme.setTextColor(BusinessUIUtil.getTeamThemeTextColor(model.getTheme()));
                tvTeamTheme.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(model.getTheme()));
            } else {
                tvTeamTheme.setVisibility(View.GONE);
            }

            if (TextUtils.isEmpty(model.getInfo())) {
                tvGroupIntroduce.setText("暂无小组介绍");
            } else {
                tvGroupIntroduce.setText(model.getInfo());
            }

            ImageLoader.loadAvatar(ivGrouperAvatar, model.getOwnerHeadImg(), model.getOwnerGender());
            tvGrouperName.setText(TextUtils.isEmpty(model.getOwner()) ? ""
                    : EditTextUtils.ellipsize(model.getOwner(), 5));
            tvGrouperDesc.setText(model.getOwnerLastLoginTime());

            // 活跃成员
            int imageSize = ColorUtils.getDimensionPixelSize(R.dimen.dp_24);
            // Each avatar in both rows is a square of dp_24 pixels.
            LinearLayout.LayoutParams params =
                    new LinearLayout.LayoutParams(imageSize, imageSize);
            if (!CollectionUtils.isEmpty(model.getActiveList())) {
                rlActiveMember.setVisibility(View.VISIBLE);
                ImageView ivAvatar;
                // One new ImageView per user is appended, so the list order is the order in the
                // pile.
                for (SimpleUserModel user : model.getActiveList()) {
                    ivAvatar = new ImageView(context);
                    ImageLoader.loadAvatar(ivAvatar, user.getHeadImg(), user.getGender());
                    llActiveGroup.addView(ivAvatar, params);
                }
                tvActiveDesc.setText(model.getActiveStr());
            } else {
                rlActiveMember.setVisibility(View.GONE);
            }

            // 参与学习
            if (!CollectionUtils.isEmpty(model.getLearnList())) {
                // Same steps as the active row, for the learning members list and its description
                // text.
                rlLearnMember.setVisibility(View.VISIBLE);
                ImageView ivAvatar;
                for (SimpleUserModel user : model.getLearnList()) {
                    ivAvatar = new ImageView(context);
                    ImageLoader.loadAvatar(ivAvatar, user.getHeadImg(), user.getGender());
                    llLearnGroup.addView(ivAvatar, params);
                }
                tvLearnDesc.setText(model.getLearnStr());
            } else {
                rlLearnMember.setVisibility(View.GONE);
            }

        } else {
            ToastUtils.show(model.message);
            if (model.code == -22) {
                // 关闭页面
                finish();
            }
        }
    }

    /**
     * @param state 加入小组按钮状态 1 已申请，2 已加入，其他 未加入
     */
    private void updateJoinButton(int state) {
        // joinState keeps the last state drawn, including state 1 set by the NIM callback after an
        // application is sent.
        joinState = state;
        // State 1 dims and locks the button. State 2 dims and locks it only when a room page was
        // open at start, otherwise it becomes an enter action. Any other state offers joining.
        if (state == 1) {
            btnJoinBtn.setText("已发送申请");
            btnJoinBtn.setAlpha(0.5f);
            btnJoinBtn.setClickable(false);
        } else if (state == 2) {
            if (inRoom) {
                btnJoinBtn.setText("已加入");
                btnJoinBtn.setClickable(false);
                btnJoinBtn.setAlpha(0.5f);
            } else {
                btnJoinBtn.setText("进入小组");
                btnJoinBtn.setClickable(true);
            }
        } else {
            btnJoinBtn.setText("加入小组");
            btnJoinBtn.setClickable(true);
        }
    }

    /**
     * Shared handler for the circle row and the join button, told apart by view id.
     */
    @OnClick({R.id.rlTeamCircle, R.id.btnJoinBtn})
    public void onTeamCircleClick(View v) {
        // Repeated taps inside the ClickGuard window are dropped, on top of ButterKnife's own
        // debouncing.
        if (ClickGuard.isFastClick()) {
            return;
        }
        // The circle row opens the dynamic list for this group id.
        if (v.getId() == R.id.rlTeamCircle) {
            DynamicListActivity.startWithGroupId(context, groupId);
        } else if (v.getId() == R.id.btnJoinBtn) {
            // Unlike openGroupFromStudy, any running study with a current group id shows the
            // confirm, even when it is this same group.
            if (!TextUtils.isEmpty(GroupDataManager.getInstance().getCurrentGroupId()) &&
                    GroupDataManager.getInstance().isStudy()) {
                DialogUtils.createConfirmDialog(context, "你还在学习中哦~\n确定要结束学习进入到这个小组",
                        ColorUtils.getString(R.string.cancel),
                        ColorUtils.getString(R.string.sure), null, this::onJoinConfirmed).show();
            } else {
                onJoinClick();
            }
        }
    }

    private void onJoinConfirmed(View view) {
        onJoinClick();
    }

    /**
     * Chooses by joinState. State 2 enters at once. State 3 opens a reason dialog unless the
     * sharing user is the owner, and anything else locks the button and sends a plain join.
     * Failure paths in onJoinResult and the NIM callback release the lock.
     */
    private void onJoinClick() {
        if (groupInfo == null) {
            ToastUtils.show("数据异常");
            return;
        }
        // For example, joinState 3 with fromUserId equal to the owner id skips the dialog. It
        // falls to the last branch and calls joinGroup without a reason.
        if (joinState == 2) {
            enterGroup(groupId);
        } else if (joinState == 3 && !TextUtils.equals(fromUserId, groupInfo.getOwnerId())) {
            // 非小组创建者分享的 需输入申请加入理由
            DialogUtils.createApplyReasonDialog(context, groupInfo.getTheme(), groupInfo.getTheme(),
                    this::applyJoinWithReason).show();
        } else {
            // Locking before the request stops a second tap from sending another join while one is
            // pending.
            btnJoinBtn.setClickable(false);
            viewModel.joinGroup(groupId, fromType, fromUserId);
        }
    }

    /**
     * Receives the reason typed in the dialog. It sends the same join as the plain path plus that
     * reason, under the same button lock.
     */
    private void applyJoinWithReason(String reason) {
        btnJoinBtn.setClickable(false);
        viewModel.joinGroupWithReason(groupId, fromType, fromUserId, reason);
    }

    /**
     * 加入小组
     */
    private void applyJoinTeam2() {
        // Passes null as the second argument of applyJoinTeam; the outcome arrives through the
        // callback below.
        NIMClient.getService(TeamService.class).applyJoinTeam(groupId, null).setCallback(new
                                                                                                 RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                // The result is cast to Team, whose name fills the success toast and whose id is
                // used to enter the group.
                onJoinSuccess((Team) o);
            }

            public void onJoinSuccess(Team t) {
                ToastUtils.show(ColorUtils.getString(R.string.team_join_success, t.getName()));
                enterGroup(t.getId());
                postRecommendStatusEvent(TeamJoinType.TEAM_JOINED.getMode());
            }

            @Override
            public void onFailed(int code) {
                // Failures reaching a finished page return before touching any view.
                if (isFinished()) {
                    return;
                }
                btnJoinBtn.setClickable(true);
                // 808 counts as an application sent: toast, button state 1 and an applied event.
                // 809 is logged and the group entered. 806 shows a full-group dialog, and any
                // other code is logged and toasted with its number.
                if (code == 808) {
                    ToastUtils.show(R.string.team_apply_to_join_send_success);
                    updateJoinButton(1);
                    postRecommendStatusEvent(TeamJoinType.TEAM_APPLIED.getMode());
                } else if (code == 809) {
                    LogUtils.log(ColorUtils.getString(R.string.has_exist_in_team));
                    enterGroup(groupId);
                } else if (code == 806) {
                    DialogUtils.createConfirmDialog(context, "抱歉，当前小组人数已满", "好的", (View.OnClickListener) null).show();
                } else {
                    LogUtils.log("failed, error code =" + code);
                    ToastUtils.show("操作失败" + code);
                }
            }

            @Override
            public void onException(Throwable e) {
                // An exception only unlocks the button and shows no message.
                btnJoinBtn.setClickable(true);
            }

        });
    }

    /**
     * Only pages opened with the recommend source type post the change, carrying this group id and
     * the given TeamJoinType mode.
     */
    private void postRecommendStatusEvent(int status) {
        if (fromType == TeamApplyFromType.TEAM_APPLY_FROM_RECOMMEND.getFromType()) {
            EventBus.getDefault().post(new RecommendTeamStatusChangeEvent(groupId, status));
        }
    }

    /**
     * With a room page open at start, entering only redraws the button as joined. Otherwise the
     * team chat opens with MainActivity.class passed along.
     */
    private void enterGroup(String groupId) {
        if (inRoom) {
            updateJoinButton(2);
        } else {
            TeamMessageActivity.start(context, groupId, MainActivity.class);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_info;
    }

}
