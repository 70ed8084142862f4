/*
 * Splash screen that waits at least splashDelay milliseconds and then routes the user. initView
 * records the launch and, on Android P and later, extends content into the display cutout. It then
 * either requests three permissions or calls startFlow directly; the permission result, granted or
 * not, also ends in startFlow. startFlow stamps startTime and takes the logged-in branch (load
 * user config, then home) or the logged-out branch (guide, login or invite code). Each branch
 * waits out the rest of the delay on a timer added to disposable, returns to the main thread,
 * starts the next activity and finishes.
 */
package com.bralerix.youth.ui.activity.splash;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.bx.core.session.AppSessionState;
import com.bx.core.account.UserSession;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.AppConstants;
import com.bralerix.youth.helper.ResourcePathHelper;
import com.bralerix.youth.ui.activity.MainActivity;
import com.bralerix.youth.ui.activity.login.InviteCodeActivity;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

public class SplashActivity extends QiSiBaseActivity {

    private RxPermissions permissions;

    /**
     * 启动页延时
     */
    private long splashDelay = 2 * 1000;
    /**
     * Wall-clock time at which startFlow began the wait; both delay methods subtract it from the
     * current time to find what is left.
     */
    private long startTime;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        LocalConfig.recordLaunch();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 让应用主题内容占用 刘海屏、水滴屏 区域
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            getWindow().setAttributes(lp);
        }

        permissions = new RxPermissions(this);
        // The request is skipped only when all three are already granted; if any one is missing,
        // all three are requested together.
        boolean state = permissions.isGranted(android.Manifest.permission.READ_PHONE_STATE) && permissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE) && permissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (!state) {
            // onPermissionResult ignores the granted flag, so a refusal still continues into
            // startFlow.
            disposable.add(permissions.request(android.Manifest.permission.READ_PHONE_STATE, android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(aBoolean -> onPermissionResult(aBoolean)));
        } else {
            startFlow();
        }
    }

    private void onPermissionResult(Boolean aBoolean) throws Exception {
        startFlow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        permissions = null;
    }

    private void startFlow() {
        ResourcePathHelper.init();
        // startTime is set in both branches right before the wait, because the delay methods
        // measure elapsed time from it.
        boolean isLogin = UserSession.isLogin();
        if (isLogin) {
            startTime = System.currentTimeMillis();
            AppConstants.loadUserConfig();
            navigateHomeAfterDelay();
        } else {
            startTime = System.currentTimeMillis();
            navigateAfterDelay();
        }
    }

    /**
     * Waits only for what remains of splashDelay. For example, 300 ms elapsed gives a 1700 ms
     * timer, while 2000 ms or more navigates at once.
     */
    public void navigateAfterDelay() {
        if (System.currentTimeMillis() - startTime >= splashDelay) {
            navigateToGuide();
        } else {
            long delayTime = splashDelay - (System.currentTimeMillis() - startTime);
            // The timer is added to disposable, and observeOn moves the callback back to the main
            // thread before any activity is started.
            disposable.add(Observable.just("1").delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onGuideDelayEnd(s)));
        }
    }

    private void onGuideDelayEnd(String s) throws Exception {
        navigateToGuide();
    }

    /**
     * Order of priority: the guide if it is due; then login if the invite check passes; otherwise
     * regist_model decides. Values 1 and 2 go to login, and any other value goes to the invite
     * code screen. 1 is passed to getInt as the default.
     */
    private void navigateToGuide() {
        if (LocalConfig.shouldShowGuide()) {
            NewGuiderActivity.launch(context);
        } else if (LocalConfig.isInviteVerified()) {
            LoginModuleActivity.start(context);
        } else {
            int registModel = AppSessionState.getInt("regist_model", 1);
            if (registModel == 1 || registModel == 2) {
                LoginModuleActivity.start(context);
            } else {
                InviteCodeActivity.start(context);
            }
        }
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        finish();
    }

    private void navigateHomeAfterDelay() {
        if (System.currentTimeMillis() - startTime >= splashDelay) {
            navigateToHome();
        } else {
            long delayTime = splashDelay - (System.currentTimeMillis() - startTime);
            disposable.add(Observable.just("1").delay(delayTime, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(s -> onHomeDelayEnd(s)));
        }
    }

    private void onHomeDelayEnd(String s) throws Exception {
        navigateToHome();
    }

    /**
     * Logged-in route: a guide that is due still comes before the main screen.
     */
    private void navigateToHome() {
        if (LocalConfig.shouldShowGuide()) {
            NewGuiderActivity.launch(context);
        } else {
            MainActivity.restart(context);
        }
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Swallowing Back keeps the splash from being closed before its timer routes the user.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;//返回true，不会向下传递 ，不会走系统的特殊处理
        }
        return super.onKeyDown(keyCode, event);
    }
}
