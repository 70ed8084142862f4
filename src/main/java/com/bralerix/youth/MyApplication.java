package com.bralerix.youth;

import android.app.Application;

/**
 * The app's Application (named in the manifest): holds the app for the code that reads
 * {@code MyApplication.app} and sets up what the app-wide holders need.
 */
public class MyApplication extends Application {

    public static MyApplication app;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
    }
}
