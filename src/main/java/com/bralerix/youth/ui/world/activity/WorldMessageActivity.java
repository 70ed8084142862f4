/*
 * Shows the world-messages screen. initToolbar builds a title bar, and initView places a new
 * WorldMessageFragment as the root of flContainer in the shared fragment-container layout. No
 * intent extras are read.
 */
package com.bralerix.youth.ui.world.activity;

import android.content.Intent;

import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.world.fragment.WorldMessageFragment;

/**
 * 世界消息页面
 */

public class WorldMessageActivity extends QiSiBaseActivity {
    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setTitle("来自世界的消息").build();
    }

    @Override
    protected void initView() {
        // A new fragment instance is created each time initView runs, so it starts with no
        // carried-over state.
        loadRootFragment(R.id.flContainer, new WorldMessageFragment());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }


}
