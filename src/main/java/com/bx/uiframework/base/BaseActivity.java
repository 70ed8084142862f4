/*
 * Base screen that fixes the startup order for subclasses. The final onCreate picks a theme from
 * AppStatusManager's status, sets the layout and binds ButterKnife, then calls onAppRecycler when
 * the status is -1 and onAppCreate otherwise. onAppCreate sets up the immersion-bar delegate and
 * the status bar, runs parseIntent, initToolbar and initView if needInitOnCreate allows, and
 * registers with EventBus if enableEventBus is on. onDestroy undoes the binding, the EventBus
 * registration and the Rx subscriptions. Boolean hooks let subclasses change theme, status bar,
 * keyboard and back-key behavior.
 */
package com.bx.uiframework.base;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bx.uiframework.R;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.qmui.StatusBarUtils;
import com.bx.uiframework.widget.EmptyView;
import com.google.android.material.appbar.AppBarLayout;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Timer;
import java.util.TimerTask;

public abstract class BaseActivity extends BaseRxAppCompatActivity implements com.bx.uiframework.immersionbar.ImmersionBarSupport {

    protected final String TAG = getClass().getSimpleName();
    /**
     * Set to this in onCreate and used by setStatusBarLightMode; it is null before onCreate.
     */
    protected Activity context;
    private Unbinder unbinder;
    private Handler mainHandler;
    /**
     * Stays true for 2000 ms after the first back press; a Timer thread clears it.
     */
    private boolean mBackKeyPressed = false;//记录是否有首次按键

    protected EmptyView emptyView;

    protected com.bx.uiframework.immersionbar.ImmersionBarActivityDelegate immersionBarActivityDelegate;

    /**
     * Holds only the most recently shown dialog, which is the one hideLoading dismisses.
     */
    private com.bx.uiframework.widget.dialog.LoadingDialog mLoadingDialog;

    /**
     * Disposed in onDestroy; under RxJava rules, anything added after that is disposed at once.
     */
    public io.reactivex.disposables.CompositeDisposable disposable = new io.reactivex.disposables.CompositeDisposable();

    public BaseActivity() {
        // The delegate is built in the constructor so it already exists during onCreate; its init
        // runs only in onAppCreate.
        immersionBarActivityDelegate = new com.bx.uiframework.immersionbar.ImmersionBarActivityDelegate(this, this);
    }

    /**
     * Created on the first call and bound to the main looper, so posted work runs on the UI thread
     * from any caller thread.
     */
    private Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Android 8.0系统Bug临时解决方案
     * Only fullscreen opaque activities can request orientation
     */
    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        // This must run before super.onCreate, where the platform checks the orientation of
        // translucent activities on API 26.
        if (Build.VERSION.SDK_INT == 26 && isTranslucentOrFloating()) {
            fixOrientation();
        }

        // requestFeature and setTheme must come before the content is set. Status -1 selects the
        // translucent theme, and later onAppRecycler instead of onAppCreate.
        if (com.miaozhang.commonlib.utils.status.AppStatusManager.getInstance().getAppStatus() == -1) {
            getWindow().requestFeature(Window.FEATURE_ACTIVITY_TRANSITIONS);
            setTheme(R.style.TranslucentActivityTheme);
        } else {
            // If a subclass returns false, the theme declared in the manifest stays in effect.
            if (needSetDefaultTheme()) {
                setTheme(R.style.MyAppTheme);
            }
        }

        super.onCreate(savedInstanceState);

        // A zero layout id skips setContentView, so a subclass can build its content itself;
        // ButterKnife still binds.
        if (getLayoutResId() != 0) {
            setContentView(getLayoutResId());
        }

        // Binding comes after setContentView so that the annotated views exist.
        unbinder = ButterKnife.bind(this);
        context = this;
        emptyView = new EmptyView(this);

        // The status is read a second time here; this same value decides which startup path runs.
        if (com.miaozhang.commonlib.utils.status.AppStatusManager.getInstance().getAppStatus() == -1) {
            onAppRecycler(savedInstanceState);
        } else {
            onAppCreate(savedInstanceState);
        }
    }

    @Override
    public Resources getResources() {
        // Every call resets the configuration to defaults (fontScale 1.0), so text ignores the
        // system font-size setting.
        Resources res = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        res.updateConfiguration(config, res.getDisplayMetrics());
        return res;
    }

    public void onAppCreate(Bundle savedInstanceState) {
        // EventBus registration comes last, so sticky events delivered during register find the
        // views already built.
        immersionBarActivityDelegate.init();

        setStatusBarLightMode();

        if (needInitOnCreate()) {
            Intent intent = getIntent();
            if (getIntent() != null) {
                // When there is no intent, parseIntent is skipped, but the toolbar and views are
                // still set up.
                parseIntent(intent);
            }
            initToolbar();
            initView();
        }
        registerEventBus();
    }

    /**
     * This path runs none of the init hooks and does not register with EventBus; a subclass that
     * needs them must do so here.
     */
    public void onAppRecycler(Bundle savedInstanceState) {

    }

    @Override
    protected void onDestroy() {
        // The isRegistered guard in unregisterEventBus keeps this correct even when onAppRecycler
        // ran and nothing was registered.
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
        unregisterEventBus();
        disposable.dispose();
    }

    public boolean needSetDefaultTheme() {
        return true;
    }

    /**
     * 设置状态栏的颜色模式
     * 为 true 表示白色模式 ； 为 false 表示黑色模式
     */
    public void setStatusBarLightMode() {
        // Uses context, which onCreate sets before onAppCreate calls this method.
        if (isStatusBarLightMode()) {
            StatusBarUtils.setLightMode(context);
        } else {
            StatusBarUtils.setDarkMode(context);
        }
    }

    // 是否启用事件总线，默认是false
    protected boolean enableEventBus() {
        // This is read both at registration and at unregistration, so it should return the same
        // value each time or the unregister is skipped.
        return false;
    }

    private void registerEventBus() {
        if (enableEventBus()) {
            // EventBus throws if a subscriber registers twice; the check makes repeated calls
            // no-ops.
            if (!EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().register(this);
            }
        }
    }


    private void unregisterEventBus() {
        if (enableEventBus()) {
            if (EventBus.getDefault().isRegistered(this)) {
                EventBus.getDefault().unregister(this);
            }
        }
    }

    // 是否需要在onCreate中调用parseIntent、initToolbar、initView
    protected boolean needInitOnCreate() {
        return true;
    }

    /**
     * 是否可以隐藏软键盘
     */
    public boolean isHideKeyBoard() {
        return true;
    }

    /**
     * 如需修改状态栏，请重写此方法
     *
     * @return 状态栏颜色模式
     */
    public boolean isStatusBarLightMode() {
        return true;
    }

    /**
     * 是否启用沉浸式
     */
    @Override
    public boolean isImmersionBarEnabled() {
        return false;
    }

    protected abstract void parseIntent(Intent intent);

    protected abstract void initView();

    protected abstract void initToolbar();

    protected abstract int getLayoutResId();

    @Override
    public void onBackPressedSupport() {
        // The soft keyboard is hidden first, so it is not left open after the screen closes.
        if (this.isHideKeyBoard()) {
            KeyboardUtil.hideKeyboard(this);
        }
        super.onBackPressedSupport();
    }

    /**
     * 是否需要双击退出
     */
    public boolean needDoubleClickExit() {
        return false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Example: a press at 0 s shows the toast and consumes the key; a press at 1.5 s calls
        // doubleClickDoing; a press at 2.5 s counts as a first press again.
        if (needDoubleClickExit() && keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (!mBackKeyPressed) {
                Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                mBackKeyPressed = true;
                // Each first press starts a new Timer, whose own thread clears the flag.
                new Timer().schedule(new TimerTask() {
                    @Override
                    public void run() {
                        mBackKeyPressed = false;
                    }
                }, 2000);
                return true;
            } else {
                return doubleClickDoing();
            }
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Each back press calls the onClickBackPressed hook before the key goes on to the
            // default handling.
            if (onClickBackPressed()) {
                return super.onKeyDown(keyCode, event);
            } else {
                return super.onKeyDown(keyCode, event);
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    public boolean onClickBackPressed() {
        return false;
    }

    public boolean doubleClickDoing() {
        // Calls ScreenManager's finishOthers with null, then reports the key as not consumed.
        com.bx.uiframework.manager.ScreenManager.getInstance().finishOthers(null);
        return false;
    }

    @Override
    public Toolbar getToolbar() {
        // Looked up on every call; it returns null when the layout has no R.id.toolbar.
        return findViewById(R.id.toolbar);
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return findViewById(R.id.app_bar_layout);
    }

    @Override
    public void onNavigationClick() {
        onBackPressed();
    }

    public boolean isFinished() {
        // True once finishing has begun or the activity is destroyed; check it before touching UI
        // from late callbacks.
        return isFinishing() || isDestroyed();
    }

    /**
     * 显示加载动画
     */
    public void showLoading(String msg) {
        // Each call creates a new dialog on the support fragment manager and overwrites the stored
        // reference.
        mLoadingDialog = com.bx.uiframework.widget.dialog.LoadingDialog.newInstance(msg);
        mLoadingDialog.show(getSupportFragmentManager());
    }


    /**
     * 隐藏加载动画
     */
    public void hideLoading() {
        // The null check and reset make repeated calls no-ops.
        if (mLoadingDialog != null) {
            mLoadingDialog.dismiss();
            mLoadingDialog = null;
        }
    }

    /**
     * 统一处理透明Theme调用setRequestedOrientation引起的崩溃
     * <p>
     * 异常如下：
     * java.lang.IllegalStateException: Only fullscreen opaque activities can request orientation
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // On API 26 with a translucent theme, the request is dropped without notice and the
        // current orientation stays.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isTranslucentOrFloating()) {
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    /**
     * 用于修复8.0的这个bug
     *
     * @return true 表示应用了action
     */
    private boolean fixOrientation() {
        try {
            // Reads Activity's hidden mActivityInfo field through reflection. On any failure it
            // prints the stack trace and returns false; onCreate ignores the result.
            Field field = Activity.class.getDeclaredField("mActivityInfo");
            field.setAccessible(true);
            ActivityInfo o = (ActivityInfo) field.get(this);
            // 为了兼容8.0，方向改为 SCREEN_ORIENTATION_UNSPECIFIED(-1)
            o.screenOrientation = -1;
            // Restores the accessibility flag after the write.
            field.setAccessible(false);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 是否为透明主题 Theme
     *
     * @return 透明主题返回 true ;
     */
    private boolean isTranslucentOrFloating() {
        boolean isTranslucentOrFloating = false;
        try {
            // Reads the internal Window styleable array and calls the hidden static
            // ActivityInfo.isTranslucentOrFloating. Any reflection failure leaves the result
            // false, so the theme is treated as opaque.
            final TypedArray styleable = this.obtainStyledAttributes((int[]) Class.forName("com.android.internal.R$styleable").getField("Window").get(null));
            final Method m = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            m.setAccessible(true);
            isTranslucentOrFloating = (boolean) m.invoke(null, styleable);
            m.setAccessible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isTranslucentOrFloating;
    }
}
