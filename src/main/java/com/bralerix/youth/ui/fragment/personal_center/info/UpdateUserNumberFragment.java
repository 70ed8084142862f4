/*
 * Edits the user's Youth number. The "完成" action in the title bar requires at least 3 characters
 * and sends the text as youthId in an UpdateInfoModel through UserInfoViewModel. A counter shows
 * how many of 15 characters remain. When the update result emits, an empty bundle is posted under
 * numberResult, the screen closes and a success toast appears. Unlike the nickname screen, no
 * argument is read, so the field is not pre-filled.
 */
package com.bralerix.youth.ui.fragment.personal_center.info;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.utils.EditTextUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class UpdateUserNumberFragment extends BaseFragment {
    @BindView(R.id.edit_name)
    EditText editYouth;
    @BindView(R.id.tvListener)
    TextView tvListener;

    UserInfoViewModel viewModel;

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_update_user_number;
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this)
                .showBack(true)
                .setTitle("更改Youth号")
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        goBack();
                    }
                })
                .setRightText("完成", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only the minimum of 3 characters, as measured by
                        // EditTextUtils.getText, is checked before submitting.
                        if (EditTextUtils.getText(editYouth).length() < 3) {
                            // The message mentions a 15-character limit and letters and digits
                            // only, but this branch runs only on the length check above.
                            ToastUtils.show("Youth号需在3-15位之间，且只能有字母和数字");
                            return;
                        }
                        UpdateInfoModel updateInfoModel = new UpdateInfoModel();
                        // The length is measured through EditTextUtils.getText, but the value
                        // submitted is the raw text of the field.
                        updateInfoModel.youthId = editYouth.getText().toString();
                        viewModel.updateUserInfo(updateInfoModel);

                    }
                });
    }

    @Override
    protected void initView() {
        AnalyticsAgent.onPageStart("change_youth_id");
        // viewModel and its observer are set up here, before the user can reach the title bar
        // action that uses them.
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, baseNullModel -> onUpdateResult(baseNullModel));
        editYouth.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.length();
                // For example, "abc" leaves 12, and text longer than 15 characters gives a
                // negative count.
                int num = 15 - length;
                if (tvListener == null) {
                    return;
                }
                tvListener.setText(num + "");
            }
        });
    }

    private void onUpdateResult(BaseNullModel baseNullModel) {
        Bundle bundle = new Bundle();
        // The bundle is empty, so the receiver learns only that an update finished, not the new
        // number.
        setFragmentResult(UpdateUserInfoFragment.numberResult, bundle);
        goBack();
        // The toast is shown after goBack, on whatever screen is visible next.
        ToastUtils.show("修改成功");
    }

    /**
     * Clicks on tvNotes and clParent reach this handler and do nothing further.
     */
    @OnClick({R.id.tvNotes, R.id.clParent})
    public void onClickNotes() {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with the onPageStart call in initView, which uses the same page name
        // "change_youth_id".
        AnalyticsAgent.onPageEnd("change_youth_id");
    }
}
