/*
 * Hosts a user profile screen by loading a MineFragment into flParent. Three launchers put the
 * user id under "uid" plus either a shake flag, a source type, or a group id with a source type,
 * and parseIntent reads all four extras with defaults. The shake flag chooses which MineFragment
 * factory initView calls.
 */
package com.bralerix.youth.ui.activity.chat_setting;

import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.fragment.mine.MineFragment;

/**
 * Description :个人中心
 */
public class PersonalCenterActivity extends QiSiBaseActivity {

    //用户id
    private String userId;
    /**
     * Set only by startWithGroup; null for the other launchers.
     */
    private String groupId;
    //打开类型
    private int fromType;
    //震动链接打开
    private boolean isShake;

    /**
     * 通过震动链接打开
     *
     * @param context 上下文
     * @param uid     用户id
     */
    public static void startWithShake(Context context, String uid, boolean isFromLocal) {
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        // The isFromLocal argument is stored under the "isShake" key, which selects the shake
        // branch in initView.
        intent.putExtra("isShake", isFromLocal);
        intent.setClass(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 从指定类型打开
     *
     * @param context  上下文
     * @param uid      用户id
     * @param fromType 来源分类
     */
    public static void startWithFromType(Context context, String uid, int fromType) {
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("fromType", fromType);
        intent.setClass(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    /**
     * 群组打开用户
     */
    public static void startWithGroup(Context context, String uid, String gId, int type) {
        Intent intent = new Intent();
        intent.putExtra("uid", uid);
        intent.putExtra("groupId", gId);
        intent.putExtra("fromType", type);
        intent.setClass(context, PersonalCenterActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_personal_center;
    }

    @Override
    protected void parseIntent(Intent intent) {
        userId = intent.getStringExtra("uid");
        groupId = intent.getStringExtra("groupId");
        // Defaults to 0 when the launcher supplied no source type, as with startWithShake.
        fromType = intent.getIntExtra("fromType", 0);
        isShake = intent.getBooleanExtra("isShake", false);
    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        // The shake branch does not use groupId or fromType; the other branch passes them, with
        // null and 0 when they were not supplied.
        if (isShake) {
            loadRootFragment(R.id.flParent, MineFragment.newInstanceForUser(userId, true, true));
        } else {
            loadRootFragment(R.id.flParent, MineFragment.newInstanceForGroupActivity(userId, groupId, fromType, true));
        }

    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
