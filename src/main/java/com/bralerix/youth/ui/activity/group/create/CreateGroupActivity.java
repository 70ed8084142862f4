/*
 * Screen that hosts the group-creation flow: start launches it with a bare intent that has no
 * extras, so parseIntent has nothing to read, and initView places a new CreateGroupFragment into
 * the fl_parent container.
 */
package com.bralerix.youth.ui.activity.group.create;

import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

/**
 * Describe:创建小组
 */

public class CreateGroupActivity extends QiSiBaseActivity {
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, CreateGroupActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group;
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.fl_parent, CreateGroupFragment.newInstance());
    }

    @Override
    public boolean isImmersionBarEnabled() {
        // Returning true opts this screen into the base class's immersion bar handling.
        return true;
    }
}
