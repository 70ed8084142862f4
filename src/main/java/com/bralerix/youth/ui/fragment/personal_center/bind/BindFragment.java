/*
 * Takes a phone number, checks its length locally and asks ChangePhoneViewModel whether it can be
 * bound. The observed result decides the next step. A null result opens a dialog that offers to
 * log out and go to the login screen. A non-null result opens CheckCodeLoginFragment with the
 * stored number. The number is kept in a field because the result arrives later and the callback
 * needs it.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.util.ClickGuard;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.mvvm.viewmodel.ChangePhoneViewModel;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.login.fragment.CheckCodeLoginFragment;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class BindFragment extends BaseFragment {

    @BindView(R.id.edtPhoneNumber)
    EditText edtPhoneNumber;

    private ChangePhoneViewModel viewModel;
    /**
     * Overwritten on every tap of the get-code button, and read again when the check result
     * arrives.
     */
    private String phoneNumber;

    @Override
    protected void initTitleBar() {

    }

    public static BindFragment newInstance() {
        Bundle bundle = new Bundle();
        BindFragment fragment = new BindFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void parseArguments(Bundle arguments) {

    }

    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, ChangePhoneViewModel.class);
        viewModel.getPhoneCheckResult().observe(this, this::onPhoneChecked);
    }

    // 结果为空表示该手机号已被其他账户绑定
    private void onPhoneChecked(BaseNullModel model) {
        if (model == null) {
            DialogUtils.createConfirmDialog(context, "提示", "该手机号已被绑定，若想继续绑定该手机号，请前往注销该手机号绑定的账户",
                    "Cancel", "去注销", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Logs out before starting the login screen, so the user has to sign in again.
                    AccountHelper.logout();
                    LoginModuleActivity.start(context);
                }
            }).show();
        } else {
            startFragment(CheckCodeLoginFragment.newInstance(phoneNumber));

        }
    }

    @OnClick(R.id.flClose)
    public void onClickClose() {
        // More than one back-stack entry means another page sits under this one, so it pops;
        // otherwise the host activity is finished.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            goBack();
        } else {
            activity.finish();
        }
    }

    @OnClick(R.id.tvGetCheckCode)
    public void onClickNext() {
        // Read before the fast-click check, so the field is updated even when the tap is then
        // dropped.
        phoneNumber = edtPhoneNumber.getText().toString();
        if (ClickGuard.isFastClick()) return;
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.show("请输入手机号码");
            return;
        }
        // Only the length is checked: exactly 11 characters passes, while a 10-character entry is
        // rejected, and digits are not verified.
        if (phoneNumber.length() != 11) {
            ToastUtils.show("手机号码长度不对");
            return;
        }
        viewModel.checkPhone(phoneNumber);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_bind_phone;
    }
}
