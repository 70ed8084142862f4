/*
 * Sets up the app process: it publishes itself in the static field that LocalConfig and other code
 * read, then initialises the app-wide managers before any screen is created. A system property can
 * replace HttpConfig.BASE_URL, but only here, before the network-related setup that follows. The
 * refresh header and footer creators are global defaults, so any SmartRefreshLayout created
 * afterwards without its own gets MaterialHeader and MaterialFooter.
 */
package com.bralerix.youth;

import android.app.Application;
import android.text.TextUtils;

import com.bx.uiframework.manager.ScreenManager;
import com.bx.uiframework.network.NetworkMonitor;
import com.bx.uiframework.widget.refresh.MaterialFooter;
import com.bx.uiframework.widget.refresh.MaterialHeader;
import com.miaozhang.commonlib.utils.AppContextUtils;
import com.bralerix.youth.nim.session.SessionHelper;
import com.liulishuo.filedownloader.FileDownloader;
import com.netease.nim.uikit.api.NimUIKit;
import com.miaozhang.commonlib.utils.status.AppStatusManager;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import norrator.hello.library.config.HttpConfig;

/**
 * The app's Application (named in the manifest): holds the app for the code that reads
 * {@code MyApplication.app} and sets up the app-wide holders.
 */
public class MyApplication extends Application {

    /** Setting that points the app at another backend (a system property), e.g. the local stand-in. */
    public static final String BACKEND_URL_PROPERTY = "youth.backend.url";

    /**
     * Null until onCreate runs; code that runs before then, such as a ContentProvider's onCreate,
     * cannot use it.
     */
    public static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first so that the setup calls below, and anything they trigger, can already
        // reach the application.
        app = this;
        AppContextUtils.setContext(this);
        // a started process is a normal start: BaseActivity sends screens back to the splash only while this is -1
        AppStatusManager.getInstance().setAppStatus(AppStatusManager.STATUS_NORMAL);
        String backendUrl = System.getProperty(BACKEND_URL_PROPERTY);
        // An unset or empty property leaves HttpConfig.BASE_URL as it is.
        if (!TextUtils.isEmpty(backendUrl)) {
            HttpConfig.BASE_URL = backendUrl;
        }
        ScreenManager.getInstance().init(this);
        NetworkMonitor.getInstance().init(this);
        // IM: the uikit sets up its observables and registers the app's custom attachment parser
        NimUIKit.init(this);
        SessionHelper.init();
        // the download library (its save folder is part of the settings' cache)
        FileDownloader.setup(this);
        // the project's refresh header and footer for every SmartRefreshLayout that declares none
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new MaterialHeader(context));
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new MaterialFooter(context));
    }
}
