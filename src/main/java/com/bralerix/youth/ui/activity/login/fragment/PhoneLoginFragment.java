/*
 * Bottom-sheet dialog for phone and SMS-code login: the user enters a phone number, requests a
 * code, types it and taps login once the agreement box is ticked. onCreateDialog inflates and
 * binds the layout and stores the dialog. onCreateView then uses that dialog before initViews
 * wires the listeners and observes the view model's login result. Code requests run through a
 * shared countdown that relabels the resend button, and results come back through onLoginResult.
 * Close, link taps, success and pause all go through hideKeyboard, which also dismisses the
 * dialog, and the host hears of outcomes through LoginCallback and the optional dismiss listener.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.bx.core.model.UserLoginModel;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.listener.SimpleTextWatcher;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.InviteCodeViewModel;
import com.bralerix.youth.utils.EditTextUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class PhoneLoginFragment extends DialogFragment {

    @BindView(R.id.tvArgument)
    CheckBox         tvArgument;
    @BindView(R.id.edtPhone)
    EditText         edtPhone;
    @BindView(R.id.tvReGetCheckCode)
    TextView         tvReSend;
    @BindView(R.id.edtCheckCode)
    EditText         edtCheckCode;
    @BindView(R.id.rlCheckParent)
    RelativeLayout   rlCheckParent;
    @BindView(R.id.lavLoading)
    LottieAnimationView lavLoading;

    /**
     * Mirrors the agreement checkbox. It is seeded from the "isCheck" argument in initViews and
     * updated by the checkbox listener, and login is refused while it is false.
     */
    private boolean isAgreed = false;
    private LoginCallback    callback;
    private DialogInterface.OnDismissListener dismissListener;
    /**
     * Kept from onCreateDialog so onCreateView can reach the window; onCreateView assumes it is
     * already set.
     */
    private Dialog            dialog;

    /**
     * Supplies the login result stream as well as the send-code and login requests.
     */
    InviteCodeViewModel loginViewModel;

    /**
     * Returns this so it can be chained with setCallback after newInstance.
     */
    public PhoneLoginFragment setOnDismissListener(DialogInterface.OnDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    public PhoneLoginFragment setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * @param isCheck 是否同意协议
     * @return PhoneLoginFragment
     */
    public static PhoneLoginFragment newInstance(boolean isCheck) {
        // The flag travels in the arguments bundle so it survives recreation; initViews reads it
        // back with false as the default.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isCheck", isCheck);
        PhoneLoginFragment loginFragment = new PhoneLoginFragment();
        loginFragment.setArguments(bundle);
        return loginFragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // Inflated with no parent because the view becomes the dialog's content view; binding here
        // fills the @BindView fields before initViews uses them.
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.dialog_phone_login, null);
        ButterKnife.bind(this, inflate);
        dialog.setContentView(inflate);
        WindowManager.LayoutParams layoutParams = dialog.getWindow()
                .getAttributes();
        // Full width and content height, together with the bottom gravity below, make the dialog
        // sit as a sheet along the bottom edge.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Touching outside does not close it; only the close button, a link tap, a successful
        // login or a pause does.
        dialog.setCanceledOnTouchOutside(false);
        dialog.getWindow()
                .setAttributes(layoutParams);
        dialog.getWindow()
                .setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The external listener runs after the fragment's own dismiss handling.
        super.onDismiss(dialog);
        if (dismissListener != null) {
            dismissListener.onDismiss(dialog);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Clearing the window background lets the layout's own shape show instead of the default
        // dialog frame.
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        initViews();
        // The visible content is the dialog content view set in onCreateDialog, so the default
        // result is returned here.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
    /**
     * Besides hiding the keyboard this closes the dialog, so every caller ends the login sheet.
     */
    private void hideKeyboard(EditText editText) {
        KeyboardUtil.hideKeyboard(editText);
        dismiss();
    }
    protected void initViews() {
        if (getArguments() != null) {
            isAgreed = getArguments().getBoolean("isCheck", false);
        }

        EditTextUtils.setAgreementLinks(tvArgument, this::onAgreementClick, this::onPrivacyClick);
        tvArgument.setChecked(isAgreed);
        tvArgument.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isAgreed = isChecked;
            }
        });

        // Observing with the fragment as owner ties result delivery to this fragment's lifecycle.
        loginViewModel = LViewModelProviders.of(this, InviteCodeViewModel.class);
        loginViewModel.getLoginResult()
                .observe(this, this::onLoginResult);

        edtCheckCode.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Any edit resets the code text to its normal colour, undoing the red that a
                // failed login sets.
                edtCheckCode.setTextColor(ColorUtils.getColor(R.color.black_10133b));
            }
        });
        edtPhone.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Eleven characters marks a full-length number: at 10 digits the selected state is
                // cleared and the 11th digit sets it, which only changes how the code row looks.
                if (s.length() >= 11) {
                    rlCheckParent.setSelected(true);
                } else {
                    rlCheckParent.setSelected(false);
                }
            }
        });
        // The short delay gives the dialog time to attach its window before the keyboard is
        // requested.
        edtPhone.postDelayed(this::showKeyboard, 50);
    }

    private void onAgreementClick(View v) {
        hideKeyboard(edtPhone);
        if (callback != null) {
            callback.onAgreementClick();
        }
    }

    private void onPrivacyClick(View v) {
        hideKeyboard(edtPhone);
        if (callback != null) {
            callback.onPrivacyClick();
        }
    }

    /**
     * A null model is the failure signal: the loading animation is hidden so login can be retried,
     * and the code text turns red. On success the dialog is dismissed before the callback runs.
     */
    private void onLoginResult(UserLoginModel model) {
        if (model != null) {
            ToastUtils.show("登录成功");
            hideKeyboard(edtPhone);
            if (callback != null) {
                callback.onLoginSuccess(model);
            }
        } else {
            lavLoading.setVisibility(View.GONE);
            ToastUtils.show("登录失败");
            edtCheckCode.setTextColor(ColorUtils.getColor(R.color.red_ff4c73));
        }
    }

    private void showKeyboard() {
        KeyboardUtil.showKeyboard(edtPhone);
    }


    @Override
    public void onPause() {
        super.onPause();
        // Because hideKeyboard dismisses, leaving the screen closes the login sheet.
        hideKeyboard(edtPhone);
    }

    @OnClick({R.id.tvLogin, R.id.tvReGetCheckCode, R.id.ivClose})
    public void onClickItem(View v) {

        if (v.getId() == R.id.tvLogin) {
            // Checks run in order and stop at the first failure: agreement, request in progress,
            // empty phone, phone under 11 characters, code under 4 characters.
            if (!isAgreed) {
                ToastUtils.show("请同意用户协议及隐私协议");
                return;
            }
            // A visible loading animation means a login request is pending, so repeat taps are
            // ignored until onLoginResult hides it.
            if (lavLoading.getVisibility() == View.VISIBLE) {
                return;
            }
            String phone = EditTextUtils.getText(edtPhone);
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码");
                return;
            }
            if (phone.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            String checkCode = EditTextUtils.getText(edtCheckCode);
            if (checkCode.length() < 4) {
                ToastUtils.show("请输入正确的验证码");
                return;
            }
            KeyboardUtil.hideKeyboard(edtCheckCode);
            lavLoading.setVisibility(View.VISIBLE);
            // The third argument is passed as an empty string.
            loginViewModel.login(phone, checkCode, "");

        } else if (v.getId() == R.id.tvReGetCheckCode) {

            String phone = EditTextUtils.getText(edtPhone);
            if (TextUtils.isEmpty(phone)) {
                ToastUtils.show("请输入手机号码");
                return;
            }
            if (phone.length() < 11) {
                ToastUtils.show("请输入正确的手机号");
                return;
            }
            // The code field is cleared and focused before sending, so the new code is typed into
            // an empty field.
            edtCheckCode.requestFocus();
            edtCheckCode.setText("");

            // Sending happens only when the button shows one of its two idle labels. During a
            // countdown it shows "N s", so taps fall through even if the view is clickable.
            if ("重新发送".equals(tvReSend.getText()
                    .toString()) || "获取验证码".equals(tvReSend.getText()
                    .toString())) {
                if (loginViewModel == null) {
                    return;
                } else {
                    // Made unclickable before the countdown starts; onFinish restores it.
                    tvReSend.setClickable(false);
                    sendCheckCode(phone);
                }
            }
        } else if (v.getId() == R.id.ivClose) {
            hideKeyboard(edtPhone);
        }
    }

    /**
     * The countdown runs through the shared CodeCountDownHelper and is tied to this lifecycle. The
     * network request itself is made in onStart.
     */
    private void sendCheckCode(String phone) {
        CodeCountDownHelper.getInstance()
                .bind(new CodeCountDownHelper.Callback() {
                    @Override
                    public void onTick(Long time) {
                        // The label shows 60 - time seconds, so a time of 15 gives "45 s". Values
                        // of 60 or more leave the label unchanged until onFinish sets the resend
                        // text.
                        if (time < 60) {
                            long timeLeft = 60 - time;
                            tvReSend.setText(String.format("%d s", timeLeft));
                            tvReSend.setClickable(false);
                        }
                    }

                    @Override
                    public void onStart() {
                        if (loginViewModel == null || tvReSend == null) {
                            return;
                        }
                        ToastUtils.show("验证码发送成功");
                        loginViewModel.sendCode(phone);
                    }

                    @Override
                    public void onFinish() {
                        tvReSend.setText("重新发送");
                        tvReSend.setClickable(true);
                    }
                }, getLifecycle())
                .start();
    }


    /**
     * Implemented by the host. Each method is invoked only when a callback was set, and always
     * after hideKeyboard, so the dialog is already closing.
     */
    public interface LoginCallback {
        /**
         * 登录用户协议
         */
        void onAgreementClick();

        /**
         * 登录隐私协议
         */
        void onPrivacyClick();

        /**
         * 登录成功
         */
        void onLoginSuccess(UserLoginModel loginModel);
    }
}
