/*
 * Lets the user rename a group. newInstance stores the group id and current name as arguments, and
 * parseArguments reads them. initView caps the input length, prefills the EditText, obtains
 * GroupSettingViewModel and observes the name-update result. The title bar's right text validates
 * the entered text and requests the update. When the result arrives, the fragment shows a toast,
 * posts a GroupEvent with the new name on the default EventBus and goes back.
 */
package com.bralerix.youth.ui.activity.group.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.group.GroupSettingViewModel;
import com.bralerix.youth.event.GroupEvent;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.utils.EditTextUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

/**
 * Describe: 修改小组名称
 */
public class UpdateGroupNameFragment extends BaseFragment {


    private String groupId;
    /**
     * The name passed in at creation, used only to prefill the field.
     */
    private String groupName;

    public static UpdateGroupNameFragment newInstance(String groupId, String groupName) {
        Bundle bundle = new Bundle();
        bundle.putString("groupId", groupId);
        bundle.putString("groupName", groupName);
        UpdateGroupNameFragment fragment = new UpdateGroupNameFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.edit_name)
    EditText edit_name;

    @BindView(R.id.tvListener)
    TextView tvListener;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    private GroupSettingViewModel viewModel;
    /**
     * The text last submitted, kept apart from groupName so the success event carries what was
     * sent.
     */
    private String newName;


    @Override
    protected void parseArguments(Bundle bundle) {
        groupId = bundle.getString("groupId");
        groupName = bundle.getString("groupName");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("\u5c0f\u7ec4\u540d")
                .setBackListener(this::onBackClick)
                .setRightText("\u5b8c\u6210", this::onSubmitClick);
    }

    private void onBackClick(View v) {
        goBack();
    }

    private void onSubmitClick(View view) {
        // A null field means the bindings have been cleared, so a late tap shows a failure toast
        // and stops.
        if (edit_name == null) {
            ToastUtils.show("\u4fee\u6539\u5931\u8d25");
            return;
        }
        KeyboardUtil.hideKeyboard(edit_name);
        newName = edit_name.getText().toString();
        // Only an empty string is refused; a name made only of spaces passes this check.
        if (TextUtils.isEmpty(newName)) {
            ToastUtils.show("\u8bf7\u8f93\u5165\u5c0f\u7ec4\u540d");
            return;
        }
        // Needs viewModel from initView; the answer comes back through onUpdateSuccess.
        viewModel.updateGroupName(groupId, newName);
    }

    @Override
    protected void initView() {

        // Limits the name to 15 characters and shows the count in tvListener.
        EditTextUtils.limitLength(context, edit_name, 15, tvListener);
        llParent.setOnTouchListener(UpdateGroupNameFragment::onParentTouch);
        viewModel = LViewModelProviders.of(this, GroupSettingViewModel.class);
        viewModel.getNameUpdateResult().observe(this, this::onUpdateSuccess);
        // A null or empty name leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(groupName)) {
            edit_name.setText(groupName);
        }
    }

    private void onUpdateSuccess(BaseNullModel baseNullResult) {
        ToastUtils.show("\u4fee\u6539\u6210\u529f");
        // Unlike the label and cover events, this one carries code 2 and the new name but no group
        // id.
        EventBus.getDefault().post(new GroupEvent(2, newName));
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
        return R.layout.fragment_update_group_name;
    }
}
