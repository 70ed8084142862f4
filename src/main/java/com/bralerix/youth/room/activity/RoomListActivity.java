/*
 * Bare container activity that reads no extras, sets up no toolbar and loads RoomListFragment into
 * its layout.
 */
package com.bralerix.youth.room.activity;

import android.content.Context;
import android.content.Intent;

import com.bx.uiframework.base.BaseActivity;
import com.bralerix.youth.R;
import com.bralerix.youth.room.fragment.RoomListFragment;

/**
 * 说明：房间列表页（从个人页、广场推荐进入），内容即 RoomListFragment
 */
public class RoomListActivity extends BaseActivity {

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomListActivity.class));
    }

    @Override
    protected void parseIntent(Intent intent) {
    }

    @Override
    protected void initToolbar() {
    }

    /**
     * The fragment is created fresh with comeFrom 0 each time the view is set up; nothing from the
     * intent is passed on to it.
     */
    @Override
    protected void initView() {
        // comeFrom 0：不是聊天页里的房间列表，显示随机进房按钮，进房记为 RoomEnterEvt
        loadRootFragment(R.id.flParent, RoomListFragment.newInstance(0));
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }
}
