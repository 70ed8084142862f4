/*
 * Base class for room screens. onCreate sets a translucent status bar, inflates the subclass
 * layout and binds views. Unless shouldInitRoom returns false, it then passes the launch intent to
 * handleIntent before calling initViews and initData. It also registers with the EventBus when
 * needsEventBus opts in, and hands lifecycleCallback to ScreenManager, whose inBackend flag drives
 * updateAgoraService so AgoraService is started on return to the foreground and stopped on going
 * to the background. onDestroy undoes the binding, the EventBus registration and the listener
 * registration, and overridable flags switch on double-back exit and keyboard hiding on back.
 */
package com.bralerix.youth.room.activity;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.uiframework.base.BaseRxAppCompatActivity;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.qmui.StatusBarUtils;
import com.bralerix.youth.room.agora.AgoraHelper;
import com.bralerix.youth.room.agora.AgoraService;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseRoomActivity extends BaseRxAppCompatActivity {

    protected final String tag = getClass().getSimpleName();

    private Unbinder unbinder;

    /**
     * Set by the first back press and cleared 2000 ms later on a Timer thread; a second press
     * inside that window takes the exit branch.
     */
    private boolean backPressed = false;
    /**
     * Records whether updateAgoraService last started the service, so repeated callbacks with the
     * same flag do not start or stop it twice.
     */
    private boolean agoraServiceStarted = false;

    protected Activity hostActivity;

    /**
     * Receives ScreenManager's inBackend flag and forwards it unchanged to updateAgoraService.
     */
    ScreenManager.NetworkStatusListener lifecycleCallback = (ScreenManager.NetworkStatusListener) inBackend -> updateAgoraService(inBackend);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window flags are applied before the layout is inflated.
        applyStatusBarStyle(true);
        setContentView(getContentLayoutId());
        unbinder = ButterKnife.bind(this);
        hostActivity = this;
        // Subclasses that return false skip intent handling and view and data setup, but still get
        // EventBus and visibility registration below.
        if (shouldInitRoom()) {
            Intent intent = getIntent();
            if (getIntent() != null) {
                handleIntent(intent);
            }
            // initViews and initData run after handleIntent, so any state read from the intent is
            // already set.
            this.initViews();
            this.initData();
        }
        registerEventBus();
        setActivityVisible(true);
    }

    @Override
    public Resources getResources() {//还原字体大小
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is assigned in onCreate, so this relies on onCreate having completed.
        unbinder.unbind();
        unregisterEventBus();
        setActivityVisible(false);
    }

    /**
     * Registers only when needsEventBus is true; the isRegistered check keeps a repeated call from
     * registering twice.
     */
    private void registerEventBus() {
        if (!needsEventBus()) {
            return;
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

    }

    private void unregisterEventBus() {
        if (!needsEventBus()) {
            return;
        }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

    }

    @Override
    public void onBackPressedSupport() {
        // The keyboard is hidden before the default back handling runs.
        if (shouldHideKeyboardOnBack()) {
            KeyboardUtil.hideKeyboard(this);
        }
        super.onBackPressedSupport();
    }

    protected abstract void handleIntent(Intent intent);

    protected abstract int getContentLayoutId();

    protected abstract void initViews();

    protected abstract void initData();

    protected boolean needsEventBus() {
        return false;
    }

    protected boolean shouldInitRoom() {
        return true;
    }

    public boolean isDoubleBackExitEnabled() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // With double-back exit enabled, the first BACK down shows a press-again toast and
        // consumes the event; a second one within 2 seconds calls ScreenManager.finishOthers(null)
        // and then passes the key to the default handling.
        if (isDoubleBackExitEnabled()) {
            if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                if (!backPressed) {
                    Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                    backPressed = true;
                    // Each first press creates a new Timer whose thread resets the flag after 2000
                    // ms.
                    new Timer().schedule(new TimerTask() {
                        @Override
                        public void run() {
                            backPressed = false;
                        }
                    }, 2000);
                    return true;
                } else {
                    ScreenManager.getInstance().finishOthers(null);
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * should hide keyboard automatically when back pressed,
     * override this method and return false to turn it off for the activity.
     */
    public boolean shouldHideKeyboardOnBack() {
        return true;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void applyStatusBarStyle(boolean isFullscreen) {
        if (isFullscreen) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            } else {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            }

            StatusBarUtils.translucent(this);
        }
    }

    /**
     * Example: going to the background with the service started stops it and sets the flag to
     * false; coming back calls AgoraService.start and sets it to true. While AgoraHelper is
     * disabled the flag is left unchanged.
     */
    private void updateAgoraService(boolean inBackend) {
        if (!AgoraHelper.getInstance().isEnabled()) {
            return;
        }
        if (inBackend && agoraServiceStarted) {
            stopService(new Intent(hostActivity, AgoraService.class));
        } else if (!inBackend && !agoraServiceStarted) {
            AgoraService.start(hostActivity);
        }
        agoraServiceStarted = !inBackend;
    }

    /**
     * Passes lifecycleCallback with the visible flag to ScreenManager; onCreate passes true and
     * onDestroy passes false.
     */
    public void setActivityVisible(boolean visible) {
        ScreenManager.getInstance().registerListener(lifecycleCallback, visible);
    }
}
