/*
 * Process-wide singleton holding one int status. It starts at STATUS_KILLED and changes only
 * through setAppStatus.
 */
package com.miaozhang.commonlib.utils.status;

/**
 * 描述：应用状态管理
 * 进程被系统回收后重建时，静态状态回到 STATUS_KILLED(-1)，BaseActivity 据此走 onAppRecycler 重新启动应用；
 * 正常启动时由 Application 设为 STATUS_NORMAL。
 */
public class AppStatusManager {

    public static final int STATUS_KILLED = -1;
    public static final int STATUS_NORMAL = 1;

    /**
     * Created eagerly when the class loads, so getInstance never returns null.
     */
    private static final AppStatusManager INSTANCE = new AppStatusManager();

    private int appStatus = STATUS_KILLED;

    private AppStatusManager() {
    }

    public static AppStatusManager getInstance() {
        return INSTANCE;
    }

    public int getAppStatus() {
        return appStatus;
    }

    public void setAppStatus(int appStatus) {
        // Nothing checks the value, so any int is stored as given.
        this.appStatus = appStatus;
    }
}
