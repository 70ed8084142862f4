/*
 * Checks runtime permission grants through ContextCompat; the location check requires both the
 * coarse and the fine grant.
 */
package com.miaozhang.commonlib.utils.permission;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

/**
 * 描述：权限检查
 */
public class PermissionUtils {

    /**
     * True only when every permission is granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // An empty permission list never enters the loop and returns true.
        for (String permission : permissions) {
            // The first permission that is not granted ends the check; the ones after it are not
            // looked at.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 粗略与精确定位权限都已授予（与请求定位权限时的两项一致）
     */
    public static boolean hasLocationPermission(Context context) {
        return hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
    }
}
