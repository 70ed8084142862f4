/*
 * One container screen covers both login and new-user profile setup. start opens it in login mode;
 * startNewUserSetup sets the "isLogin" extra to false. Both launchers use FLAG_ACTIVITY_CLEAR_TOP
 * and ask ScreenManager to finish the other screens. In login mode a LoginFragment becomes the
 * root of flParent. In setup mode, stepListener is registered with the LoginStepHelper singleton,
 * and each step callback swaps the root fragment. onDestroy calls GYManager's cancelELogin.
 */
package com.bralerix.youth.ui.activity.login;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.manager.ScreenManager;
import com.g.gysdk.GYManager;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.login.fragment.LoginFragment;
import com.bralerix.youth.ui.activity.login.fragment.SelectAgeFragment;
import com.bralerix.youth.ui.activity.login.fragment.SelectGenderFragment;
import com.bralerix.youth.ui.activity.login.fragment.SettingIconFragment;
import com.bralerix.youth.ui.activity.login.fragment.SettingNickNameFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.base.login.LoginStepHelper;

public class LoginModuleActivity extends QiSiBaseActivity {

    private LoginFragment loginFragment;
    /**
     * Defaults to true, so an intent without the extra opens the login flow.
     */
    private boolean isLogin = true;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, LoginModuleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        // Runs after startActivity so that every other screen is closed behind the login screen.
        ScreenManager.getInstance().finishOthers(LoginModuleActivity.class);
    }

    public static void startNewUserSetup(Context context) {
        Intent intent = new Intent();
        intent.putExtra("isLogin", false);
        intent.setClass(context, LoginModuleActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
        ScreenManager.getInstance().finishOthers(LoginModuleActivity.class);
    }

    @Override
    protected void parseIntent(Intent intent) {
        isLogin = intent.getBooleanExtra("isLogin", true);
    }

    @Override
    protected void initView() {
        // Pops one fragment back-stack entry before choosing what to show.
        getSupportFragmentManager().popBackStack();
        if (isLogin) {
            // Reuses an existing LoginFragment if initView runs again on the same instance.
            if (loginFragment == null) {
                loginFragment = new LoginFragment();
            }
            loadRootFragment(R.id.flParent, loginFragment);
        } else {
            // Loads no fragment itself; the content comes from stepListener callbacks. The helper
            // is marked as handling a new user.
            LoginStepHelper.getInstance().setNewUser(true).setListener(stepListener);
        }
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //隐藏授权登录页面
        GYManager.getInstance().cancelELogin();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    /**
     * Field initializer, so the listener already exists when initView registers it. Each step
     * replaces the root fragment in flParent.
     */
    LoginStepHelper.OnStepListener stepListener = new LoginStepHelper.OnStepListener() {
        @Override
        public void showGenderStep() {
            loadRootFragment(R.id.flParent, SelectGenderFragment.newInstance());
        }

        @Override
        public void showIconStep() {
            loadRootFragment(R.id.flParent, SettingIconFragment.newInstance());
        }

        @Override
        public void showNickNameStep() {
            loadRootFragment(R.id.flParent, SettingNickNameFragment.newInstance());
        }

        @Override
        public void showAgeStep() {
            loadRootFragment(R.id.flParent, SelectAgeFragment.newInstance());
        }

        // Finishing the steps triggers nothing on this screen.
        @Override
        public void onStepsFinished() {

        }
    };
}
