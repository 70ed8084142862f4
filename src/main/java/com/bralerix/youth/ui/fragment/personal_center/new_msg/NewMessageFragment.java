/*
 * Shows the new-message reminder settings: one row opens the system notification settings and
 * another sets the daily push time. initData registers two observers and then calls fetchNewMsg.
 * Its result fills msgModel and the push-time label, and taps on the push-time row do nothing
 * until that model arrives. A choice in the dialog is written into msgModel and sent with
 * updatePushType. The label is redrawn from the pushType field when the update result arrives.
 */
package com.bralerix.youth.ui.fragment.personal_center.new_msg;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.person_center.NewMsgModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.weight.ColumnView;

import java.util.ArrayList;
import java.util.List;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 新消息提醒
 */
public class NewMessageFragment extends BaseFragment {

    @BindView(R.id.cvPushTime)
    ColumnView cvPushTime;
    @BindView(R.id.llParent)
    LinearLayout llParent;
    private UserInfoViewModel viewModel;
    /**
     * Latest model from fetchNewMsg, null until it arrives. savePushType changes it in place, so
     * reopening the dialog preselects the last choice.
     */
    private NewMsgModel msgModel;
    private int pushType;
    List<String> items = new ArrayList<>();

    public static NewMessageFragment newInstance() {
        Bundle args = new Bundle();
        NewMessageFragment fragment = new NewMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_message;
    }

    @Override
    protected void parseArguments(Bundle bundle) {

    }

    @Override
    protected void initTitleBar() {
        // Back finishes the hosting activity when its back stack holds at most one entry;
        // otherwise it pops with goBack.
        TitleBarBuilder.with(this).showBack(true).setTitle("\u65b0\u6d88\u606f\u63d0\u9192").setBackListener(new View.OnClickListener() { @Override public void onClick(View v) { if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) activity.finish(); else goBack(); } });
    }

    @Override
    protected void initData() {
        // The root consumes every touch, so taps on empty areas of this page do not reach views
        // behind it.
        llParent.setOnTouchListener((v, e) -> {
            return consumeTouch(v, e);
        });
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getNewMsgLiveData().observe(this, new Observer<NewMsgModel>() {
            @Override
            public void onChanged(NewMsgModel model) {
                msgModel = model;
                showPushTime(model.getDynamicPushType());
            }
        });
        viewModel.getPushTypeLiveData().observe(this, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel model) {
                // Redraws from the pushType field rather than from the result model, so the label
                // changes only after the update reports back.
                showPushTime(pushType);
            }
        });
        viewModel.fetchNewMsg();
    }

    /**
     * Type 0 shows the no-reminder label; any other value shows the fixed 22:30 daily label.
     */
    private void showPushTime(int dynamicPushType) {
        if (dynamicPushType == 0) {
            cvPushTime.setRightText("不提醒");
        } else {
            cvPushTime.setRightText("每天 22:30");
        }
    }


    @OnClick({R.id.cvSound, R.id.cvPushTime})
    public void onItemClick(View view) {
        switch (view.getId()) {
            case R.id.cvSound:
                openNotificationSettings(context);
                break;
            case R.id.cvPushTime:
                if (msgModel == null) {
                    return;
                }
                // The preselected index is the inverse of the stored type: type 0 opens at index 1
                // and type 1 at index 0, the same mapping savePushType applies in reverse.
                DialogUtils.createPushTimeDialog(context, msgModel.getDynamicPushType() == 0 ? 1 : 0, (position, text) -> savePushType(position, text)).show();
                break;
        }
    }

    private void savePushType(int selected, String text) {
        // Index 0 gives type 1 (daily) and index 1 gives type 0. msgModel is updated before the
        // request is sent.
        pushType = (selected == 0 ? 1 : 0);
        msgModel.setDynamicPushType(pushType);
        viewModel.updatePushType(pushType);
    }

    /**
     * Builds the settings intent by API level. Above O it opens the app-notification screen with
     * EXTRA_APP_PACKAGE and FLAG_ACTIVITY_NEW_TASK, and O uses the same screen without the flag.
     * From LOLLIPOP up to O it uses the same action with app_package and app_uid extras. KITKAT
     * opens app details through a package: URI, and older levels launch nothing. Exceptions are
     * caught and ignored.
     */
    public void openNotificationSettings(Context context) {
        String packageName = context.getPackageName();
        try {
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);

                intent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                intent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
                intent.putExtra("app_package", packageName);
                intent.putExtra("app_uid", context.getApplicationInfo().uid);
            } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                intent.addCategory(Intent.CATEGORY_DEFAULT);
                intent.setData(Uri.parse("package:" + packageName));
            } else {
                return;
            }
            startActivity(intent);
        } catch (Exception e) {

        }
    }

    private static boolean consumeTouch(View v, MotionEvent e) {
        return true;
    }
}
