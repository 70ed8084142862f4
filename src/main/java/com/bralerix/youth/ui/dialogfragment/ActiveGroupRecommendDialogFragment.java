/*
 * Dialog that offers recommended active groups and joins the ones the user selects. Submitting
 * stores the number of chosen groups in pendingCount and asks GroupViewModel to join each one with
 * a self-introduction reason. Each result posted on the ViewModel's LiveData reaches joinGroup,
 * which, on success, applies to join the team through the NIM TeamService. Outcomes are appended
 * to joinResults, and showJoinResult waits until their count matches pendingCount before showing
 * one summary toast and closing. A single joined group instead opens its chat directly.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.core.model.UserInfoModel;
import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.model.group.GroupJoinResultModel;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.nim.ui.activity.TeamMessageActivity;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.adatper.InactiveGroupAdapter;
import com.bralerix.youth.viewmodel.group.GroupViewModel;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * Desc: 活跃小组推荐
 */
public class ActiveGroupRecommendDialogFragment extends BaseDialogFragment {

    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    @BindView(R.id.rvGroupList)
    RecyclerView rvGroupList;

    InactiveGroupAdapter groupAdapter;

    private ActiveGroupRecommendModel recommendModel;

    GroupViewModel viewModel;

    /**
     * One entry per finished join request: 0 failed, 1 joined, 2 application pending.
     */
    List<Integer> joinResults = new ArrayList<>();

    /**
     * Number of join requests started by the last submit; showJoinResult acts only once
     * joinResults holds this many entries.
     */
    private int pendingCount;

    /**
     * The model travels as a Serializable argument, so initView can read it back from the
     * arguments when the fragment is recreated.
     */
    public static ActiveGroupRecommendDialogFragment newInstance(ActiveGroupRecommendModel model) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("model", model);
        ActiveGroupRecommendDialogFragment dialog = new ActiveGroupRecommendDialogFragment();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_active_group_recommend;
    }

    @Override
    protected boolean isFullHeight() {
        return true;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected void initView() {
        // Without a model, or with an empty list, there is nothing to offer, so the dialog is
        // dismissed and the return skips creating groupAdapter and viewModel.
        if (getArguments() != null) {
            recommendModel = (ActiveGroupRecommendModel) getArguments().getSerializable("model");
        }
        if (recommendModel == null || CollectionUtils.isEmpty(recommendModel.getList())) {
            dismissDialog();
            return;
        }
        // The root is sized to the full screen in pixels from DensityUtil, in addition to the
        // isFullWidth and isFullHeight overrides.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.getScreenHeight();
        clParent.setLayoutParams(layoutParams);
        groupAdapter = new InactiveGroupAdapter();

        RecyclerUtils.initLinear(rvGroupList);
        rvGroupList.setAdapter(groupAdapter);
        groupAdapter.setNewData(recommendModel.getList());
        viewModel = LViewModelProviders.of(this, GroupViewModel.class);
        // Each result from joinGroupWithReason triggers a team join on the messaging SDK, one callback
        // per selected group.
        viewModel.getJoinResultLiveData().observe(this, this::joinGroup);
    }

    /**
     * Turns one ViewModel result into one entry of joinResults. A failed result is recorded as 0
     * at once. A successful one applies to join the team through the SDK with a null second
     * argument, and each callback path records one outcome and then calls showJoinResult.
     */
    private void joinGroup(GroupJoinResultModel model) {
        if (model.isSuccess()) {
            NIMClient.getService(TeamService.class).applyJoinTeam(model.getGroupId(), null)
                    .setCallback(new RequestCallback() {
                        @Override
                        public void onSuccess(Object o) {
                            // The SDK returns the joined team as a plain Object, which is cast to
                            // Team here.
                            onTeamJoined((Team) o);
                        }

                        public void onTeamJoined(Team team) {
                            // With a single group, success opens that team's chat and closes the
                            // dialog. showJoinResult then shows nothing more for a single joined
                            // group.
                            if (pendingCount == 1) {
                                joinResults.add(1);
                                //立即加入群
                                ToastUtils.show(ColorUtils.getString(R.string.team_join_success, team.getName()));
                                TeamMessageActivity.start(context, team.getId(), MainActivity.class);
                                dismissDialog();
                            } else {
                                joinResults.add(1);
                            }
                            showJoinResult();
                        }

                        @Override
                        public void onFailed(int code) {
                            // Code 808 is stored as 2 and every other failure code as 0, so only
                            // 808 counts toward the pending tally in the summary.
                            if (code == 808) {
                                joinResults.add(2);
                            } else {
                                joinResults.add(0);
                            }
                            showJoinResult();
                        }

                        @Override
                        public void onException(Throwable throwable) {
                            joinResults.add(0);
                            showJoinResult();
                        }
                    });
        } else {
            joinResults.add(0);
            showJoinResult();
        }
    }

    /**
     * Runs after each outcome but acts only when joinResults.size() equals pendingCount. For
     * several groups it counts the 1s and 2s and builds the toast. For example, results [1, 2, 0]
     * give joinedCount 1 and applyingCount 1, so both parts appear; results [0, 0] leave the
     * message empty. For one group it only handles the not-joined cases, because onTeamJoined
     * already handled a success.
     */
    private void showJoinResult() {
        if (joinResults.size() == pendingCount) {
            if (pendingCount != 1) {
                int joinedCount = 0;
                int applyingCount = 0;
                for (Integer result : joinResults) {
                    if (result == 1) {
                        joinedCount++;
                    } else if (result == 2) {
                        applyingCount++;
                    }
                }
                StringBuilder msg = new StringBuilder();
                if (joinedCount != 0) {
                    msg.append("\u5df2\u52a0\u5165").append(joinedCount).append("\u4e2a\u5c0f\u7ec4");
                }
                // The separator is added only when a joined part precedes the pending part; a
                // pending-only message starts directly with the count.
                if (applyingCount != 0 && joinedCount != 0) {
                    msg.append("\uff0c").append(applyingCount).append("\u4e2a\u5c0f\u7ec4\u6b63\u5728\u7533\u8bf7\u4e2d");
                } else if (applyingCount != 0) {
                    msg.append(applyingCount).append("\u4e2a\u5c0f\u7ec4\u6b63\u5728\u7533\u8bf7\u4e2d");
                }
                ToastUtils.show(msg.toString());
                dismissDialog();
            } else if (joinResults.get(0) != 1) {
                // For one group, result 2 and result 0 each get their own fixed text before the
                // dialog closes.
                ToastUtils.show(joinResults.get(0) == 2 ? "1\u4e2a\u5c0f\u7ec4\u6b63\u5728\u7533\u8bf7\u4e2d" : "\u52a0\u5165\u5c0f\u7ec4\u5931\u8d25");
                dismissDialog();
            }
        }
    }

    @OnClick(R.id.tvSubmit)
    public void onClickSubmit() {
        // With nothing selected, a prompt is shown and no request is sent, and the counters from
        // any earlier round stay as they were.
        List<String> ids = groupAdapter.getSelectedGroupIds();
        if (CollectionUtils.isEmpty(ids)) {
            ToastUtils.show("\u8bf7\u9009\u62e9\u9700\u8981\u79bb\u5f00\u7684\u5c0f\u7ec4");
            return;
        }
        //循环申请加入小组
        joinResults.clear();
        pendingCount = ids.size();
        for (String groupId : ids) {
            // The reason is built from the session user's age-group name and nickname; with no
            // user info it is an empty string.
            UserInfoModel userInfo = UserSession.getInstance().getUserInfo();
            StringBuilder builder = new StringBuilder();
            if (userInfo != null) {
                builder.append("\u6211\u662f").append(userInfo.getAgeGroupName()).append("\u7684").append(userInfo.getNickName());
            }
            // This loop does not wait for any outcome; results come back through the join LiveData
            // observed in initView.
            viewModel.joinGroupWithReason(groupId, TeamApplyFromType.TEAM_APPLY_FROM_ACTIVE_RECOMMEND.getFromType(), null, builder.toString());
        }
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        dismissDialog();
    }

}
