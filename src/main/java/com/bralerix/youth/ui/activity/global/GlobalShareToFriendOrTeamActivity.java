/*
 * Hosts ShareToFriendAndTeamDialog for a share path and a flag passed in the intent, without a
 * layout of its own. parseIntent reads both extras, and initView shows the dialog or closes with a
 * toast when the path is empty. The activity finishes when the dialog is dismissed, so its
 * lifetime matches the dialog's.
 */
package com.bralerix.youth.ui.activity.global;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.dialogfragment.ShareToFriendAndTeamDialog;

public class GlobalShareToFriendOrTeamActivity extends QiSiBaseActivity {
    private String path;
    private boolean shareToThird;

    public static void launch(Context context, String path, boolean shareToThird) {
        Intent intent = new Intent();
        intent.setClass(context, GlobalShareToFriendOrTeamActivity.class);
        intent.putExtra("path", path);
        intent.putExtra("shareThird", shareToThird);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        // Returns 0 as the layout id, since the only UI is the dialog fragment.
        return 0;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void parseIntent(Intent intent) {
        path = intent.getStringExtra("path");
        // Defaults to true when the extra is absent, although launch always puts it.
        shareToThird = intent.getBooleanExtra("shareThird", true);
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(path)) {
            ToastUtils.show("分享数据异常");
            finish();
            return;
        }
        ShareToFriendAndTeamDialog dialog = ShareToFriendAndTeamDialog.newInstance(path, 1002, shareToThird);
        // Dismissing the dialog by any route finishes this host, so no blank activity is left
        // behind.
        dialog.setDismissListener(dialogInterface -> onDialogDismiss(dialogInterface));
        dialog.show(getSupportFragmentManager());
    }

    private void onDialogDismiss(DialogInterface dialogInterface) {
        finish();
    }

    @Override
    public boolean needSetDefaultTheme() {
        return false;
    }
}
