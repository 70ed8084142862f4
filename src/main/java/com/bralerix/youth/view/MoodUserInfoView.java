/*
 * Inflates a mood post's user header (avatar, studying tag, mood icon, nickname, publish time,
 * delete, resend and more-action views) and routes its clicks. Avatar and studying-tag taps are
 * handled here in onClick, delete and resend taps go to listeners the caller supplies, and the
 * more-action icon is public so callers can reach it directly. The user and study fields read in
 * onClick must be assigned before a tap for the navigation to carry real data.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.coorchice.library.SuperTextView;
import com.netease.nim.uikit.custom.entity.StudyInfoModel;
import com.bralerix.youth.R;
import com.bralerix.youth.ui.activity.chat_setting.PersonalCenterActivity;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;

/**
 * 动态用户信息
 */
public class MoodUserInfoView extends ConstraintLayout implements View.OnClickListener {

    private ImageView avatarView;
    private SuperTextView studyingView;
    private ImageView moodView;
    private TextView nickNameView;
    private TextView publishTimeView;
    private TextView resendView;
    private TextView deleteView;
    public ImageView moreActionView;
    /**
     * userId, nickName and userType are handed unchanged to the personal center screen on an
     * avatar tap.
     */
    private String userId;
    private String nickName;
    private int userType;
    /**
     * When null, a tap on the studying tag does nothing.
     */
    private StudyInfoModel studyInfo;

    public MoodUserInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public MoodUserInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_mood_user, this);
        avatarView = view.findViewById(R.id.ivAvatar);
        studyingView = view.findViewById(R.id.stvStudying);
        moodView = view.findViewById(R.id.ivMood);
        nickNameView = view.findViewById(R.id.tvNickName);
        publishTimeView = view.findViewById(R.id.tvPublishTime);
        moreActionView = view.findViewById(R.id.ivMoreAction);
        deleteView = view.findViewById(R.id.tvDelete);
        resendView = view.findViewById(R.id.tvReSend);

        // Only these two views route to this class's onClick; delete and resend get their
        // listeners through the setters below.
        avatarView.setOnClickListener(this);
        studyingView.setOnClickListener(this);
    }

    /**
     * Replaces any listener set earlier on the delete text.
     */
    public void setDeleteListener(OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }

    public void setResendListener(OnClickListener listener) {
        resendView.setOnClickListener(listener);
    }

    /**
     * GONE rather than INVISIBLE, so the hidden icon also gives up its layout space.
     */
    public void setMoreMenuVisible(boolean isVisible) {
        if (isVisible) {
            moreActionView.setVisibility(VISIBLE);
        } else {
            moreActionView.setVisibility(GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // One listener serves both views, so the tapped view's id decides which screen opens.
        if (view.getId() == R.id.ivAvatar) {
            PersonalCenterActivity.startWithGroup(getContext(), userId, nickName, userType);
        } else if (view.getId() == R.id.stvStudying) {
            // Without study info there is no group to open, so the tap is ignored.
            if (studyInfo == null) {
                return;
            }
            GroupInfoActivity.openGroupFromStudy(getContext(), studyInfo);
        }
    }
}
