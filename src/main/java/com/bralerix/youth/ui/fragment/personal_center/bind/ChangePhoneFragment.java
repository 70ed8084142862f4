/*
 * Collects a new phone number, checks it locally, then asks UserInfoViewModel whether the number
 * may be bound. The title bar's right button stores the trimmed input in phone and calls
 * checkPhone. The observer registered in initView passes each result to onBindCheckResult, which
 * either opens the code-check step with that stored number or offers to log out. Because the
 * result handler reads the field, phone must be set before checkPhone is called.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.viewmodel.user.UserInfoViewModel;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.viewmodel.LViewModelProviders;

/**
 * @desc:更换手机号
 */
public class ChangePhoneFragment extends BaseFragment {

    @BindView(R.id.edtPhone)
    EditText edtPhone;
    @BindView(R.id.llParent)
    LinearLayout llParent;

    /**
     * 电话号码
     */
    private String phone;

    UserInfoViewModel viewModel;

    public static ChangePhoneFragment newInstance() {
        Bundle bundle = new Bundle();
        ChangePhoneFragment fragment = new ChangePhoneFragment();
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    protected void initTitleBar() {
        TitleBarBuilder.with(this).showBack(true).setTitle("更改手机号")
                .setRightText("下一步", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Trimmed so that surrounding spaces neither count toward the length rule
                        // nor reach the check; the value stays in the field for onBindCheckResult
                        // to read later.
                        phone = edtPhone.getText().toString().trim();
                        if (TextUtils.isEmpty(phone)) {
                            ToastUtils.show("请输入手机号码");
                            return;
                        }

                        // Length is the only format check made here: a ten-character entry is
                        // rejected, and any eleven-character entry is passed on.
                        if (phone.length() != 11) {
                            ToastUtils.show("请输入正确的手机号");
                            return;
                        }

                        viewModel.checkPhone(phone);
                    }
                })
                .setBackListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Back finishes the whole host activity rather than popping only this
                        // fragment.
                        activity.finish();
                    }
                });
    }

    @Override
    protected void initView() {
        // Returning true consumes each touch that reaches the root layout, so taps on its empty
        // areas do not pass through to views behind this fragment.
        llParent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        viewModel = LViewModelProviders.of(this, UserInfoViewModel.class);

        // The observer is attached here, before any button press can trigger checkPhone.
        viewModel.getCheckPhoneResult().observe(this, model -> onBindCheckResult(model));
    }

    // A null result means the phone number is already bound to another account
    private void onBindCheckResult(BaseNullModel model) {
        if (model == null) {
            // The cancel action gets a null listener; only the confirm action logs the user out
            // and then opens the login module.
            DialogUtils.createConfirmDialog(context, "提示", "该手机号已被绑定，若想继续绑定该手机号，请前往注销该手机号绑定的账户", "Cancel", "去注销", null, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AccountHelper.logout();
                    LoginModuleActivity.start(context);
                }
            }).show();
        } else {
            // Passes the number read from the input at click time, not a value taken from the
            // check result.
            startFragment(ChangePhoneCodeCheckFragment.newInstance(phone));
        }
    }

    @Override
    protected void parseArguments(Bundle bundle) {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_phone;
    }

    @Override
    public void onInvisible() {
        super.onInvisible();
        // Hides the soft keyboard whenever the fragment stops being visible, for example when the
        // code-check page is pushed on top of it.
        KeyboardUtil.hideKeyboard(edtPhone);
    }
}
