/*
 * Lists the groups passed to newInstance in a full-screen, dimmed dialog and lets the user leave
 * the ones selected in the adapter. The list travels through the fragment arguments and is read
 * back in initView. An empty or absent list closes the dialog at once. Submitting hands the
 * selected ids to DynamicNewViewModel, and the dialog closes only when that view model's
 * leave-group LiveData delivers a non-null result.
 */
package com.bralerix.youth.ui.dialogfragment;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.ui.adatper.InactiveGroupAdapter;
import com.bralerix.youth.viewmodel.dynamic.DynamicNewViewModel;

import java.io.Serializable;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class InactiveGroupDialogFragment extends BaseDialogFragment {
    @BindView(R.id.rvGroupList)
    RecyclerView rvGroupList;
    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    InactiveGroupAdapter groupAdapter;
    List<ActiveGroupRecommendModel.ListBean> groupList;
    DynamicNewViewModel viewModel;

    public static InactiveGroupDialogFragment newInstance(List<ActiveGroupRecommendModel.ListBean> groupList) {
        InactiveGroupDialogFragment inactiveGroupDialogFragment = new InactiveGroupDialogFragment();
        Bundle fragmentArgs = new Bundle();
        // The cast requires a Serializable list implementation, such as ArrayList; any other List
        // throws ClassCastException here.
        fragmentArgs.putSerializable("data", (Serializable) groupList);
        inactiveGroupDialogFragment.setArguments(fragmentArgs);
        return inactiveGroupDialogFragment;
    }

    @Override
    protected boolean isCancelableOnTouchOutside() {
        return true;
    }

    @Override
    protected boolean isDimEnabled() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_inactive_group;
    }

    @Override
    protected void initView() {
        if (getArguments() != null) {
            // Unchecked cast back to the list type; the element type is not verified here.
            groupList = (List<ActiveGroupRecommendModel.ListBean>) getArguments().getSerializable("data");
        }
        // Returning early leaves groupAdapter and viewModel unset, so none of the setup below runs
        // for an empty list.
        if (CollectionUtils.isEmpty(groupList)) {
            this.dismissDialog();
            return;
        }
        // The MATCH_PARENT values are replaced at once by the screen size in pixels, so the root
        // is sized to the whole screen.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = DensityUtil.getScreenWidth();
        layoutParams.height = DensityUtil.getScreenHeight();
        clParent.setLayoutParams(layoutParams);
        groupAdapter = new InactiveGroupAdapter();
        RecyclerUtils.initLinear(rvGroupList);
        rvGroupList.setAdapter(groupAdapter);
        groupAdapter.setNewData(groupList);
        viewModel = LViewModelProviders.of(this, DynamicNewViewModel.class);
        viewModel.getLeaveGroupLiveData().observe(this, this::onLeaveGroupResult);
    }

    //离开小组成功
    private void onLeaveGroupResult(BaseNullModel baseNullModel) {
        // A null value is ignored; only a non-null result shows the success toast and closes the
        // dialog.
        if (baseNullModel == null) return;
        ToastUtils.show("离开小组成功");
        this.dismissDialog();
    }

    @OnClick(R.id.tvSubmit)
    public void onClickSubmit() {
        List<String> selectedGroups = groupAdapter.getSelectedGroupIds();
        // An empty selection stops here with a prompt and sends no request.
        if (CollectionUtils.isEmpty(selectedGroups)) {
            ToastUtils.show("请选择需要离开的小组");
            return;
        }
        viewModel.leaveGroups(selectedGroups);
    }

    @OnClick(R.id.tvCancel)
    public void onClickCancel() {
        this.dismissDialog();
    }
}
