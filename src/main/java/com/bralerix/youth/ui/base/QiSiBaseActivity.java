/*
 * Base activity that adds app-wide behaviour on top of BaseActivity. On each resume it reports the
 * page to AnalyticsAgent and posts an event to show the floating window, and on pause it reports
 * the pause.
 */
package com.bralerix.youth.ui.base;

import android.content.Intent;
import android.os.Bundle;

import com.bx.infrastructure.analytics.page.AnalyticsAgent;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.base.BaseActivity;
import com.bralerix.youth.event.room.FloatWindowEventBus;
import com.bralerix.youth.ui.activity.splash.SplashEmptyActivity;

public abstract class QiSiBaseActivity extends BaseActivity {

    @Override
    public void onAppRecycler(Bundle savedInstanceState) {
        super.onAppRecycler(savedInstanceState);
        // NEW_TASK together with CLEAR_TASK starts SplashEmptyActivity as the root of a fresh
        // task, discarding the existing back stack, before ScreenManager's finishOthers is called.
        Intent intent = new Intent(this, SplashEmptyActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        ScreenManager.getInstance().finishOthers(null);
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsAgent.onResume(this);
        FloatWindowEventBus.postShowWindowEvent();
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsAgent.onPause(this);
    }
}
