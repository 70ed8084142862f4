/*
 * A bottom sheet that lets the user pick a team for the current room, or pick the check-show row
 * instead, then asks GroupViewModel to change the room's group. initView fills the list from the
 * "list" argument and highlights the first team flagged as chosen. If no team is flagged,
 * check-show starts selected. Item taps and the check-show row move the selection between the two,
 * and Done compares the current choice with the opening one so an unchanged choice just closes.
 * Any group-change result closes the dialog.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.util.RecyclerUtils;
import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupViewModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.team.TeamInfoModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.adapter.GroupSelectAdapter;

import java.util.ArrayList;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class GroupSelectDialog extends BaseDialogFragment {

    @BindView(R.id.ivCheckShow)
    ImageView ivCheckShow;
    @BindView(R.id.rvGroupList)
    RecyclerView rvGroupList;

    private GroupViewModel groupViewModel;
    /**
     * Index of the first chosen team at open, or -1 if none; never changed after initView.
     */
    private int selectedIndex = -1;
    private GroupSelectAdapter adapter;
    private boolean checkShowSelected;
    /**
     * Last tapped position, 0 before any tap.
     */
    private int clickedIndex;
    /**
     * True only when no team was flagged chosen at open.
     */
    private boolean hasInitialCheckShow;
    /**
     * Item at the last tapped position, null until a tap.
     */
    private TeamInfoModel selectedTeam;

    public static GroupSelectDialog newInstance(ArrayList<TeamInfoModel> list) {
        GroupSelectDialog dialog = new GroupSelectDialog();
        Bundle args = new Bundle();
        args.putParcelableArrayList("list", list);
        dialog.setArguments(args);
        return dialog;
    }


    @Override
    protected void initView() {
        // Read under the key newInstance writes. An empty or missing list builds no adapter.
        ArrayList<TeamInfoModel> teams = getArguments().getParcelableArrayList("list");
        if (!CollectionUtils.isEmpty(teams)) {
            RecyclerUtils.initLinear(rvGroupList);
            adapter = new GroupSelectAdapter(teams);
            rvGroupList.setAdapter(adapter);

            // Stops at the first flagged team, so if several are flagged only the lowest index
            // counts.
            for (int i = 0; i < teams.size(); i += 1) {
                if (teams.get(i).isChoose()) {
                    selectedIndex = i;
                    break;
                }
            }

            int checkIndex = selectedIndex;
            if (checkIndex == -1){
                hasInitialCheckShow = true;
                checkShowSelected = true;
                ivCheckShow.setImageResource(R.drawable.select_icon_sel);
            }else {
                adapter.setSelectedIndex(checkIndex);
            }

            adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));
        }

        groupViewModel = LViewModelProviders.of(this, GroupViewModel.class);
        groupViewModel.getGroupChangeResult().observe(this, this::onGroupChanged);
    }

    /**
     * A tap turns check-show off and moves the adapter highlight to the tapped row.
     */
    private void onItemClick(BaseRecyclerAdapter adapter, View view, int position) {
        checkShowSelected = false;
        clickedIndex = position;
        selectedTeam = (TeamInfoModel)adapter.getItem(position);
        this.adapter.setSelectedIndex(position);
        ivCheckShow.setImageResource(R.drawable.select_icon_nor);
    }

    /**
     * Closes for any result; the value is not inspected.
     */
    private void onGroupChanged(BaseNullModel baseNullModel) {
        dismissDialog();
    }

    @OnClick(R.id.llCheckShow)
    public void onCheckShowClick() {
        checkShowSelected = true;
        ivCheckShow.setImageResource(R.drawable.select_icon_sel);
        adapter.setSelectedIndex(-1);
    }

    @OnClick(R.id.tvDone)
    public void onDoneClick() {
        // Example: team 2 is chosen at open and the user taps 4. Check-show is false on both
        // sides, but 4 differs from 2, so the code skips the early close and sends team 4's group
        // id.
        if (checkShowSelected == hasInitialCheckShow && clickedIndex == selectedIndex) {
            dismissDialog();
            return;
        }

        if (checkShowSelected) {
            // An empty group id is sent when check-show is chosen.
            groupViewModel.changeGroup(RoomManager.getRoomId(), "");
        }else if (clickedIndex != selectedIndex && selectedTeam != null){
            groupViewModel.changeGroup(RoomManager.getRoomId(), selectedTeam.getGroupId());
        }else {
            // Reached when check-show is off but no item was tapped, so selectedTeam is null; the
            // dialog closes without a request.
            dismissDialog();
        }
    }

    @OnClick(R.id.ivBack)
    public void onBackClick() {
        dismissDialog();
    }


    /**
     * Bottom gravity with full width lays the dialog along the bottom edge as a sheet.
     */
    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_group_select;
    }
}
