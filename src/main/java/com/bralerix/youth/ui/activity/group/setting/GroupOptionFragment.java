/*
 * Shows a group's settings screen built from a serialized GroupSettingModel argument, and sends
 * each switch change to GroupSettingViewModel. parseArguments copies the model into fields, and
 * initView fills the views from those fields before it attaches the listeners. Each change handler
 * writes the new value into its field and calls the view model. The matching LiveData observer
 * then shows a toast and posts a GroupEvent, using that same field. onGroupUpdate receives
 * GroupEvent posts on the main thread and refreshes the cover image and the label text after they
 * are edited on other screens.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.business.constant.TeamEnumType;
import com.bralerix.youth.R;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.group.GroupSettingModel;
import com.bralerix.youth.model.group.GroupUpdateModel;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.weight.ColumnView;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 群设置
 */

public class GroupOptionFragment extends BaseFragment {
    @BindView(R.id.clParent)
    ConstraintLayout clParent;
    @BindView(R.id.cvCover)
    ColumnView cvCover;
    @BindView(R.id.cvGroupLabel)
    ColumnView cvGroupLabel;
    @BindView(R.id.swJoin)
    Switch swJoin;
    @BindView(R.id.swPublic)
    Switch swPublic;
    @BindView(R.id.tvDayActiveRank)
    TextView tvDayActiveRank;
    @BindView(R.id.swDayActiveRank)
    Switch swDayActiveRank;
    @BindView(R.id.swWeekRank)
    Switch swWeekRank;
    private GroupSettingViewModel viewModel;

    /**
     * Copied from the argument model in parseArguments; when no model is passed they keep their
     * defaults.
     */
    private String groupId;
    private String groupIcon;
    private boolean isGrouper;
    private GroupSettingModel groupSetting;
    /**
     * Stays -1 when no model is passed, which leaves the join switch unchecked.
     */
    private int joinMode = -1;
    /**
     * Inverse of the model's open flag: open 1 gives 0, and any other value gives 1.
     */
    private int joinClosed;
    private int dayRankNotice;
    private int weekRankNotice;

    /**
     * Packs the model as a Serializable under the key "model", which parseArguments reads back.
     */
    public static GroupOptionFragment newInstance(GroupSettingModel groupSetting) {
        Bundle args = new Bundle();
        args.putSerializable("model", groupSetting);
        GroupOptionFragment fragment = new GroupOptionFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_option;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupSetting = (GroupSettingModel) getArguments().getSerializable("model");
        if (groupSetting != null) {
            groupId = groupSetting.getGroupId();
            joinMode = groupSetting.getJoinMode();
            groupIcon = groupSetting.getIcon();
            isGrouper = groupSetting.isGrouper();
            joinClosed = groupSetting.getOpen() == 1 ? 0 : 1; // 0-公开 1-非公开
            dayRankNotice = groupSetting.getDayRankNotice();
            weekRankNotice = groupSetting.getWeekRankNotice();
        }
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .setTitle("小组管理")
                .showBack(true)
                .setBackListener(this::onBackClick);
    }

    private void onBackClick(View v) {
        goBack();
    }

    @Override
    protected void initView() {
        if (!TextUtils.isEmpty(groupIcon)) {
            cvCover.setRightImageUrl(groupIcon);
        }
        cvCover.setOnClickListener(this::onCoverClick); // 头像设置
        clParent.setOnTouchListener(GroupOptionFragment::consumeTouch);

        // Observers are attached once here; each one fires on its update result and reads the
        // field that the change handler has already set.
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getJoinModeResult().observe(this, this::onJoinModeUpdated);
        viewModel.getOpenResult().observe(this, this::onPublicUpdated);
        viewModel.getDayRankNoticeResult().observe(this, this::onDayRankUpdated);
        viewModel.getWeekRankNoticeResult().observe(this, this::onWeekRankUpdated);


        if (groupSetting != null) {
            String tag = !TextUtils.isEmpty(groupSetting.getGroupTag()) ? groupSetting.getGroupTag() : "未填写";
            cvGroupLabel.setRightText(tag);

            // Only the study and chat themes change this label; other theme ids keep the layout's
            // text.
            if (groupSetting.getThemeId() == TeamEnumType.THEME_STUDY.getType()) {
                tvDayActiveRank.setText(R.string.study_day_rank);
            } else if (groupSetting.getThemeId() == TeamEnumType.THEME_CHAT.getType()) {
                tvDayActiveRank.setText(R.string.chat_day_active_rank);
            }
        }
        cvGroupLabel.setOnClickListener(this::onLabelClick);

        // Checked states are set before the listeners are attached, so filling in the switches
        // does not send update requests.
        swJoin.setChecked(joinMode == 1);
        swJoin.setOnCheckedChangeListener(this::onJoinModeChanged);

        swPublic.setChecked(joinClosed == 1);
        swPublic.setOnCheckedChangeListener(this::onPublicChanged);

        swDayActiveRank.setChecked(dayRankNotice == 1);
        swDayActiveRank.setOnCheckedChangeListener(this::onDayRankChanged);

        swWeekRank.setChecked(weekRankNotice == 1);
        swWeekRank.setOnCheckedChangeListener(this::onWeekRankChanged);

    }

    // 拦截触摸事件，不向下传递
    private static boolean consumeTouch(View v, MotionEvent event) {
        return true;
    }

    private void onCoverClick(View v) {
        // Only the group leader may open the cover editor; anyone else gets a one-button confirm
        // dialog with no click action.
        if (isGrouper) {
            startFragment(UpdateGroupCoverFragment.newInstance(groupId));
        } else {
            DialogUtils.createConfirmDialog(context, "只有组长可以编辑该信息", "好的", (View.OnClickListener) null).show();
        }
    }

    private void onLabelClick(View v) {
        // Opens the label editor with the current tag, or with an empty string when no model was
        // passed; unlike the cover row, this makes no leader check.
        startFragment(SetGroupLabelFragment.newInstance(groupId, groupSetting != null ? groupSetting.getGroupTag() : ""));
    }


    /**
     * Stores 1 for checked and 0 for unchecked before the request, so onJoinModeUpdated reports
     * the new state.
     */
    private void onJoinModeChanged(CompoundButton view, boolean isChecked) {
        joinMode = isChecked ? 1 : 0;
        viewModel.updateJoinMode(groupId, joinMode);
    }

    /**
     * 是否公开
     */
    private void onPublicChanged(CompoundButton view, boolean isChecked) {
        // Sends joinClosed before flipping it. Because joinClosed is the inverse of open, its old
        // value equals the new open value. Example: open 1 gives joinClosed 0, so toggling sends 0
        // and then joinClosed becomes 1.
        viewModel.updateOpen(groupId, joinClosed);
        joinClosed = joinClosed == 1 ? 0 : 1;
    }

    private void onDayRankChanged(CompoundButton view, boolean isChecked) {
        // Builds an update model that carries only the group id and the new day-rank flag.
        GroupUpdateModel groupUpdate = new GroupUpdateModel();
        groupUpdate.setGroupId(groupId);
        dayRankNotice = isChecked ? 1 : 0;
        groupUpdate.setDayRankNotice(dayRankNotice);
        viewModel.updateDayRankNotice(groupUpdate);
    }

    private void onWeekRankChanged(CompoundButton view, boolean isChecked) {
        // Same steps as the day-rank handler, but for the week-rank flag.
        GroupUpdateModel groupUpdate = new GroupUpdateModel();
        groupUpdate.setGroupId(groupId);
        weekRankNotice = isChecked ? 1 : 0;
        groupUpdate.setWeekRankNotice(weekRankNotice);
        viewModel.updateWeekRankNotice(groupUpdate);
    }


    /**
     * Posts action 3 with joinMode so subscribers can follow the change; the result model itself
     * is not read.
     */
    private void onJoinModeUpdated(BaseNullModel model) {
        ToastUtils.show(joinMode == 1 ? "已开启" : "已关闭");
        EventBus.getDefault().post(new GroupEvent(3, joinMode));

    }

    /**
     * The toast follows joinClosed, while the event carries its inverse, the open value, as action
     * 5.
     */
    private void onPublicUpdated(BaseNullModel model) {
        ToastUtils.show(joinClosed == 1 ? "已开启" : "已关闭");
        EventBus.getDefault().post(new GroupEvent(5, joinClosed == 1 ? 0 : 1));
    }

    /**
     * Posts action 7 with the day-rank flag, in the same way that the week handler below posts
     * action 8.
     */
    private void onDayRankUpdated(BaseNullModel model) {
        ToastUtils.show(dayRankNotice == 1 ? "已开启" : "已关闭");
        EventBus.getDefault().post(new GroupEvent(7, dayRankNotice));
    }

    private void onWeekRankUpdated(BaseNullModel model) {
        ToastUtils.show(weekRankNotice == 1 ? "已开启" : "已关闭");
        EventBus.getDefault().post(new GroupEvent(8, weekRankNotice));
    }

    /**
     * Action 1 carries a new icon and action 9 a new tag; empty data returns early, so a blank
     * value never replaces what is shown.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdate(GroupEvent event) {
        if (event.getAction() == 1) {
            if (TextUtils.isEmpty(event.getData())) {
                return;
            }
            groupIcon = event.getData();
            cvCover.setRightImageUrl(groupIcon);
        } else if (event.getAction() == 9) {
            if (TextUtils.isEmpty(event.getData())) {
                return;
            }
            // Keeping the model's tag current means the next onLabelClick passes the edited tag.
            if (groupSetting != null) {
                groupSetting.setGroupTag(event.getData());
            }
            cvGroupLabel.setRightText(event.getData());
        }
    }

}
