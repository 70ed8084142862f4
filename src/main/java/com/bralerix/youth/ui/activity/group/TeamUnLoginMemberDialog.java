/*
 * Dialog that lists group members for removal. newInstance packs the group id and member list into
 * arguments, and initView reads them into an adapter and observes the view model's removal result.
 * The remove button sends the ids selected in the adapter. Any value from that result shows a
 * success toast and closes the dialog.
 */
package com.bralerix.youth.ui.activity.group;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.team.TeamUnLoginMemberModel;
import com.bralerix.youth.ui.adatper.TeamUnLoginMemberAdapter;
import com.bralerix.youth.viewmodel.group.GroupViewModel;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 移除未登录成员
 */
public class TeamUnLoginMemberDialog extends BaseDialogFragment {

    @BindView(R.id.rvList)
    RecyclerView rvList;

    private String groupId;

    private GroupViewModel viewModel;
    private TeamUnLoginMemberAdapter adapter;

    /**
     * Arguments are used instead of fields set here so the values survive the fragment being
     * recreated by the system.
     */
    public static TeamUnLoginMemberDialog newInstance(String groupId, ArrayList<TeamUnLoginMemberModel> list) {
        TeamUnLoginMemberDialog dialog = new TeamUnLoginMemberDialog();
        Bundle arguments = new Bundle();
        arguments.putString("groupId", groupId);
        arguments.putParcelableArrayList("list", list);
        dialog.setArguments(arguments);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_unlogin_member_list;
    }

    @Override
    protected void initView() {
        // Requires the arguments set by newInstance; the group id read here is the one sent with
        // removeMembers.
        groupId = getArguments().getString("groupId");
        ArrayList<TeamUnLoginMemberModel> list = getArguments().getParcelableArrayList("list");
        RecyclerUtils.initLinear(rvList);
        adapter = new TeamUnLoginMemberAdapter(list);
        rvList.setAdapter(adapter);

        viewModel = LViewModelProviders.of(this, GroupViewModel.class);
        viewModel.getRemoveMemberLiveData().observe(this, model -> {
            onRemoveResult(model);
        });
    }

    /**
     * Any value posted by the removal LiveData is treated as success, and the model itself is not
     * read.
     */
    private void onRemoveResult(BaseNullModel model) {
        ToastUtils.show("移除成功");
        dismissDialog();
    }

    @OnClick(R.id.stvIgnore)
    public void onIgnoreClick() {
        dismissDialog();
    }

    @OnClick(R.id.stvRemove)
    public void onRemoveClick() {
        // A null or empty selection only shows a prompt and sends no request.
        List<String> ids = adapter.getSelectedIds();
        if (!CollectionUtils.isEmpty(ids)) {
            viewModel.removeMembers(groupId, ids);
        } else {
            ToastUtils.show("请选择要移除的成员");
        }
    }

}
