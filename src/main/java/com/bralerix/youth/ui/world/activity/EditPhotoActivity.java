/*
 * Hosts the editing screen for one captured photo or video. start and startVideo pack the file
 * URL, type, user id and card id into an Intent, and parseIntent reads them back into fields.
 * initView then computes the shared top margin and loads either EditVideoFragment or
 * EditPhotoFragment into fl_parent with those same four values. The isVideo extra is set only by
 * startVideo, and it alone decides which fragment is loaded.
 */
package com.bralerix.youth.ui.world.activity;

import android.content.Context;
import android.content.Intent;

import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.base.QiSiBaseActivity;
import com.bralerix.youth.ui.world.fragment.EditPhotoFragment;
import com.bralerix.youth.ui.world.fragment.EditVideoFragment;
import com.scwang.smart.refresh.layout.util.SmartUtil;

public class EditPhotoActivity extends QiSiBaseActivity {

    String fileUrl;
    int type;
    String userId;
    long cardId;
    boolean needMirror;
    boolean isVideo;

    /**
     * Static, so the value is shared by all instances and holds whatever initView last computed;
     * it stays 0 until the first initView runs.
     */
    public static int topMargin = 0;

    public static void start(Context context, String fileUrl, int type, String userId, long cardId) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("cardId", cardId);
        context.startActivity(intent);
    }
    /**
     * Puts the same extras as start plus isVideo=true; start omits isVideo, so parseIntent's false
     * default selects the photo fragment.
     */
    public static void startVideo(Context context, String fileUrl, int type, String userId, long cardId) {
        Intent intent = new Intent(context, EditPhotoActivity.class);
        intent.putExtra("fileUrl", fileUrl);
        intent.putExtra("type", type);
        intent.putExtra("userId", userId);
        intent.putExtra("cardId", cardId);
        intent.putExtra("isVideo",true);
        context.startActivity(intent);
    }

    @Override
    protected void parseIntent(Intent data) {
        // Missing extras fall back to null for the strings, 0 for type and cardId, and false for
        // both flags.
        fileUrl = data.getStringExtra("fileUrl");
        userId = data.getStringExtra("userId");
        type = data.getIntExtra("type", 0);
        cardId = data.getLongExtra("cardId", 0);
        needMirror=data.getBooleanExtra("needMirror",false);
        isVideo=data.getBooleanExtra("isVideo",false);
    }

    @Override
    protected void initView() {
        //顶部留白：屏幕高度减去16:9区域后的一半
        if (DensityUtil.getScreenWidth() / (DensityUtil.getScreenHeight() * 1.0f) == 0) {
            // Reached only when the float width/height ratio is exactly zero, which happens when
            // the reported screen width is 0.
            topMargin = DensityUtil.getStatusBarHeight(context);
        } else {
            // Integer math, with width*16 done before /9. For 1080x2340 this gives (2340-1920)/2 =
            // 210 plus SmartUtil.dp2px(10.0f); a screen shorter than 16:9, such as 1080x1800, gives
            // -60 before the addition.
            topMargin = (DensityUtil.getScreenHeight() - DensityUtil.getScreenWidth() * 16 / 9) / 2 + SmartUtil.dp2px(10.0f);
        }
        // Both fragments get identical arguments; only the fragment class differs.
        if(isVideo){
            loadRootFragment(R.id.fl_parent, EditVideoFragment.newInstance(fileUrl,type,userId,cardId));
        }else{
            loadRootFragment(R.id.fl_parent, EditPhotoFragment.newInstance(fileUrl,type,userId,cardId));
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_edit_photo;
    }

    @Override
    protected void initToolbar() {

    }

    @Override
    public boolean isImmersionBarEnabled() {
        return true;
    }

}
