/*
 * An ImageView that loads avatars through ImageLoader. For an account, the avatar url and gender
 * come from NimUserInfoCache. Both team kinds get the bundled group drawable whatever team is
 * passed.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.impl.cache.NimUserInfoCache;
import com.netease.nimlib.sdk.superteam.SuperTeam;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

/**
 * 圆形头像：用户头像取自用户资料缓存；群没有头像图片，显示默认群头像
 */
public class HeadImageView extends AppCompatImageView {

    public HeadImageView(Context context) {
        super(context);
    }

    public HeadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeadImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 用户头像；没有资料或头像时是按性别的默认头像
     */
    public void loadBuddyAvatar(String account) {
        NimUserInfo info = NimUserInfoCache.getInstance().getUserInfo(account);
        // With no cached info, neither a url nor a gender is known, so only a null url is passed.
        if (info == null) {
            ImageLoader.loadAvatar(this, null);
        } else {
            // The gender value goes along with the url, so the fallback named in the method
            // comment can depend on gender.
            ImageLoader.loadAvatar(this, info.getAvatar(), info.getGenderEnum().getValue());
        }
    }

    public void loadTeamIconByTeam(Team team) {
        loadDefaultTeamIcon();
    }

    public void loadSuperTeamIconByTeam(SuperTeam team) {
        loadDefaultTeamIcon();
    }

    private void loadDefaultTeamIcon() {
        // No url is given, and both drawable arguments are the same group icon.
        ImageLoader.loadAvatar(this, null, R.drawable.nim_avatar_group, R.drawable.nim_avatar_group);
    }
}
