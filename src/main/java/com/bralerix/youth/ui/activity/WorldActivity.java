/*
 * Screen that hosts a WorldFragment as its root fragment inside flParent, with a close image and a
 * reply button whose clicks ButterKnife routes to onClickClose and onClickReply.
 */
package com.bralerix.youth.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.fragment.WorldFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

public class WorldActivity extends QiSiBaseActivity {

    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.btnReply)
    Button btnReply;
    private WorldFragment fragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_world;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initView() {
        // A new fragment is created on each initView call and loaded as the root of flParent.
        fragment = new WorldFragment();
        loadRootFragment(R.id.flParent, fragment);
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;//是否开启沉浸式设计
    }

    /**
     * Called by the generated binding through a debounced click listener on btnReply.
     */
    @OnClick(R.id.btnReply)
    public void onClickReply() {
        //回复
    }

    @OnClick(R.id.ivClose)
    public void onClickClose() {
        //点击关闭
    }


}
