/*
 * Restarts the app from the splash screen after the process was recreated: it marks the app status
 * as normal, opens SplashActivity and finishes itself without showing a screen.
 */
package com.bralerix.youth.ui.activity.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.miaozhang.commonlib.utils.status.AppStatusManager;

/**
 * 进程被回收后重建时，QiSiBaseActivity.onAppRecycler 在新任务里打开这里：应用从启动页重新开始。
 * 没有界面，也不是 BaseActivity，所以自己不会再被送回这里。
 */
public class SplashEmptyActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 从启动页重新开始就是一次正常启动，之后的页面不再被送回这里
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        // finish right after starting the splash screen removes this empty screen from the back
        // stack.
        startActivity(new Intent(this, SplashActivity.class));
        finish();
    }
}
