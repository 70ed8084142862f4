/*
 * Runs the step that binds a phone number to the current account with an SMS code. The phone comes
 * in through the fragment arguments and is used for sending the code, binding and saving. initData
 * creates the two view models, observes their results, then starts a countdown whose onStart sends
 * the code. Confirm reads the code and asks the bind view model to bind; the bind result either
 * opens the already-bound dialog or saves the phone and closes the activity.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.account.UserSession;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.ClickGuard;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.InviteCodeViewModel;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bx.uiframework.base.BaseFragment;
import com.bralerix.youth.utils.DialogUtils;
import com.bralerix.youth.utils.EditTextUtils;
import com.bralerix.youth.weight.CheckCodeEditText;

import norrator.hello.library.viewmodel.LViewModelProviders;

public class CheckCodeLoginFragment extends BaseFragment {
    @BindView(R.id.editCheckCode)
    CheckCodeEditText editCheckCode;
    @BindView(R.id.tvReSend)
    TextView tvReSend;
    @BindView(R.id.tvConfirm)
    TextView tvConfirm;
    @BindView(R.id.tvTopTitle)
    TextView tvTopTitle;

    /**
     * Filled by parseArguments from the "phone" key; if the argument is absent it stays null and
     * is still passed to sendCode, bindPhone and savePhone.
     */
    String phone;

    InviteCodeViewModel sendCodeViewModel;
    UserInfoViewModel bindViewModel;

    /**
     * Stores the phone under the same "phone" key that parseArguments reads, so the two strings
     * must stay identical.
     */
    public static CheckCodeLoginFragment newInstance(String phone) {
        Bundle args = new Bundle();
        args.putString("phone", phone);

        CheckCodeLoginFragment fragment = new CheckCodeLoginFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void parseArguments(Bundle bundle) {
        super.parseArguments(bundle);
        phone = bundle.getString("phone");
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected void initData() {
        // Both view models must exist before the countdown starts below, because its onStart calls
        // sendCode on one of them.
        sendCodeViewModel = LViewModelProviders.of(this, InviteCodeViewModel.class);
        bindViewModel = LViewModelProviders.of(this, UserInfoViewModel.class);

        // The observers are registered before the countdown starts, so the result of the very
        // first send is already observed.
        sendCodeViewModel.getSendCodeResult().observe(this, s -> showSendCodeSuccess(s));
        bindViewModel.getBindPhoneResult().observe(this, baseNullModel -> handleBindResult(baseNullModel));

        tvTopTitle.setVisibility(View.VISIBLE);
        // Resend countdown: sends the code on start and shows the remaining seconds on each tick
        CodeCountDownHelper.getInstance().bind(new CodeCountDownHelper.Callback() {
            @Override
            public void onStart() {
                // Skips sending while the view model or the bound resend label is not available,
                // for example after the view bindings were cleared.
                if (sendCodeViewModel == null || tvReSend == null) {
                    return;
                }
                sendCodeViewModel.sendCode(phone);
            }

            @Override
            public void onFinish() {
                tvReSend.setText("重新发送");
                tvReSend.setClickable(true);
            }

            @Override
            public void onTick(Long aLong) {
                // Each tick value is counted up and shown as seconds left out of 60; for example
                // tick 15 displays 45 and disables the label. Ticks of 60 or more leave the label
                // untouched, so onFinish is what makes it clickable again.
                if (aLong < 60) {
                    aLong = 60 - aLong;
                    tvReSend.setText(String.format("重新发送(%d)", aLong));
                    tvReSend.setClickable(false);
                }
            }
        }, getLifecycle()).start();
    }

    /**
     * A null result is read as "this phone is already bound": the dialog's second button logs out
     * and reopens the login screen, and the first has no listener. Any non-null model counts as
     * success: the keyboard is hidden, the phone is saved to the session and the host activity is
     * finished.
     */
    private void handleBindResult(BaseNullModel result) {
        if (result == null) {
            DialogUtils.createConfirmDialog(context, "提示", "该手机号已被绑定，若想继续绑定该手机号，请前往注销该手机号绑定的账户", "取消", "去注销", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountHelper.logout();
                    LoginModuleActivity.start(context);
                }
            }).show();
        } else {
            ToastUtils.show("绑定成功");
            KeyboardUtil.hideKeyboard(rootView);
            UserSession.savePhone(phone);
            activity.finish();
        }
    }

    /**
     * The request id from the send result is not used; any emitted value only triggers the toast.
     */
    private void showSendCodeSuccess(String requestId) {
        ToastUtils.show("验证码发送成功");
    }

    @OnClick(R.id.tvConfirm)
    public void onConfirm() {
        if (ClickGuard.isFastClick()) {
            return;
        }
        String code = EditTextUtils.getText(editCheckCode);
        // An empty code stops here with a toast, before any bind request is made.
        if (TextUtils.isEmpty(code)) {
            ToastUtils.show("请输入验证码");
            return;
        }

        bindViewModel.bindPhone(phone, code);
    }

    @OnClick(R.id.flClose)
    public void onClickClose() {
        // With more than one back-stack entry the fragment pops back to the previous step;
        // otherwise it is the last page and the whole activity closes.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1)
            goBack();
        else
            activity.finish();
    }

    @OnClick(R.id.tvReSend)
    public void onClickSend() {
        // Restarting the countdown calls onStart again, which sends a new code; onTick keeps the
        // label unclickable while the countdown runs.
        CodeCountDownHelper.getInstance().start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_check_code;
    }
}
