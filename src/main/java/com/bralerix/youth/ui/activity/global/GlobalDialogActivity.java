/*
 * Shows one confirm dialog over an otherwise empty activity and, when its button is pressed, logs
 * the account out and opens the login screen. The static dialogShowing flag is shared by all
 * callers: launch sets it so that repeated calls while a dialog is up start nothing, initView sets
 * it again, and onDestroy clears it. A new launch therefore only goes through once the previous
 * activity has been destroyed.
 */
package com.bralerix.youth.ui.activity.global;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.helper.AccountHelper;
import com.bralerix.youth.ui.activity.login.LoginModuleActivity;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.utils.DialogUtils;

public class GlobalDialogActivity extends QiSiBaseActivity {
    private Dialog dialog;
    public static boolean dialogShowing = false;

    /**
     * Returns early while the flag is set, so a burst of callers yields a single activity; the
     * flag is set right after startActivity, before the new activity has run.
     */
    public static void launch(Context context, String content) {
        if (dialogShowing) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GlobalDialogActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
        dialogShowing = true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        dialogShowing = true;
        String content = getIntent().getStringExtra("content");
        // Reuses the dialog if initView runs again on this instance, and only calls show when it
        // is not already visible.
        if (dialog == null) {
            dialog = DialogUtils.createConfirmDialog(context, "提示", content, ColorUtils.getString(R.string.sure), view -> goLogin(view));
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void goLogin(View view) {
        AccountHelper.logout();
        LoginModuleActivity.start(context);
    }

    @Override
    public boolean needSetDefaultTheme() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The flag is cleared here and not on the button press, so launch stays blocked until this
        // activity is gone.
        dialogShowing = false;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
