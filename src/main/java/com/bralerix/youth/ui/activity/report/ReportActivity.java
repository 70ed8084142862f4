/*
 * Opens a report screen from one of four entry points and hosts a single ChatSettingReportFragment
 * inside the container layout. Each static starter puts a different mix of extras into the Intent,
 * and initView reads them back to pick the fragment factory, so the extra keys written here must
 * match the ones read there.
 */
package com.bralerix.youth.ui.activity.report;

import android.content.Context;
import android.content.Intent;

import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.chat_setting.chat_setting.ChatSettingReportFragment;
import com.bralerix.youth.ui.base.QiSiBaseActivity;

/**
 * 举报页面
 */
public class ReportActivity extends QiSiBaseActivity {

    /**
     * The report target is only the user; with no dynamicId or roomId extra, initView falls
     * through to ChatSettingReportFragment.newInstance.
     */
    public static void startByUser(Context mContext, String userId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ReportActivity.class);
        intent.putExtra("userId", userId);
        mContext.startActivity(intent);
    }

    public static void startByRoom(Context mContext, long roomId) {
        Intent intent = new Intent();
        intent.setClass(mContext, ReportActivity.class);
        intent.putExtra("roomId", roomId);
        mContext.startActivity(intent);
    }

    public static void startByDynamic(Context mContext, String userId, long pid) {
        Intent intent = new Intent();
        intent.setClass(mContext, ReportActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("dynamicId", pid);
        mContext.startActivity(intent);
    }

    /**
     * Sends the same extras as startByDynamic plus isCard=true, which makes initView choose
     * newCommentInstance instead of newDynamicInstance.
     */
    public static void startCardReport(Context mContext, String userId, long id) {
        Intent intent = new Intent();
        intent.setClass(mContext, ReportActivity.class);
        intent.putExtra("userId", userId);
        intent.putExtra("dynamicId", id);
        intent.putExtra("isCard", true);
        mContext.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent intent) {

    }

    @Override
    protected void initToolbar() {
    }

    @Override
    protected void initView() {
        String userId = getIntent().getStringExtra("userId");
        long dynamicId = getIntent().getLongExtra("dynamicId", 0);
        boolean isCard = getIntent().getBooleanExtra("isCard", false);
        long roomId = getIntent().getLongExtra("roomId", 0);
        // Absent long extras read as 0, so 0 means "not given", and dynamicId is checked before
        // roomId. Example: startByRoom(ctx, 42) leaves userId null and dynamicId 0, so the roomId
        // branch runs newRoomInstance(null, 42).
        if(dynamicId!=0){
            if(isCard) {
                loadRootFragment(R.id.flParent, ChatSettingReportFragment.newCommentInstance(userId, dynamicId));
            } else {
                loadRootFragment(R.id.flParent, ChatSettingReportFragment.newDynamicInstance(userId, dynamicId));
            }
        } else if(roomId!=0){
            loadRootFragment(R.id.flParent, ChatSettingReportFragment.newRoomInstance(userId, roomId));
        } else {
            loadRootFragment(R.id.flParent, ChatSettingReportFragment.newInstance(userId));
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_container;
    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }
}
