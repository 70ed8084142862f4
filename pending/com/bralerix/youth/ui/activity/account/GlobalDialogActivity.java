/*
 * Shows one confirm dialog over an empty container screen, with the message passed in the intent.
 * Confirming logs the account out and opens the login screen. The static isActive flag is set by
 * start and by initView and cleared in onDestroy, so start calls made while an instance is alive
 * launch nothing.
 */
package com.bralerix.youth.ui.activity.account;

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
    /**
     * Shared by all instances: start returns without launching while it is true, and only
     * onDestroy sets it back to false.
     */
    public static boolean isActive;

    public static void start(Context context, String content) {
        if (isActive) {
            return;
        }
        Intent intent = new Intent();
        intent.setClass(context, GlobalDialogActivity.class);
        intent.putExtra("content", content);
        context.startActivity(intent);
        isActive = true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean needSetDefaultTheme() {
        return false;
    }

    @Override
    protected void initView() {
        isActive = true;
        String content = getIntent().getStringExtra("content");
        // Built once per instance; later initView calls reuse it and show it only when it is
        // hidden.
        if (dialog == null) {
            dialog = DialogUtils.createConfirmDialog(context, "提示", content, ColorUtils.getString(R.string.sure), this::onConfirmClick);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
    }

    private void onConfirmClick(View view) {
        AccountHelper.logout();
        LoginModuleActivity.start(context);
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
        isActive = false;
        // Dismissing here stops the dialog from outliving the window it belongs to.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
