/*
 * Checks a server config for a newer build and, when there is one, downloads its package with the
 * system DownloadManager and later opens the installer for it. checkUpdate fetches the config on
 * an IO thread and hands it to onConfig on the main thread. onConfig compares version codes and
 * calls download, which queues the request, records downloadId and registers an ApkInstallReceiver
 * for completion and notification clicks. install turns the saved file into a FileProvider content
 * URI, starts the installer and resets downloadId to -1. downloadId, held by the one shared
 * instance, is the only state kept between these calls.
 */
package com.bralerix.youth.update;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.bx.infrastructure.rx.RxSchedulers2;
import com.bralerix.youth.BuildConfig;
import com.bralerix.youth.constant.AppConstants;

import java.io.File;
import java.util.Map;

import norrator.hello.library.api.ResponseFunc;
import norrator.hello.library.config.HttpConfig;
import norrator.hello.library.http.RequestParam;
import norrator.hello.library.http.RetrofitManagement;

/**
 * 应用升级：服务端配置里的最新版本号（app_version_code）高于本机时，用系统下载器下载
 * app_download_url 的安装包，下载完成后（ApkInstallReceiver）打开安装界面。配置里没有新版本时就是最新。
 */
public class AppUpdateManager {

    private static final String KEY_VERSION_CODE = "app_version_code";

    private static final String KEY_DOWNLOAD_URL = "app_download_url";

    /**
     * Created eagerly as the single instance, so the downloadId set by download can be read later
     * through getInstance().getDownloadId().
     */
    private static final AppUpdateManager instance = new AppUpdateManager();

    /**
     * 正在下载的安装包，没有时 -1
     */
    private long downloadId = -1;

    public static AppUpdateManager getInstance() {
        return instance;
    }

    public long getDownloadId() {
        return downloadId;
    }

    /**
     * 查询失败时按最新处理
     */
    public void checkUpdate(Activity activity, UpdateCallback callback) {
        // ResponseFunc unwraps the response and ioToMain delivers it on the main thread, so
        // onConfig and every callback method run there.
        RetrofitManagement.getInstance()
                .getService(AppConstants.ConfigApiService.class, HttpConfig.BASE_URL)
                .getUserConfig(RequestParam.paramBuilder().build().getRequestBody())
                .map(new ResponseFunc<>())
                .compose(RxSchedulers2.ioToMain())
                .subscribe(config -> onConfig(activity, config, callback), throwable -> callback.isNewest(true));
    }

    private void onConfig(Activity activity, Map<String, Object> config, UpdateCallback callback) {
        // Parsing through double accepts both "42" and 42.0 as 42, and truncates a value such as
        // 3.9 to 3. A missing or unparseable value leaves 0, which ends in isNewest(true) for any
        // positive installed version code.
        int versionCode = 0;
        Object value = config.get(KEY_VERSION_CODE);
        if (value != null) {
            try {
                versionCode = (int) Double.parseDouble(value.toString());
            } catch (NumberFormatException e) {
                versionCode = 0;
            }
        }
        Object url = config.get(KEY_DOWNLOAD_URL);
        // An update needs a strictly higher code and a non-empty URL. For example, server 105
        // against installed 104 starts a download, while 104 against 104 reports newest.
        if (versionCode <= BuildConfig.VERSION_CODE || url == null || TextUtils.isEmpty(url.toString())) {
            callback.isNewest(true);
            return;
        }
        // isNewest is only ever called with true. The update case is signalled by
        // onUpdateAvailable alone, and the download starts right after it.
        callback.onUpdateAvailable();
        download(activity, url.toString(), versionCode);
    }

    private void download(Activity activity, String url, int versionCode) {
        Context context = activity.getApplicationContext();
        // The name carries the version, for example youth_105.apk in the app's external cache dir,
        // and the receiver is given this same absolute path to install.
        File apk = new File(context.getExternalCacheDir(), "youth_" + versionCode + ".apk");
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
        request.setTitle("Youth 新版本");
        // The notification stays after completion so the user can tap it; that tap arrives as the
        // ACTION_NOTIFICATION_CLICKED added to the filter below.
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        request.setDestinationUri(Uri.fromFile(apk));
        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        // enqueue returns the id the system uses in its broadcasts for this download; it is kept
        // so it can be read through getDownloadId.
        downloadId = manager.enqueue(request);
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        filter.addAction(DownloadManager.ACTION_NOTIFICATION_CLICKED);
        // Registered on the application context, so the receiver is tied to the app rather than to
        // the activity that asked for the update.
        context.registerReceiver(new ApkInstallReceiver(apk.getAbsolutePath()), filter);
    }

    /**
     * 打开系统的安装界面
     */
    public void install(Context context, String apkPath) {
        File apk = new File(apkPath);
        // If the file is not there, for example because the cache was cleared, nothing happens and
        // downloadId is left unchanged.
        if (!apk.exists()) {
            return;
        }
        // The authority must match a FileProvider declared as APPLICATION_ID + ".fileprovider"; a
        // content URI is used because other apps are not handed plain file URIs on recent Android
        // versions.
        Uri uri = FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // NEW_TASK allows starting from a non-activity context such as a receiver, and the read
        // grant lets the installer open the content URI.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
        // Reset only after the installer has been launched, marking that no download is pending.
        downloadId = -1;
    }

    /**
     * Only isNewest must be implemented; onUpdateAvailable has an empty default.
     */
    public interface UpdateCallback {

        /**
         * 有新版本，已开始下载
         */
        default void onUpdateAvailable() {
        }

        /**
         * @param latest 本机已是最新版本
         */
        void isNewest(boolean latest);
    }
}
