/*
 * Reads the app's own version name from the package manager.
 */
package com.miaozhang.commonlib.utils.tools;

import android.content.Context;
import android.content.pm.PackageManager;

import com.miaozhang.commonlib.utils.AppContextUtils;

/**
 * 描述：应用版本
 */
public class AppVersionUtil {

    /**
     * The installed package's versionName; "" when it cannot be read.
     */
    public static String getVersionName() {
        Context context = AppContextUtils.getContext();
        try {
            // Flag 0 requests only the basic PackageInfo. versionName is null when the package
            // declares none, so the check maps that case to "".
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return name != null ? name : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
