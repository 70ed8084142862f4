/*
 * Edits the user's usual online time. newInstance stores the current value as the onlineTime
 * argument, parseArguments reads it back, and initData fills the text field with it. The title
 * bar's right button saves the text with updateUserInfo, asking first if an existing value was
 * cleared. When the update result arrives, the page posts UserEvent action 4 and goes back.
 */
package com.bralerix.youth.ui.fragment.personal_center.online;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

/**
 * 通常在线时间
 */
public class OnlineFragment extends BaseFragment {

    public static OnlineFragment newInstance(String onlineTime) {
        Bundle bundle = new Bundle();
        bundle.putString("onlineTime", onlineTime);
        OnlineFragment fragment = new OnlineFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @BindView(R.id.edtTime)
    EditText edtTime;
    private UserInfoViewModel viewModel;
    String onlineTime;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_online;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        onlineTime = bundle.getString("onlineTime");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("\u901a\u5e38\u5728\u7ebf\u65f6\u95f4").setBackListener(new View.OnClickListener() { @Override public void onClick(View v) { if (activity.getSupportFragmentManager().getBackStackEntryCount() <= 1) activity.finish(); else goBack(); } }).setRightText("完成", v -> {
            saveOnlineTime(v);
        });
    }

    private void saveOnlineTime(View v) {
        // Returns early if the bound views have already been cleared.
        if (edtTime == null) {
            return;
        }
        if (edtTime.getText() == null) {
            return;
        }
        String time = edtTime.getText().toString();
        // The dialog appears only when a previously set value has been emptied, and its clear
        // button sends an empty string. If both values are empty, or the text is non-empty, the
        // text is sent at once, even if it is unchanged.
        if (TextUtils.isEmpty(time) && !TextUtils.isEmpty(onlineTime)) {
            DialogUtils.createConfirmDialog(context, "提示", "是否清空在线时间?", "清空", "继续编辑", view -> {
                clearOnlineTime(view);
            }, null).show();
        } else {
            UpdateInfoModel model = new UpdateInfoModel();
            model.onlineTime = time;
            viewModel.updateUserInfo(model);
        }
    }

    private void clearOnlineTime(View view) {
        UpdateInfoModel model = new UpdateInfoModel();
        model.onlineTime = "";
        viewModel.updateUserInfo(model);
    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel model) {
                // PersonalityFragment reloads on action 4, so the personality page shows the new
                // value when this page closes.
                EventBus.getDefault().post(new UserEvent(4));
                goBack();
            }
        });
        edtTime.setText(onlineTime);

    }
}
