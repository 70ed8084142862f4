/*
 * Hosts one of several profile-editing or settings screens as its root fragment, chosen by an
 * integer jump type carried in the launching Intent. Each static start method builds an Intent
 * with that type plus any data the chosen fragment needs; parseIntent copies the extras into
 * fields that initView then reads to pick the fragment, with an unrecognised type falling back to
 * the settings fragment built from the user info. When a basic-info screen is destroyed, onDestroy
 * posts a UserEvent on the default EventBus so other screens can refresh.
 */
package com.bralerix.youth.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.bx.core.model.UserInfoModel;
import com.bralerix.youth.R;
import com.bralerix.youth.event.UserEvent;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.personal_center.SettingFragment;
import com.bralerix.youth.ui.fragment.personal_center.about_self.AboutSelfFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserIceFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserInfoFragment;
import com.bralerix.youth.ui.fragment.personal_center.info.UpdateUserTagFragment;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends QiSiBaseActivity {

    private UserInfoModel userInfo;

    /**
     * Defaults to JUMP_DEFAULT when the extra is absent, so an Intent without jumpType opens the
     * settings fragment.
     */
    private int jumpType;
    /**
     * These codes are the only contract between the start methods and initView and onDestroy; each
     * start method puts exactly one of them into the Intent.
     */
    private static int JUMP_DEFAULT = 0;
    private static int JUMP_INFO = 1;
    private static int JUMP_TAG = 2;
    private static int JUMP_EVENT = 3;
    private static int JUMP_INTRODUCTION = 4;
    private String eventStr;
    private String introduction;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void initToolbar() {

    }

    /**
     * Extras that the chosen start method did not set come back null, and jumpType falls back to
     * JUMP_DEFAULT; only the fragment that matches jumpType uses its field.
     */
    @Override
    protected void parseIntent(Intent intent) {
        //用户事件
        eventStr = intent.getStringExtra("eventStr");
        //基本信息
        userInfo = (UserInfoModel) intent.getSerializableExtra("infoModel");
        //跳转类型
        jumpType = intent.getIntExtra("jumpType", JUMP_DEFAULT);
        //自我介绍
        introduction = intent.getStringExtra("introduction");
    }

    /**
     * 设置页面
     *
     * @param context
     */
    public static void startUserInfo(Context context, UserInfoModel infoModel) {
        // Only this entry point supplies infoModel, which SettingFragment receives; the other
        // start methods leave userInfo null.
        Intent intent = new Intent();
        intent.putExtra("infoModel", infoModel);
        intent.putExtra("jumpType", JUMP_DEFAULT);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 修改基本信息页面
     *
     * @param context
     */
    public static void startInfo(Context context) {
        Intent intent = new Intent();
        // Opening with this type also makes onDestroy post the refresh event.
        intent.putExtra("jumpType", JUMP_INFO);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 标签页面
     *
     * @param context
     */
    public static void startTag(Context context) {
        Intent intent = new Intent();
        intent.putExtra("jumpType", JUMP_TAG);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    /**
     * 事件页面
     *
     * @param context
     */
    public static void startEvent(Context context, String eventStr) {
        Intent intent = new Intent();
        intent.putExtra("jumpType", JUMP_EVENT);
        // eventStr is handed unchanged to UpdateUserIceFragment.newInstance.
        intent.putExtra("eventStr", eventStr);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    public static void startIntroduction(Context context, String introduction) {
        Intent intent = new Intent();
        intent.putExtra("jumpType", JUMP_INTRODUCTION);
        intent.putExtra("introduction", introduction);
        intent.setClass(context, SettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initView() {
        // The codes are distinct, so at most one branch matches; an unknown value, e.g. 7, reaches
        // the else branch and shows SettingFragment with userInfo, which is null unless
        // startUserInfo launched the screen.
        if (jumpType == JUMP_INFO) {
            //初始化基本信息
            loadRootFragment(R.id.flParent, UpdateUserInfoFragment.newInstance());
        } else if (jumpType == JUMP_TAG) {
            //初始化标签
            loadRootFragment(R.id.flParent, UpdateUserTagFragment.newInstance());
        } else if (jumpType == JUMP_EVENT) {
            //初始化事件
            loadRootFragment(R.id.flParent, UpdateUserIceFragment.newInstance(eventStr));
        } else if (jumpType == JUMP_INTRODUCTION) {
            //自我介绍
            loadRootFragment(R.id.flParent, AboutSelfFragment.newInstance(introduction));
        } else {
            //初始化设置
            loadRootFragment(R.id.flParent, SettingFragment.newInstance(userInfo));
        }
    }

    @Override
    protected void onDestroy() {
        //修改完基本信息后发送刷新通知
        if (jumpType == JUMP_INFO) {
            // Posted before super.onDestroy every time an info-type instance is destroyed, whether
            // or not anything was edited; 2 is the code passed to UserEvent.
            EventBus.getDefault().post(new UserEvent(2));
        }
        super.onDestroy();


    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;//是否开启沉浸式设计
    }
}
