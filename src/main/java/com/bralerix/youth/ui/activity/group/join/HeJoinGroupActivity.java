/*
 * Hosts HeJoinGroupFragment in a container layout under the public-groups title, handing on the
 * user id given to start.
 */
package com.bralerix.youth.ui.activity.group.join;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.base.BaseActivity;
import com.bx.uiframework.titlebar.TitleBarBuilder;
import com.bralerix.youth.R;

public class HeJoinGroupActivity extends BaseActivity {

    /**
     * The id travels as the "toUserId" extra and is read back in initView rather than in
     * parseIntent, which is empty.
     */
    public static void start(Context context, String toUserId) {
        Intent intent = new Intent(context, HeJoinGroupActivity.class);
        intent.putExtra("toUserId", toUserId);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fragment_container;
    }

    @Override
    protected void initToolbar() {
        TitleBarBuilder.with(this).setTitle("Ta在的公开小组").build();
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initView() {
        loadRootFragment(R.id.flContainer, HeJoinGroupFragment.newInstance(getIntent().getStringExtra("toUserId")));
    }

}
