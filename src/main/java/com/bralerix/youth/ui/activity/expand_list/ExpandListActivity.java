/*
 * Hosts one friend-recommendation fragment under a blue title bar with white text titled 扩列, and
 * reads no extras from its intent.
 */
package com.bralerix.youth.ui.activity.expand_list;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;

import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.fragment.friend.RecommendFriendFragment;

/**
 * 扩列
 */
public class ExpandListActivity extends BaseActivity {

    /**
     * Opens the screen with an explicit intent that carries no extras, which is why parseIntent
     * has nothing to read.
     */
    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExpandListActivity.class);

        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    /**
     * The white back arrow only finishes the activity.
     */
    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this)
                .setBackgroundColor(Color.parseColor("#26A7Eb"))
                .setTitleColor(Color.WHITE)
                .setTitle("扩列")
                .setBackButton(Color.WHITE, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

    }

    @Override
    protected void initView() {
        // Places the recommendation fragment into the flParent container of activity_expand_list,
        // passing the boolean flag through unchanged.
        loadRootFragment(R.id.flParent, RecommendFriendFragment.newInstance(true));
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_expand_list;
    }



}
