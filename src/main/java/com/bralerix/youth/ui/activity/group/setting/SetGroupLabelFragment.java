/*
 * Lets the user edit a group's label and submit it. newInstance packs the group id and current
 * label into the arguments, and parseArguments reads them back. initView prefills the EditText,
 * obtains the GroupSettingViewModel and observes its label-update result. Tapping the title bar's
 * right text validates the input and asks the view model to update. When the result arrives, the
 * fragment shows a toast, posts a GroupEvent on the default EventBus and goes back.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 修改小组标签
 */
public class SetGroupLabelFragment extends BaseFragment {


    private String groupId;
    private String groupLabel;

    /**
     * The bundle keys written here must match the ones parseArguments reads, or groupId and
     * groupLabel stay null.
     */
    public static SetGroupLabelFragment newInstance(String groupId, String groupLabel) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupLabel", groupLabel);
        SetGroupLabelFragment fragment = new SetGroupLabelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.edit_label)
    EditText edit_label;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    private GroupSettingViewModel viewModel;


    @Override
    protected void parseArguments(Bundle bundle) {
        groupId = bundle.getString("groupId");
        groupLabel = bundle.getString("groupLabel");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("\u5c0f\u7ec4\u6807\u7b7e")
                .setBackListener(this::onBackClick)
                .setRightText("\u5b8c\u6210", this::onSubmitClick);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSubmitClick(View view) {
        // The bound view is nulled when the bindings are cleared, so a late tap only shows a
        // failure toast instead of submitting.
        if (edit_label == null) {
            ToastUtils.show("\u4fee\u6539\u5931\u8d25");
            return;
        }
        KeyboardUtil.hideKeyboard(edit_label);
        // groupLabel is replaced by the edited text before the empty check, so onUpdateSuccess
        // later posts exactly the text that was submitted.
        groupLabel = edit_label.getText().toString();
        if (TextUtils.isEmpty(groupLabel)) {
            ToastUtils.show("\u5c0f\u7ec4\u6807\u7b7e\u4e0d\u80fd\u4e3a\u7a7a");
            return;
        }
        // Relies on initView having assigned viewModel; the outcome arrives through the observer
        // in onUpdateSuccess, not as a return value.
        viewModel.updateGroupLabel(groupId,groupLabel);
    }

    @Override
    protected void initView() {
        llParent.setOnTouchListener(SetGroupLabelFragment::onParentTouch);
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getLabelUpdateResult().observe(this, this::onUpdateSuccess);
        // A null or empty label leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(groupLabel)){
            edit_label.setText(groupLabel);
        }
    }

    private void onUpdateSuccess(BaseNullModel baseNullResult) {
        ToastUtils.show("\u4fee\u6539\u6210\u529f");
        // Carries code 9, the submitted label and the group id to every subscriber on the default
        // bus.
        EventBus.getDefault().post(new GroupEvent(9,groupLabel,groupId));
        goBack();
    }

    // Consumes touches on the container so they don't pass through to views beneath.
    private static boolean onParentTouch(View view, MotionEvent motionEvent) {
        return true;
    }

    @Override
    protected boolean hasToolbar() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_set_group_lebel;
    }
}
