/*
 * Hosts a chat setting screen and chooses its root fragment from how it was started.
 * startWithUserInfo passes a NimUserInfo and a source type, while startWithUserId passes a user id
 * and a name; initView loads ChatSettingFragment for the first and ChatSettingRemarkNameFragment
 * for the second.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.chat_setting.chat_setting.ChatSettingFragment;
import com.bralerix.youth.ui.activity.chat_setting.chat_setting.ChatSettingRemarkNameFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

/**
 * Description :个人聊天设置列表页
 */
public class ChatSettingActivity extends QiSiBaseActivity {
    private String userId = "";
    private String userName = "";

    public static void startWithUserInfo(Context context, NimUserInfo userInfo, int toType) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userInfo", userInfo);
        intent.putExtra("fromType", toType);
        context.startActivity(intent);
    }

    public static void startWithUserId(Context context, String userId, String userName) {
        Intent intent = new Intent(context, ChatSettingActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("userName", userName);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_chat_setting;
    }

    @Override
    protected void parseIntent(Intent intent) {
        // When started through startWithUserInfo these extras are absent, so both fields become
        // null, which TextUtils.isEmpty treats as empty.
        userId = intent.getStringExtra("userId");
        userName = intent.getStringExtra("userName");
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        if (TextUtils.isEmpty(userId)) {
            // The userInfo and fromType extras are read here directly rather than in parseIntent;
            // fromType defaults to 0 when absent.
            loadRootFragment(R.id.flParent, ChatSettingFragment.newInstance((NimUserInfo) getIntent().getSerializableExtra("userInfo"), getIntent().getIntExtra("fromType", 0)));
        } else {
            loadRootFragment(R.id.flParent, ChatSettingRemarkNameFragment.newInstance(userId, userName));
        }
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
