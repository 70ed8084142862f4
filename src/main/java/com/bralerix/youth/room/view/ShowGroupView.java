/*
 * Shows a room's featured group card from a ShowGroupAttachment and handles its two clicks.
 * bindAttachment shows the card, or hides it when given null. Tapping the card opens
 * GroupInfoActivity for the stored group. The close button hides the card locally, or, for the
 * room owner, asks for confirmation and calls RoomRepository.hideGroup before hiding. ButterKnife
 * fills the cover and title fields and routes both clicks to onViewClick.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.data.repository.RoomRepository;
import com.bralerix.youth.model.base.BaseNullModel;
import com.bralerix.youth.room.manager.RoomManager;
import com.bralerix.youth.room.im.attachment.ShowGroupAttachment;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;
import com.bralerix.youth.utils.DialogUtils;

import norrator.hello.library.http.BaseSubscriber;

public class ShowGroupView extends LinearLayout {

    private ShowGroupAttachment attachment;

    @BindView(R.id.ivGroupCover)
    ImageView ivGroupCover;//群图标

    @BindView(R.id.tvGroupTitle)
    TextView tvGroupTitle;//群名称

    public ShowGroupView(Context context) {
        super(context);
        initView();
    }


    public ShowGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public ShowGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_show_group, this);
        // Must follow the inflate, since binding looks the ids up among the inflated children and
        // fails if they are absent.
        ButterKnife.bind(this, this);
    }

    public void bindAttachment(ShowGroupAttachment attachment) {
        if (attachment != null) {
            this.attachment = attachment;
            setVisibility(VISIBLE);
            // An empty name leaves whatever title the view already showed.
            if (!TextUtils.isEmpty(attachment.getName())) {
                tvGroupTitle.setText(attachment.getName());
            }
            // 展示小组图标
            ImageLoader.loadRoundImage(ivGroupCover, attachment.getIcon(),
                    ColorUtils.getDimensionPixelSize(R.dimen.dp_5),
                    ColorUtils.getDimensionPixelSize(R.dimen.dp_1));
        } else {
            setVisibility(GONE);
        }
    }

    @OnClick({R.id.llGroupInfo,R.id.ivClose})
    public void onViewClick(View view) {
        // Opening the group page reads the attachment, so bindAttachment must have run with a
        // non-null value first.
        if (view.getId() == R.id.llGroupInfo) {
            // 点击进入小组信息页面
            GroupInfoActivity.start(getContext(), attachment.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_ROOM.getFromType());
        } else if (view.getId() == R.id.ivClose) {
            // 用户点击关闭小组
            if (RoomManager.isOwner()) {
                // 是我来展示
                DialogUtils.createConfirmDialog(getContext(), "不展示你的小组？",
                        "点击加号里的\"展示小组\" \n就可以重新展示啦", ColorUtils.getString(R.string.cancel),
                        ColorUtils.getString(R.string.sure), null, this::onConfirmHide).show();

            } else {
                // For non-owners only this card is hidden; no hideGroup request is made.
                setVisibility(GONE);
            }
        }
    }

    private void onConfirmHide(View view) {
        // Runs only after the owner confirms, and the card stays visible until the request's
        // result reaches onShowGroupResult.
        RoomRepository.hideGroup(RoomManager.getRoomId(), "")
                .subscribe(new BaseSubscriber<>(this::onShowGroupResult));
    }

    private void onShowGroupResult(BaseNullModel model) {
        setVisibility(GONE);
    }
}
