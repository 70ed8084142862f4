/*
 * Screen for setting a remark name for one user, with a live count of remaining characters. The
 * userId and current name travel through the fragment arguments into parseArguments. initData
 * pre-fills the edit box, subscribes to the view model's remark result and starts the counter. The
 * title bar's confirm action sends the trimmed text through viewModel.setRemark. When a result
 * arrives, the screen shows a toast, posts UserEvent(3, userName) and goes back. The back button
 * posts the same event and leaves without saving.
 */
package com.bralerix.youth.ui.activity.chat_setting.chat_setting;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.friend.AddFriendViewModel;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.model.base.BaseNullModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

import org.greenrobot.eventbus.EventBus;

public class ChatSettingRemarkNameFragment extends BaseFragment {

    @BindView(R.id.edit_name)
    EditText edit_name;
    @BindView(R.id.tvListener)
    TextView tvListener;
    private String userId;
    private String userName;
    AddFriendViewModel viewModel;


    /**
     * The argument keys must match the ones read in parseArguments.
     */
    public static ChatSettingRemarkNameFragment newInstance(String userId, String userName) {
        Bundle args = new Bundle();
        args.putString("userId", userId);
        args.putString("userName", userName);
        ChatSettingRemarkNameFragment fragment = new ChatSettingRemarkNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {
        userId = arguments.getString("userId");
        userName = arguments.getString("userName");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chat_setting_remark_name;
    }

    @Override
    protected void initTitleBar() {
        // The right-hand title action saves, and the back arrow runs notifyAndClose instead of a
        // plain goBack.
        TitleBarBuilder.with(this).showBack(true).setTitle("设置备注名").setRightText("确认", v -> onSaveClick(v))
                .setBackListener(v -> notifyAndClose(v));
    }

    private void onSaveClick(View v) {
        saveRemark(edit_name);
    }

    /**
     * Back still posts the event, carrying whatever userName currently holds; that is the original
     * name unless saveRemark has already replaced it.
     */
    private void notifyAndClose(View v) {
        EventBus.getDefault().post(new UserEvent(3, userName));
        goBack();
    }

    @Override
    protected void initData() {
        // A null or empty name leaves the field blank.
        if(!TextUtils.isEmpty(userName)){
            edit_name.setText(userName);
        }
        viewModel = LViewModelProviders.of(this, AddFriendViewModel.class);
        // The observer is tied to this fragment's lifecycle, so results stop arriving once it is
        // destroyed.
        viewModel.getRemarkResult().observe(this, model -> onRemarkSaved(model));

        edit_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Example: 3 typed characters show "7". This watcher does not limit input, so 12
            // characters would show "-2".
            @Override
            public void afterTextChanged(Editable s) {
                // remaining characters of the 10 allowed
                tvListener.setText(String.format("%d",(10 - s.length())));
            }
        });
    }

    /**
     * userName was already set to the trimmed input in saveRemark, so the event carries the new
     * name.
     */
    private void onRemarkSaved(BaseNullModel model) {
        ToastUtils.show("修改成功");
        EventBus.getDefault().post(new UserEvent(3, userName));
        goBack();
    }

    /**
     * userName is overwritten before the request is made. An empty string after trimming is still
     * sent.
     */
    private void saveRemark(EditText editText) {
        if (editText != null) {
            userName = editText.getText().toString().trim();
            viewModel.setRemark(userId,userName);
        }
    }

}
