/*
 * Lists join requests for one group in a paged, pull-to-refresh list, and lets the user approve,
 * ignore or open each applicant's profile. Pages are requested from GroupSettingViewModel by
 * groupId and pageIndex, and arrive through its observed apply-list LiveData in showApplyList,
 * which replaces or appends rows. Approval runs in two steps: the row button calls the view
 * model's agreeApply, whose LiveData result then triggers the NIM passApply call. Ignoring calls
 * NIM rejectApply directly. Both successes post a GroupEvent of type 6 and update the row's status
 * in place instead of reloading the list.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bx.uiframework.util.ClickGuard;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.EmptyView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.bralerix.youth.R;
import com.bralerix.youth.analytic.AddFriendAnalyticType;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupApplyModel;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.adatper.GroupApplyAdapter;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupApplyFragment extends BaseFragment {
    @BindView(R.id.rvNumber)
    RecyclerView rvNumber;
    @BindView(R.id.smfLayout)
    SmartRefreshLayout smfLayout;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvDes)
    TextView tvDes;
    @BindView(R.id.clTopParent)
    ConstraintLayout clTopParent;

    private GroupApplyAdapter applyAdapter;
    private String groupId; // 小组id
    /**
     * This is the zero-based page requested last. showApplyList reads it to pick between finishing
     * a refresh or a load-more, and between replacing or appending rows, so it must be set before
     * each load request.
     */
    private int pageIndex;
    private GroupSettingViewModel viewModel;
    /**
     * This is copied from the arguments. A value of 1 shows the applications-open label; any other
     * value shows the closed label.
     */
    private int joinModel;

    public static GroupApplyFragment newInstance(String groupId, int joinModel) {
        Bundle arg = new Bundle();
        arg.putString("groupId", groupId);
        arg.putInt("joinModel", joinModel);
        GroupApplyFragment numberFragment = new GroupApplyFragment();
        numberFragment.setArguments(arg);
        return numberFragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_apply;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString("groupId");
        joinModel = arguments.getInt("joinModel");
    }

    @Override
    protected void initView() {
        ViewGroup.LayoutParams layoutParams = clTopParent.getLayoutParams();
        // The top bar grows by the status bar height, so its content can sit below the status bar.
        layoutParams.height += DensityUtil.getStatusBarHeight(activity);
        clTopParent.setLayoutParams(layoutParams);
        if (joinModel == 1) {
            tvDes.setText("（已开启申请）");
        } else {
            tvDes.setText("（未开启申请）");
        }
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getApplyListData().observe(this, friendAddList -> showApplyList(friendAddList));
        viewModel.getAgreeApplyData().observe(this, userId -> approveApply(userId));
        viewModel.getEmptyModelData().observe(this, emptyModel -> handleEmptyModel(emptyModel));
        // The adapter must exist before loadApplyList, because showApplyList writes the arriving
        // page into it.
        initAdapter();
        // The first request uses page 0, the field's default value.
        viewModel.loadApplyList(groupId, pageIndex);
        smfLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Load-more advances the page before requesting it. Refresh resets to page 0, so
                // its result replaces the whole list.
                pageIndex += 1;
                viewModel.loadApplyList(groupId, pageIndex);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageIndex = 0;
                viewModel.loadApplyList(groupId, pageIndex);
            }
        });
    }

    private void approveApply(String userId) {
        passApply2(userId);
    }

    private void showApplyList(List<GroupApplyModel> groupApplyModels) {
        // pageIndex at the moment the result arrives decides which indicator to stop, so each
        // answer is matched to the latest request.
        if (pageIndex == 0) {
            smfLayout.finishRefresh();
        } else {
            smfLayout.finishLoadMore();
        }
        // Pages are taken to hold 20 items. A full page of 20 keeps load-more on; 13 items, none,
        // or a null list turn it off because no further page is expected.
        if (CollectionUtils.isEmpty(groupApplyModels) || groupApplyModels.size() < 20) {
            smfLayout.setEnableLoadMore(false);
        } else {
            smfLayout.setEnableLoadMore(true);
        }
        if (pageIndex == 0 && CollectionUtils.isEmpty(groupApplyModels)) {
            showEmptyView();
        } else {
            // A first page replaces all rows through setNewData. Any later page, even an empty
            // one, is appended with addData.
            if (pageIndex == 0) {
                applyAdapter.setNewData(groupApplyModels);
            } else {
                applyAdapter.addData(groupApplyModels);
            }
        }

    }

    private void showEmptyView() {
        // If the adapter still holds rows, the method returns without installing the empty view.
        if (!CollectionUtils.isEmpty(applyAdapter.getData())) {
            return;
        }
        EmptyView emptyView = new EmptyView(activity);
        emptyView.showEmptyText(R.drawable.empty_img_friend, "暂无申请", 150);
        // The adapter shows this view, with its placeholder image and "no applications" text,
        // while it has no rows.
        applyAdapter.setEmptyView(emptyView);
    }

    private void initAdapter() {
        RecyclerUtils.initLinear(rvNumber);
        applyAdapter = new GroupApplyAdapter();
        // Child clicks drive every action. onItemChildClick dispatches on which child view was
        // tapped.
        applyAdapter.setOnItemChildClickListener((adapter, view, position) -> onItemChildClick(adapter, view, position));
        rvNumber.setAdapter(applyAdapter);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Quick repeated taps are dropped with a toast before any request is sent, so they do not
        // send duplicate approve or reject calls.
        if (ClickGuard.isFastClick()) {
            ToastUtils.show("操作过快");
            return;
        }
        // A position at or past the item count gets a failure toast instead of reading a missing
        // row.
        if (position < applyAdapter.getItemCount()) {
            GroupApplyModel applyModel = (GroupApplyModel) adapter.getItem(position);
            if (view.getId() == R.id.tvCommit) {
                // Approval does not call NIM here. agreeApply goes through the view model, and its
                // agree-apply LiveData result reaches approveApply, which calls passApply2 with
                // the emitted user id.
                viewModel.agreeApply(groupId, applyModel.getUserId());
            } else if (view.getId() == R.id.tvCancel) {
                // Ignoring goes straight to NIM and passes the clicked position, so the success
                // callback can update that row.
                ignoreApply(applyModel.getUserId(), position);
            } else if (view.getId() == R.id.ivHeader) {
                PersonalCenterActivity.startWithGroup(activity, applyModel.getUserId(), groupId, AddFriendAnalyticType.TYPE_127.getType());
            }
        } else {
            ToastUtils.show("操作失败");
        }
    }

    private static void handleEmptyModel(BaseNullModel emptyModel) {
    }

    private void deleteApply(String userId) {
        if (viewModel != null) {
            viewModel.deleteApply(groupId, userId);
        }
    }

    private void passApply2(String userId) {
        NIMClient.getService(TeamService.class).passApply(groupId, userId)
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        ToastUtils.show("已同意申请");
                        EventBus.getDefault().post(new GroupEvent(6));
                        // The row is found by user id, not by position, because the approval
                        // reached here through the view model with only the user id. Only the
                        // first matching row gets status 1 and is redrawn.
                        if (applyAdapter != null && !CollectionUtils.isEmpty(applyAdapter.getData())) {
                            List<GroupApplyModel> list = applyAdapter.getData();
                            for (int i = 0; i < list.size(); i++) {
                                if (TextUtils.equals(userId, list.get(i).getUserId())) {
                                    list.get(i).setStatus(1);
                                    applyAdapter.notifyItemChanged(i);
                                    return;
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        // On any failure, deleteApply is called for this group and user before the
                        // toast. Code 809 gets its own message.
                        deleteApply(userId);
                        if (code == 809) {
                            ToastUtils.show("该成员已在小组内");
                        } else {
                            ToastUtils.show("操作失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {

                    }
                });
    }

    private void ignoreApply(String userId, int position) {
        NIMClient.getService(TeamService.class).rejectApply(groupId, userId, "")
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void v) {
                        ToastUtils.show("已忽略");
                        EventBus.getDefault().post(new GroupEvent(6));
                        // The position is the one captured at tap time. Checking that the data
                        // still has more than position rows covers a list that shrank since the
                        // tap, for example after a refresh. Only that row gets status 2 and is
                        // redrawn.
                        if (applyAdapter != null && !CollectionUtils.isEmpty(applyAdapter.getData())
                                && applyAdapter.getData().size() > position) {
                            applyAdapter.getItem(position).setStatus(2);
                            applyAdapter.notifyItemChanged(position);
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (code == 809) {
                            ToastUtils.show("该成员已在小组内");
                        } else {
                            ToastUtils.show("操作失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        ToastUtils.show("操作失败");
                    }
                });
    }

    @Override
    protected void initTitleBar() {

    }

    @OnClick(R.id.iv_nav_left)
    public void onBackClick() {
        goBack();
    }
}
