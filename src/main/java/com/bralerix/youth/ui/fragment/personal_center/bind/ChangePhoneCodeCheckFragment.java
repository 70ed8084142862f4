/*
 * Runs the final step of changing the bound phone. It sends an SMS code to the number from the
 * arguments, counts down on the resend button, and submits the typed code with the number to
 * ChangePhoneViewModel.bindPhone. initData starts CodeCountDownHelper at once, and its onStart
 * callback requests the code through SmsCodeViewModel. Each tap on tvSend restarts the helper. A
 * null bind result opens a dialog that leads to logout and login; a non-null one saves the number
 * to UserSession and returns to SettingFragment.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.mvvm.viewmodel.ChangePhoneViewModel;
import com.bralerix.youth.mvvm.viewmodel.SmsCodeViewModel;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.activity.login.fragment.CodeCountDownHelper;
import com.bralerix.youth.ui.fragment.personal_center.SettingFragment;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * 填写验证码并绑定手机号
 */

public class ChangePhoneCodeCheckFragment extends BaseFragment {

    @BindView(R.id.tvSend)
    TextView tvSend;

    @BindView(R.id.edtCheckCode)
    EditText edtCheckCode;

    @BindView(R.id.llParent)
    LinearLayout llParent;


    ChangePhoneViewModel viewModel;

    SmsCodeViewModel smsViewModel;

    /**
     * Read once from the arguments with an empty-string default, and used both to send the code
     * and to bind.
     */
    private String phone;

    public static ChangePhoneCodeCheckFragment newInstance(String phone) {
        Bundle bundle = new Bundle();
        bundle.putString("phone", phone);
        ChangePhoneCodeCheckFragment fragment = new ChangePhoneCodeCheckFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void parseArguments(Bundle arguments) {
        phone = arguments.getString("phone", "");
    }

    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).setVisible(true).setTitle("填写验证码")
                .setRightText("确认", R.color.color_39BBFF, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed, so a code made only of spaces counts as empty.
                        String code = edtCheckCode.getText().toString().trim();
                        if (TextUtils.isEmpty(code)) {
                            ToastUtils.show("请输入验证码");
                            return;
                        }
                        viewModel.bindPhone(phone, code);
                    }
                })
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Finishes the host activity instead of calling goBack, so the whole flow
                        // closes at once.
                        activity.finish();
                    }
                });
    }


    @Override
    protected void initData() {
        viewModel = LViewModelProviders.of(this, ChangePhoneViewModel.class);
        viewModel.getBindPhoneResult().observe(this, this::onBindResult);

        smsViewModel = LViewModelProviders.of(this, SmsCodeViewModel.class);
        smsViewModel.getSendCodeResult().observe(this, this::onSendSuccess);


        // 拦截触摸事件，避免穿透到下层页面
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        // The helper is a shared instance. bind registers these callbacks along with this
        // fragment's lifecycle, and start() begins the countdown straight away.
        CodeCountDownHelper.getInstance().bind(new CodeCountDownHelper.Callback() {
            @Override
            public void onStart() {
                // Without a phone argument no code is requested, and the user is asked to retry.
                if (TextUtils.isEmpty(phone)) {
                    ToastUtils.show("发送失败,请重试");
                    return;
                }
                smsViewModel.sendCode(phone);
            }

            @Override
            public void onFinish() {
                tvSend.setText("重新发送");
            }

            @Override
            public void onTick(Long aLong) {
                // The label shows 60 minus the tick value, so a tick value of 15 reads "重新发送
                // (45)".
                tvSend.setText(String.format("重新发送 (%d)", (60 - aLong)));
            }
        }, getLifecycle()).start();
    }

    // 结果为空表示该手机号已被其他账户绑定
    private void onBindResult(BaseNullModel model) {
        if (model == null) {
            DialogUtils.createConfirmDialog(context, "提示", "该手机号已被绑定，若想继续绑定该手机号，请前往注销该手机号绑定的账户",
                    "Cancel", "去注销", null, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AccountHelper.logout();
                    LoginModuleActivity.start(context);
                }
            }).show();
        } else {
            ToastUtils.show("绑定成功");
            // The number is stored locally only after a non-null bind result.
            UserSession.savePhone(phone);
            // Returns to SettingFragment, dropping the pages of this flow that sit above it.
            popTo(SettingFragment.class, false);
        }
    }

    private void onSendSuccess(String str) {
        // The posted string is ignored, and any value counts as a successful send.
        ToastUtils.show("发送成功");
    }

    @OnClick(R.id.tvSend)
    public void onReSendClick() {
        // Restarting the shared helper sends the code again through the onStart callback
        // registered in initData.
        CodeCountDownHelper.getInstance().start();
    }


    @Override
    public void onInvisible() {
        super.onInvisible();
        // Hides the keyboard whenever the page stops being visible, such as after popTo or when
        // another page covers it.
        KeyboardUtil.hideKeyboard(edtCheckCode);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone_code_check;
    }

}
