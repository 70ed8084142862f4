/*
 * An editor for the user's status text. The current text arrives as a newInstance argument and is
 * shown in edtIntroduce. The title bar's right action sends edits through
 * UserInfoViewModel.updateUserInfo. Any update result the view model emits sends the fragment
 * back, whatever that result contains. Clearing a status that was not empty asks for confirmation
 * first, while empty input with no earlier status only shows a prompt.
 */
package com.bralerix.youth.ui.fragment.personal_center.about_self;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.lifecycle.Observer;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class AboutSelfFragment extends BaseFragment {

    @BindView(R.id.edtIntroduce)
    EditText edtIntroduce;

    UserInfoViewModel viewModel;

    /**
     * The status passed in the arguments; it pre-fills the editor and decides whether clearing
     * needs confirmation.
     */
    String introduce;


    public static AboutSelfFragment newInstance(String introduce) {

        Bundle args = new Bundle();
        args.putString("introduce", introduce);
        AboutSelfFragment fragment = new AboutSelfFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle bundle) {
        // A missing argument falls back to the given default.
        introduce = bundle.getString("introduce", "");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("我的状态").setBackListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBack();
            }
        }).setRightText("完成", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If EditTextUtils.isInvalid flags the field, the submit stops here and sends no
                // request.
                if (EditTextUtils.isInvalid(edtIntroduce)) {
                    return;
                }
                String introduce = edtIntroduce.getText().toString();
                // Example: an old status of "hi" with an empty field opens the dialog, while an
                // old empty status with an empty field falls through to the toast below.
                if (TextUtils.isEmpty(introduce) && !TextUtils.isEmpty(AboutSelfFragment.this.introduce)) {
                    DialogUtils.createConfirmDialog(AboutSelfFragment.this.context, "提示", "是否清空我的状态?", "清空", "继续编辑",
                            view -> {
                            UpdateInfoModel infoModel = new UpdateInfoModel();
                            infoModel.introduce = introduce;
                            viewModel.updateUserInfo(infoModel);
                        }, null).show();
                    // Returning here stops the empty text from reaching the toast below while the
                    // dialog is open.
                    return;
                }
                if (TextUtils.isEmpty(introduce)) {
                    ToastUtils.show("请输入内容");
                    return;
                }
                UpdateInfoModel infoModel = new UpdateInfoModel();
                infoModel.introduce = introduce;
                viewModel.updateUserInfo(infoModel);
            }
        });
    }

    @Override
    protected void initView() {
        // The observer is tied to this fragment's lifecycle, so results arriving after it is
        // destroyed are not delivered.
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getUpdateInfoResult().observe(this, new Observer<BaseNullModel>() {
            @Override
            public void onChanged(BaseNullModel resource) {
                handleResult(resource);
            }

            public void handleResult(BaseNullModel resource) {
                // Goes back on every emission and never inspects the result.
                goBack();
            }
        });
        // Pre-fills the field with the status passed in, so submitting without editing resends
        // that same text.
        edtIntroduce.setText(introduce);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_about_self;
    }

}
