/*
 * Hosts the main login screen: one-key carrier login through GYManager, WeChat, QQ and a
 * phone-code dialog, all behind an agreement checkbox. initData either hands off to onLoginDone or
 * calls preLogin, which makes sure a pre-login result exists and then starts LoginHelper's one-key
 * login. The same click handler serves this layout's buttons and the clicks LoginHelper forwards
 * from the one-key page. WeChat and QQ answers arrive later as EventBus events and are passed to
 * LoginHelper with the shared loginCallback. Three flags carry state between callbacks: the
 * agreement state, a pending phone-dialog request for onResume, and the double-back-press flag.
 */
package com.bralerix.youth.ui.activity.login.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.core.model.UserLoginModel;
import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.infrastructure.rx.RxSchedulers2;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.util.ClickGuard;
import com.g.gysdk.GYManager;
import com.g.gysdk.GYResponse;
import com.g.gysdk.GyCallBack;
import com.g.gysdk.cta.AuthPageListener;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.event.WXLoginEvent;
import com.bralerix.youth.ui.base.login.BaseLoginFragment;
import com.bralerix.youth.ui.base.login.LoginStepHelper;
import com.bralerix.youth.ui.activity.login.fragment.LoginHelper.LoginResultCallback;
import com.bralerix.youth.utils.EditTextUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LoginFragment extends BaseLoginFragment {
    @BindView(R.id.tvAgreement)
    CheckBox tvAgreement;
    @BindView(R.id.tvLogin)
    TextView tvLogin;
    /**
     * Shared by every login path; a failure that asks for it closes the carrier auth page and
     * cancels that login before the message is shown.
     */
    private LoginResultCallback loginCallback = new LoginResultCallback() {
        @Override
        public void onSuccess(UserLoginModel userLoginModel) {
            handleLoginSuccess(userLoginModel);
        }

        @Override
        public void onFailed(boolean finishLoginPage, String msg) {
            if (finishLoginPage) {
                GYManager.getInstance().finishAuthActivity();
                GYManager.getInstance().cancelELogin();
            }
            ToastUtils.show(msg);
        }
    };
    /**
     * Set from a Boolean tag on a clicked phone-login view; onResume reads it once and opens the
     * phone dialog.
     */
    private boolean resumePhoneLogin = false;
    private boolean backPressed = false;
    /**
     * Mirrors the local checkbox and the auth page's privacy checkbox; onOtherClick refuses every
     * login path while it is false.
     */
    private boolean agreementChecked = false;
    AuthPageListener authPageListener = new AuthPageListener() {

        @Override
        public void onAuthActivityCreate(Activity activity) {
        }

        @Override
        public void onAuthWebActivityCreate(Activity activity) {
        }

        @Override
        public void onLoginButtonClick() {
        }

        // Of the auth page events, only the privacy checkbox is handled; it keeps the flag and the
        // local checkbox in step.
        @Override
        public void onPrivacyCheckBoxClick(boolean isChecked) {
            agreementChecked = isChecked;
            tvAgreement.setChecked(isChecked);
        }

        @Override
        public void onPrivacyClick(String privacyText, String privacyUrl) {
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login;
    }

    @Override
    protected void initTitleBar() {

    }

    @Override
    protected boolean useEventBus() {
        return true;
    }

    @Override
    protected void initData() {
        if (ClickGuard.isFastClick()) {
            return;
        }

        EditTextUtils.setAgreementLinks(tvAgreement, view -> showUserAgreement(view), view -> showPrivacyPolicy(view));

        // A finished login step skips pre-login entirely; otherwise entering the page is logged
        // and a silent pre-login starts with clickLogin false, so a failure there does not open
        // the phone dialog.
        if (LoginStepHelper.getInstance().isLoginDone()) {
            onLoginDone();
        } else {
            AnalyticsAgent.onEvent("enter_login_page");
            preLogin(false);
        }

        // Keeps the flag in sync when the user toggles the checkbox on this page.
        tvAgreement.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                agreementChecked = b;
            }
        });
    }

    private void showUserAgreement(View view) {
        startFragment(RechargeAgreementFragment.newInstance(RechargeAgreementFragment.TYPE_USER_AGREEMENT));
    }

    private void showPrivacyPolicy(View view) {
        startFragment(RechargeAgreementFragment.newInstance(RechargeAgreementFragment.TYPE_PRIVACY));
    }

    /**
     * Closes the carrier auth page and cancels any pending one-key login so neither outlives the
     * fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        GYManager.getInstance().finishAuthActivity();
        GYManager.getInstance().cancelELogin();
    }

    /**
     * Returns with a toast when WeChat is not installed; otherwise the app id is registered before
     * sendReq, and the authorization code comes back as a WXLoginEvent handled in
     * onWXAuthorizeSuccess.
     */
    private void loginWithWechat() {
        IWXAPI wxapi = WXAPIFactory.createWXAPI(context, "YOUR_WECHAT_APP_ID", true);

        if (!wxapi.isWXAppInstalled()) {
            ToastUtils.show("未检测到微信，请安装后使用");
            return;
        }

        wxapi.registerApp("YOUR_WECHAT_APP_ID");

        SendAuth.Req req = new SendAuth.Req();
        //应用授权作用域，如获取用户个人信息则填写snsapi_userinfo
        req.scope = "snsapi_userinfo,snsapi_base";
        //用于保持请求和回调的状态，授权请求或原样带回
        req.state = "youth";
        //向微信发送请求
        wxapi.sendReq(req);
    }

    /**
     * LoginHelper also receives this method as a click handler, so views from the one-key page
     * pass through the same agreement check and fast-click guard before the switch on the view id.
     */
    @OnClick({R.id.tvLogin, R.id.tvLoginWx, R.id.tvLoginPhone, R.id.tvLoginQQ})
    public void onOtherClick(View view) {
        if (!agreementChecked) {
            ToastUtils.show("请同意相关政策或协议");
            return;
        }

        if (ClickGuard.isFastClick()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tvLoginPhone:
                // This local name hides the field: the tag's Boolean goes into resumePhoneLogin
                // and the agreement field is untouched. For example a tag of TRUE closes the auth
                // page and onResume then shows the phone dialog; a view without a Boolean tag,
                // such as this layout's button, opens the dialog directly.
                Object agreementChecked = view.getTag();
                if (agreementChecked instanceof Boolean) {
                    resumePhoneLogin = (Boolean) agreementChecked;
                    GYManager.getInstance().finishAuthActivity();
                    GYManager.getInstance().cancelELogin();
                } else {
                    showPhoneLogin();
                }

                break;
            case R.id.tvLogin:
                // Passing true marks the attempt as user-started, so a failed pre-login or one-key
                // login falls back to the phone dialog.
                preLogin(true);
                break;
            case R.id.tvLoginWx:
                loginWithWechat();
                break;
            case R.id.tvLoginQQ:
                EmptyQQAuthorizeActivity.start(context);
                break;
        }
    }

    private void showPhoneLogin() {
        // The dialog starts with the current agreement state, and on dismiss the field is copied
        // back into the checkbox so both agree again.
        PhoneLoginFragment phoneLogin = PhoneLoginFragment.newInstance(agreementChecked);
        phoneLogin.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (tvAgreement != null) {
                    tvAgreement.setChecked(agreementChecked);
                }
            }
        });
        phoneLogin.setCallback(new PhoneLoginFragment.LoginCallback() {
            @Override
            public void onAgreementClick() {
                startFragment(RechargeAgreementFragment.newInstance(RechargeAgreementFragment.TYPE_USER_AGREEMENT));
            }

            @Override
            public void onPrivacyClick() {
                startFragment(RechargeAgreementFragment.newInstance(RechargeAgreementFragment.TYPE_PRIVACY));
            }

            @Override
            public void onLoginSuccess(UserLoginModel userLoginModel) {
                AnalyticsAgent.onLogin("phone", userLoginModel.getUid());
                AnalyticsAgent.onEvent("login_success_phonenumber_verificationcode");
                handleLoginSuccess(userLoginModel);
            }
        });
        // An exception from showing the dialog is printed and dropped rather than propagated.
        try {
            phoneLogin.show(getChildFragmentManager(), "login");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean onBackPressed() {
        if (!backPressed) {
            ToastUtils.show("再按一次退出程序");
            backPressed = true;
            // Reset the double-press flag after one second
            Disposable d = Observable.interval(0, 1, TimeUnit.SECONDS).take(2).compose(RxSchedulers2.ioToMain()).subscribe(new Consumer<Long>() {
                @Override
                public void accept(Long aLong) throws Exception {
                    if (aLong == 1) {
                        backPressed = false;
                    }
                }
            });
            disposables.add(d);
            return true;
        }

        // A second press within that second finishes other screens; returning true consumes the
        // back press in both cases.
        ScreenManager.getInstance().finishOthers(null);
        return true;
    }

    /**
     * The one-key login's answer, for both pre-login paths: a failure resets the agreement, and a
     * user-started attempt on the resumed page falls back to the phone dialog.
     */
    private LoginResultCallback oneKeyLoginCallback(boolean clickLogin) {
        return new LoginResultCallback() {
            @Override
            public void onSuccess(UserLoginModel userLoginModel) {
                loginCallback.onSuccess(userLoginModel);
            }

            @Override
            public void onFailed(boolean finishLoginPage, String msg) {
                loginCallback.onFailed(finishLoginPage, msg);
                // The fallback dialog is shown only for a user-started attempt and only while the
                // fragment is resumed.
                if (clickLogin && isResumed()) {
                    showPhoneLogin();
                }
                // Any failure unticks the agreement, so the user must accept it again before the
                // next attempt.
                agreementChecked = false;
                tvAgreement.setChecked(false);
            }
        };
    }

    private void preLogin(final boolean clickLogin) {
        // A still-valid pre-login result goes straight to one-key login; otherwise ePreLogin runs
        // with a 5000 timeout first. Both paths set the agreement flag to true before the one-key
        // page opens.
        if (GYManager.getInstance().isPreLoginResultValid()) {
            agreementChecked = true;
            LoginHelper.getInstance().oneKeyLogin(context, disposables, this::onOtherClick, oneKeyLoginCallback(clickLogin));
        } else {
            GYManager.getInstance().ePreLogin(5000, new GyCallBack() {
                @Override
                public void onSuccess(GYResponse gyResponse) {
                    agreementChecked = true;
                    // Inside the anonymous GyCallBack, LoginFragment.this is needed so the method
                    // reference targets the fragment rather than the callback.
                    LoginHelper.getInstance().oneKeyLogin(context, disposables, LoginFragment.this::onOtherClick, oneKeyLoginCallback(clickLogin));
                }

                @Override
                public void onFailed(GYResponse gyResponse) {
                    // A failed pre-login applies the same fallback and agreement reset as a failed
                    // one-key login.
                    if (clickLogin && isResumed()) {
                        showPhoneLogin();
                    }
                    agreementChecked = false;
                    tvAgreement.setChecked(false);
                }
            });
        }
        // The auth page listener is set on every preLogin call and in both branches, even when
        // pre-login completes later.
        GYManager.getInstance().setAuthPageListener(authPageListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the dialog opens so it acts only once, and the agreement is
        // reset afterwards.
        if (resumePhoneLogin) {
            resumePhoneLogin = false;
            showPhoneLogin();
            agreementChecked = false;
            tvAgreement.setChecked(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWXAuthorizeSuccess(WXLoginEvent loginEvent) {
        // An empty code fails without closing the carrier auth page.
        if (TextUtils.isEmpty(loginEvent.code)) {
            loginCallback.onFailed(false, "获取微信授权码失败");
        } else {
            LoginHelper.getInstance().wechatLogin(disposables, loginEvent.code, loginCallback);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveQQAuthorizeEvent(UserEvent userEvent) {
        // Action 7 is the value EmptyQQAuthorizeActivity posts; other UserEvent actions are
        // ignored here.
        if (userEvent.getAction() == 7) {
            String openId = userEvent.getOpenId();
            String token = userEvent.getToken();

            if (TextUtils.isEmpty(openId) || TextUtils.isEmpty(token)) {
                loginCallback.onFailed(false, "获取QQ授权码失败");
            } else {
                LoginHelper.getInstance().qqLogin(disposables, openId, token, loginCallback);
            }
        }
    }
}
