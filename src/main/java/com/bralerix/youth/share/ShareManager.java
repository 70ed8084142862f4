/*
 * Eager singleton that starts ShareActivity with the content and the share type as intent extras;
 * it does no sharing itself.
 */
package com.bralerix.youth.share;

import android.app.Activity;
import android.content.Intent;

import com.bralerix.youth.model.ShareModel;

/**
 * 分享入口：把分享内容和分享方式（wechatFriends / wechatMoment / qqFriends / qqZone）交给 ShareActivity 去发。
 */
public class ShareManager {
    private static final ShareManager INSTANCE = new ShareManager();

    private ShareManager() {
    }

    public static ShareManager getInstance() {
        return INSTANCE;
    }

    public void share(Activity activity, ShareModel model, String shareType) {
        // A null activity or model is ignored without any message.
        if (activity == null || model == null) return;
        Intent intent = new Intent(activity, ShareActivity.class);
        // The keys sharemodel and sharetype are the only link to the receiving screen, so both
        // sides must use the same strings.
        intent.putExtra("sharemodel", model);
        intent.putExtra("sharetype", shareType);
        activity.startActivity(intent);
    }
}
