/*
 * Shows a user avatar over a RippleImageView and sizes both from the avatar_view attributes read
 * at construction. The constructor inflates and binds first, because applyStyledAttributes then
 * configures the bound rippleImage and ivAvatar. setAvatar stores the URL and loads the picture,
 * and setPlayBtnVisible toggles the voice play icon. A non-null AudioPlayer is released on detach.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.utils.AudioPlayer;

import java.util.ArrayList;
import java.util.List;

public class UserAvatarView extends FrameLayout {

    private AudioPlayer player;

    @BindView(R.id.rippleImage)
    RippleImageView rippleImage;

    @BindView(R.id.ivAvatar)
    ImageView ivAvatar;

    @BindView(R.id.ivVoicePlay)
    ImageView ivVoicePlay;

    private String voiceUrl;
    private String avatarUrl;

    private float rippleSize;
    private float avatarSize;

    public UserAvatarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
        applyStyledAttributes(context, attrs);
    }

    private void applyStyledAttributes(Context context, AttributeSet attrs) {
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.avatar_view);
        // Both sizes come back in pixels, and when an attribute is missing the default 90 is also
        // taken as pixels, not dp.
        rippleSize = attributes.getDimension(R.styleable.avatar_view_rippleSize, 90.0f);
        avatarSize = attributes.getDimension(R.styleable.avatar_view_avatarSize, 90.0f);
        attributes.recycle();
        rippleImage.setupWaves(context, avatarSize, rippleSize);
        // The cast requires ivAvatar's parent in view_user_avatar to be a ConstraintLayout, or it
        // throws ClassCastException.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ivAvatar.getLayoutParams();
        // The avatar gets 2 dp more than avatarSize on each axis, after the float is truncated.
        // For example, 90 px plus 4 px at density 2 gives 94 px.
        params.width = (int) avatarSize + DensityUtil.dp2px(2.0f);
        params.height = (int) avatarSize + DensityUtil.dp2px(2.0f);
        ivAvatar.setLayoutParams(params);
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_user_avatar, this);
        ButterKnife.bind(this, this);
        rippleImage.setOnClickListener(this::onRippleClicked);
    }

    private void onRippleClicked(View view) {
        if (TextUtils.isEmpty(voiceUrl) && !TextUtils.isEmpty(avatarUrl)) {
            // 直接一张图片
            List<String> ids = new ArrayList<>();
            ids.add(avatarUrl);
        }

    }

    public void setAvatar(String avatarUrl) {
        this.avatarUrl = avatarUrl;
        ImageLoader.loadAvatar(ivAvatar, avatarUrl);
    }

    public void setPlayBtnVisible(boolean voiceEnable) {
        ivVoicePlay.setVisibility(voiceEnable ? VISIBLE : GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Releases the player when the view leaves the window; a null player means there is
        // nothing to release.
        if (player != null) {
            // 释放资源
            player.release();
        }
    }
}
