package com.bralerix.youth;

import android.app.Application;

import com.miaozhang.commonlib.utils.AppContextUtils;
import com.miaozhang.commonlib.utils.status.AppStatusManager;

/**
 * The app's Application (named in the manifest): holds the app for the code that reads
 * {@code MyApplication.app} and sets up the app-wide holders.
 */
public class MyApplication extends Application {

    public static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        AppContextUtils.setContext(this);
        // a started process is a normal start: BaseActivity sends screens back to the splash only while this is -1
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
    }
}
