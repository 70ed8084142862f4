/*
 * Holds an entrance banner whose child views come from layout_anim_entrance, which is inflated
 * straight into this FrameLayout and bound to the annotated fields by ButterKnife. Each
 * constructor runs the same setup, so the fields are usable as soon as construction ends.
 * setUserView puts a member's name into the nickname text.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bralerix.youth.R;
import com.bralerix.youth.room.im.model.RoomMemberModel;

/**
 * @description: 入场特效
 */
public class EntranceAnimationView extends FrameLayout {

    /**
     * These fields stay package-visible because the generated binding class assigns them directly.
     */
    @BindView(R.id.tv_tip)
    TextView tvTip;
    @BindView(R.id.iv_enter)
    ImageView ivEnter;
    @BindView(R.id.banner)
    RelativeLayout banner;
    @BindView(R.id.layout_anim)
    RelativeLayout layoutAnim;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    private AnimFinishListener animFinishListener;

    private boolean playing = false;

    public interface AnimFinishListener {
    }

    public void setAnimFinishListener(AnimFinishListener animFinishListener) {
        this.animFinishListener = animFinishListener;
    }

    public EntranceAnimationView(Context context) {
        super(context);
        initView(context);
    }

    public EntranceAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EntranceAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_anim_entrance, this);
        // Binding must follow inflation, since it looks up the ids among the children that were
        // just added.
        ButterKnife.bind(this, view);
    }

    /**
     * currUserModel must not be null; its getmName result is shown as it is.
     */
    private void setUserView(RoomMemberModel currUserModel) {
        tvNickname.setText(currUserModel.getmName());
    }


}
