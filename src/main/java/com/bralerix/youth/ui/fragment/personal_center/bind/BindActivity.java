/*
 * Hosts BindFragment as the root fragment in the flParent container, and start() opens it with an
 * explicit intent. The intent parsing and toolbar setup do nothing, so the fragment supplies its
 * own close control.
 */
package com.bralerix.youth.ui.fragment.personal_center.bind;

import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

public class BindActivity extends QiSiBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, BindActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // The fragment is created fresh here without arguments, and its newInstance passes an
        // empty bundle.
        loadRootFragment(R.id.flParent, BindFragment.newInstance());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_bind;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected void initToolbar() {

    }
}
