/*
 * Base screen that, once its view is set up, asks the system for whichever of a fixed set of
 * location, storage and phone-state permissions are not yet granted or still flagged for a
 * rationale, and hands any refusal to the subclass. initView runs requiredPermissions through
 * filterDeniedPermissions and, if anything remains, calls ActivityCompat.requestPermissions with
 * request code 0. The system answers through onRequestPermissionsResult, which checks that same
 * code and calls onPermissionDenied when any result is not granted. The checkPermissions flag
 * links the two and is cleared after a refusal, so initView on this instance no longer raises the
 * request.
 */
package com.bralerix.youth.ui.activity;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.miaozhang.commonlib.utils.log.LogUtils;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class CheckPermissionsActivity extends QiSiBaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback {
    /**
     * 所需的所有权限信息
     */
    protected String[] requiredPermissions = {
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.READ_PHONE_STATE
    };
    //************************************动态权限相关****************************************************
    /**
     * 是否检查权限
     */
    private boolean checkPermissions = true;

    @Override
    protected void initView() {

        if (checkPermissions) {
            requestMissingPermissions(requiredPermissions);
        }
    }

    /**
     * Request the missing permission.
     *
     * @param permissions permission list
     */
    private void requestMissingPermissions(String... permissions) {
        // An empty list, meaning every permission is granted and none is flagged for a rationale,
        // skips the system request entirely.
        List<String> permissionList = filterDeniedPermissions(permissions);
        if (permissionList != null && permissionList.size() > 0) {
            // Request code 0 must match the check in onRequestPermissionsResult, or the answer is
            // ignored.
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), 0);
        }
    }

    /**
     * Filter out the denied permission.
     *
     * @param permissions permission list
     * @return List<String>
     */
    private List<String> filterDeniedPermissions(String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        // A permission is kept if it is not granted, or if it is granted but the system still asks
        // for a rationale; for example, with only the two location permissions granted and no
        // rationale flagged, the two storage entries and READ_PHONE_STATE are returned.
        for (String perm : permissions) {
            /**
             * checkSelfPermission()返回-1则为未授权，0为已授权
             * shouldShowRequestPermissionRationale()返回true则为拒绝过
             */
            if (ContextCompat.checkSelfPermission(this, perm) != PackageManager.PERMISSION_GRANTED
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, perm)) {
                permissionList.add(perm);
                LogUtils.log("perm -----         " + perm);
            }
        }

        return permissionList;
    }

    /**
     * Check if the specified permission group was granted.
     *
     * @param grantResults result
     * @return the status of the permission
     */
    private boolean isAllGranted(int[] grantResults) {
        // An empty grantResults array counts as all granted, so onPermissionDenied is not called
        // for it.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        if (requestCode == 0) {
            if (!isAllGranted(grantResults)) {

                // Permission is denied by user.
                onPermissionDenied();

                // Cleared after the subclass callback so later initView calls on this instance
                // skip the permission prompt.
                checkPermissions = false;

            }
        }
    }

    /**
     * 权限被拒绝时回调
     */
    public abstract void onPermissionDenied();

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        /**
         * 点击返回键直接关闭页面
         */
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            // Back closes the screen directly and consumes the event, so the base class never sees
            // the back key.
            finish();

            return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}
