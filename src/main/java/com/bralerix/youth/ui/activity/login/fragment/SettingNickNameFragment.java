/*
 * Runs the nickname step of the login setup flow, page "3/4": the field is prefilled from the
 * inherited nickName, a shake asks the server for a suggestion using the current gender, and the
 * typed name is saved before the flow moves on. A suggestion replaces the text in edtName.
 * onClickNext copies the text into nickName, rejects an empty value, then disables tvLogin and
 * posts an UpdateInfoModel holding only nickName. The update-result observer re-enables tvLogin
 * and either shows a failure toast or calls goToNextPage.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.model.UpdateInfoModel;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.model.login.ShakeModel;
import com.bralerix.youth.ui.base.login.BaseLoginFragment;
import com.bralerix.youth.utils.EditTextUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class SettingNickNameFragment extends BaseLoginFragment {
    @BindView(R.id.edtName)
    EditText edtName;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    @BindView(R.id.tvPage)
    TextView tvPage;
    private UserInfoViewModel viewModel;

    public static SettingNickNameFragment newInstance() {

        Bundle args = new Bundle();

        SettingNickNameFragment fragment = new SettingNickNameFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting_nick_name;
    }

    @Override
    protected void onPostCreate() {

    }

    @Override
    protected void initView() {
        super.initView();
        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);
        viewModel.getShakeResult().observe(this, shakeModel -> onNickNameResult(shakeModel));
        viewModel.getUpdateInfoResult().observe(this, baseNullModel -> onUpdateInfoResult(baseNullModel));
        if (!TextUtils.isEmpty(nickName)) {
            edtName.setText(nickName);
        }
        initNextButton(tvLogin);
        setPageIndex(tvPage, "3/4");
    }

    @Override
    public void onStop() {
        super.onStop();
        // edtName may already be null if the bindings were cleared, so the keyboard is hidden only
        // while the view is still bound.
        if (edtName != null) {
            KeyboardUtil.hideKeyboard(edtName);
        }
    }

    private void onUpdateInfoResult(BaseNullModel baseNullModel) {
        tvLogin.setClickable(true);
        if (baseNullModel == null) {
            ToastUtils.show("设置失败");
        } else {
            goToNextPage();
        }
    }

    private void onNickNameResult(ShakeModel shakeModel) {
        // A null model or empty content shows a retry toast and leaves the current text untouched.
        if (shakeModel == null || TextUtils.isEmpty(shakeModel.getContent())) {
            ToastUtils.show("获取失败,请稍后重试");
            return;
        }
        edtName.setText(shakeModel.getContent());
        // Moves the cursor to the end; for example, a 5-character suggestion puts it at index 5.
        edtName.setSelection(shakeModel.getContent().length());
    }

    @Override
    public void onShake() {
        viewModel.requestShake(1, gender);
    }

    @OnClick(R.id.tvLogin)
    public void onClickNext() {
        // nickName is overwritten before validation, so an empty entry also empties the inherited
        // field.
        nickName = EditTextUtils.getText(edtName);
        if (TextUtils.isEmpty(nickName)) {
            ToastUtils.show("请输入昵称");
            return;
        }
        tvLogin.setClickable(false);
        UpdateInfoModel updateInfoModel = new UpdateInfoModel();
        updateInfoModel.nickName = nickName;
        viewModel.updateUserInfo(updateInfoModel);
    }
}
