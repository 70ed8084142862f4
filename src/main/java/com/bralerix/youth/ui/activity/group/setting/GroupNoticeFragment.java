/*
 * Shows one group's notice or its introduction, chosen by the groupEvent argument: 4 selects the
 * notice and 10 the introduction. newInstance stores groupId and groupEvent in the arguments, and
 * parseArguments reads them back. initView then observes the matching GroupSettingViewModel data
 * and starts the first load. Both observers feed fillModel, which fills the shared views, gives
 * the owner an edit action in the title bar, and then stretches the text view down to the screen
 * bottom. A GroupEvent with action 4 or 10 reloads the content through requestData.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.core.account.UserSession;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.util.SpanUtils;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.netease.nim.uikit.common.util.BusinessUIUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.model.group.GroupNoticeModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupNoticeFragment extends BaseFragment {

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;
    @BindView(R.id.tvNickName)
    TextView tvNickName;
    @BindView(R.id.tvTeamTheme)
    TextView tvTeamTheme;
    @BindView(R.id.tvUpdateTime)
    TextView tvUpdateTime;
    @BindView(R.id.tvNotice)
    TextView tvNotice;
    @BindView(R.id.flBottomTip)
    RelativeLayout flBottomTip;
    /**
     * Identifies the group for every load and for the edit page.
     */
    private String groupId;
    /**
     * Selects the page mode: 4 for the notice, 10 for the introduction. Any other value leaves the
     * title unset and loads nothing.
     */
    private int groupEvent;
    /**
     * Assigned in initTitleBar and used again by fillModel, so the title bar has to be set up
     * before any data is bound.
     */
    private TitleBarBuilder titleBar;

    public static GroupNoticeFragment newInstance(String groupId, int groupEvent) {
        GroupNoticeFragment fragment = new GroupNoticeFragment();
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putInt("groupEvent", groupEvent);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isStatusBarTransparent() {
        return true;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        groupId = arguments.getString("groupId");
        groupEvent = arguments.getInt("groupEvent");
    }


    @Override
    protected void initTitleBar() {
        // The left title button leaves the page.
        titleBar = TitleBarBuilder.with(this)
                .setBackListener(view -> getActivity().onBackPressed());
        if (groupEvent == 4) {
            titleBar.setTitle("小组通知");
        } else if (groupEvent == 10) {
            titleBar.setTitle("小组介绍");
        }
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_group_notice;
    }

    @Override
    protected void initView() {
        // The observer is registered before the load call, so the result of this first load
        // reaches bindNotice or bindIntro.
        GroupSettingViewModel viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        if (groupEvent == 4) {
            viewModel.getNoticeData().observe(this, this::bindNotice);
            viewModel.loadNotice(groupId);
        } else if (groupEvent == 10) {
            viewModel.getIntroData().observe(this, this::bindIntro);
            viewModel.loadIntro(groupId);
        }
        // The listener returns true, so touches reaching rlParent count as handled and are not
        // passed on to views behind it.
        rlParent.setOnTouchListener(GroupNoticeFragment::consumeTouch);
    }

    /**
     * Loads the notice or the introduction again, whichever this page shows.
     */
    private void requestData() {
        // Only starts a load; the result reaches fillModel through the observers that initView
        // registered.
        GroupSettingViewModel viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        if (groupEvent == 4) {
            viewModel.loadNotice(groupId);
        } else if (groupEvent == 10) {
            viewModel.loadIntro(groupId);
        }
    }

    private void bindNotice(GroupNoticeModel model) {
        fillModel(model);
    }

    private void bindIntro(GroupNoticeModel model) {
        fillModel(model);
    }

    /**
     * Null data is ignored. When model.userId is the current user, the title bar gets an edit
     * action; any other viewer sees the bottom tip instead. Notice mode shows the avatar, the
     * nickname with a leader tag, the time and the notice text. Intro mode shows the group icon,
     * name, leader nickname, info and an optional tag.
     */
    private void fillModel(GroupNoticeModel model) {
        if (model == null) {
            return;
        }
        if (UserSession.isSelf(model.userId)) {
            //小组拥有者
            titleBar.setRightText("编辑", view -> onEditClick(model, view));
        } else {
            //非群主
            flBottomTip.setVisibility(View.VISIBLE);
        }
        if (groupEvent == 4) {
            //小组通知
            ImageLoader.loadAvatar(ivAvatar, model.headImg, model.gender);
            SpanUtils spanUtils = new SpanUtils();
            spanUtils.append(model.nickName).setForegroundColor(ColorUtils.getColor(R.color.color_5E728F));
            spanUtils.append(" • 组长").setForegroundColor(ColorUtils.getColor(R.color.color_39BBFF));
            tvNickName.setText(spanUtils.create());
            tvUpdateTime.setText(model.time);
            tvNotice.setText(model.notice);
        } else if (groupEvent == 10) {
            //小组介绍
            ImageLoader.loadRoundImage(ivAvatar, model.icon, 10);
            // A null or empty name is shown as an empty string.
            tvNickName.setText(!TextUtils.isEmpty(model.name) ? model.name : "");
            tvUpdateTime.setText("组长：" + model.nickName);
            tvNotice.setText(model.info);
            // The tag view is shown only for a non-empty groupTag, with its background and text
            // colors picked for that tag.
            if (!TextUtils.isEmpty(model.groupTag)) {
                tvTeamTheme.setVisibility(View.VISIBLE);
                tvTeamTheme.setText(model.groupTag);
                tvTeamTheme.setBackgroundResource(BusinessUIUtil.getTeamThemeBgColor(model.groupTag));
                tvTeamTheme.setTextColor(BusinessUIUtil.getTeamThemeTextColor(model.groupTag));
            } else {
                tvTeamTheme.setVisibility(View.GONE);
            }
        }
        // Posted so that it runs after the text view has been laid out and has a real position and
        // height.
        tvNotice.post(this::adjustNoticeHeight);
    }

    /**
     * Opens the editor with the current notice text in notice mode, and with the intro text in any
     * other mode.
     */
    private void onEditClick(GroupNoticeModel model, View view) {
        if (groupEvent == 4) {
            startFragment(GroupNoticeEditFragment.newInstance(groupId, model.notice, groupEvent));
        } else {
            startFragment(GroupNoticeEditFragment.newInstance(groupId, model.info, groupEvent));
        }
    }

    /**
     * Makes the text reach to 45dp above the screen bottom. Example: a 2000px screen, a text top
     * at 600px and 45dp equal to 135px at density 3 give an expected height of 1265px. A 400px
     * text view then gets a minimum height of 1265px, while a taller one is left alone. The null
     * check covers a run after the bindings were cleared.
     */
    private void adjustNoticeHeight() {
        if (tvNotice == null) {
            return;
        }
        int[] location = new int[2];
        tvNotice.getLocationInWindow(location);
        int upY = location[1];// 获取view距离屏幕顶端的距离
        int tvHeight = tvNotice.getHeight();
        int expectHeight = DensityUtil.getScreenHeight() - upY -
                com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(45.0F);
        if (tvHeight < expectHeight) {
            tvNotice.setMinHeight(expectHeight);
        }
    }

    /**
     * Runs on the main thread. Either action reloads whatever groupEvent selects, not the kind of
     * content named by the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGroupUpdate(GroupEvent event) {
        if (event.getAction() == 4 || event.getAction() == 10) {
            requestData();
        }
    }

    private static boolean consumeTouch(View view, MotionEvent motionEvent) {
        return true;
    }
}
