/*
 * Reacts to two download broadcasts. When a finished download's id matches the one held by
 * AppUpdateManager, it asks that manager to install the APK at the path given at construction.
 * When the download notification is tapped, it opens the system downloads list.
 */
package com.bralerix.youth.update;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.log.LogUtils;

/**
 * 获取下载完成广播接收器
 */
public class ApkInstallReceiver extends BroadcastReceiver {

    //下载的Apk文件路径
    private String apkPath;

    public ApkInstallReceiver(String path) {
        apkPath = path;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (TextUtils.equals(intent.getAction(), DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {
            // A missing extra gives -1. Completions of other downloads carry other ids and fall
            // through with no action.
            long downloadId = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1);

            if (downloadId == AppUpdateManager.getInstance().getDownloadId()) {
                LogUtils.info("download complete. downloadId is " + downloadId);
                AppUpdateManager.getInstance().install(context, apkPath);
            }
        } else if (TextUtils.equals(intent.getAction(),
                DownloadManager.ACTION_NOTIFICATION_CLICKED)) {
            Intent viewDownloadIntent = new Intent(DownloadManager.ACTION_VIEW_DOWNLOADS);
            // A receiver's context is not an activity, so a new-task flag is needed to start an
            // activity from it.
            viewDownloadIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(viewDownloadIntent);
        }
    }
}
