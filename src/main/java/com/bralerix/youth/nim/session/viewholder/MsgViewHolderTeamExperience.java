/*
 * Shows a centered group-member activity message with the member's avatar, one or two content
 * lines and a cheer button that sends an encourage request for that member. bindContentView
 * chooses a one-line layout using ivFight or a two-line layout using llContent1 and ivFight1,
 * depending on whether the second content is empty. Both buttons share one click listener that
 * calls doEncourage. The button is hidden when the member is the signed-in account. Request
 * results appear only as toasts.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.common.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamExperienceAttachment;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.bralerix.youth.R;
import com.bralerix.youth.mvvm.api.FriendRequestApi;
import com.bralerix.youth.model.team.EncourageResultModel;

import norrator.hello.library.http.BaseSubscriber;
import norrator.hello.library.http.callback.RequestCallback;
import norrator.hello.library.http.exception.base.BaseException;

/**
 * [群成员动态消息，可点击为其加油]
 */
public class MsgViewHolderTeamExperience extends MsgViewHolderBase {

    protected ImageView userAvatar;
    protected TextView tvContent;
    protected TextView tvContent1;
    protected ImageView ivFight;
    protected ImageView ivFight1;
    protected LinearLayout llContent1;

    public MsgViewHolderTeamExperience(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        userAvatar = view.findViewById(R.id.message_team_user_avatar);
        tvContent = view.findViewById(R.id.message_item_experience_content);
        tvContent1 = view.findViewById(R.id.message_item_experience_content1);
        ivFight = view.findViewById(R.id.iv_encourage_fight);
        ivFight1 = view.findViewById(R.id.iv_encourage_fight1);
        llContent1 = view.findViewById(R.id.ll_experience_content1);
    }

    @Override
    public void bindContentView() {
        if (message.getAttachment() == null) {
            return;
        }

        final TeamExperienceAttachment attachment = (TeamExperienceAttachment) message.getAttachment();
        if (attachment != null) {
            ImageLoader.loadAvatar(userAvatar, attachment.getHeadImg(), attachment.getGender());
            // Avatar taps go to the kit's registered avatar listener; if none is registered, the
            // tap does nothing.
            userAvatar.setOnClickListener(view -> {
                if (NimUIKitImpl.getMessageAvatarListener() != null) {
                    NimUIKitImpl.getMessageAvatarListener().onAvatarClicked(context, attachment.getUserId());
                }
            });

            // Built once per bind and shared by whichever cheer button is shown.
            View.OnClickListener clickListener = v -> doEncourage(attachment.getUserId());
            tvContent.setText(attachment.getContent());
            // Empty second content selects the one-line layout: the second row is hidden and
            // ivFight carries the click.
            if (TextUtils.isEmpty(attachment.getContent1())) {
                ivFight.setImageResource(R.drawable.icon_fight);
                ivFight.setVisibility(View.VISIBLE);
                llContent1.setVisibility(View.GONE);
                ivFight.setOnClickListener(clickListener);

                // Hides the button on the signed-in user's own activity, so users cannot cheer for
                // themselves.
                if (TextUtils.equals(attachment.getUserId(), NimUIKit.getAccount())) {
                    ivFight.setVisibility(View.GONE);
                } else {
                    ivFight.setVisibility(View.VISIBLE);
                }
            } else {
                ivFight1.setImageResource(R.drawable.icon_fight);
                // In the two-line layout, ivFight is hidden and the cheer button moves to the
                // second row.
                ivFight.setVisibility(View.GONE);
                llContent1.setVisibility(View.VISIBLE);
                tvContent1.setText(attachment.getContent1());
                ivFight1.setOnClickListener(clickListener);

                if (TextUtils.equals(attachment.getUserId(), NimUIKit.getAccount())) {
                    ivFight1.setVisibility(View.GONE);
                } else {
                    ivFight1.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    private void doEncourage(String userId) {
        // Sends the encourage request for userId through BaseSubscriber. The callbacks only show
        // toasts and change no view state.
        FriendRequestApi.encourage(userId, 1)
                .subscribe(new BaseSubscriber<>(new RequestCallback<EncourageResultModel>() {
                    @Override
                    public void onSuccess(EncourageResultModel data) {
                        // Shows the server's message if it is present; otherwise it shows a fixed
                        // thank-you text.
                        if (!TextUtils.isEmpty(data.message)) {
                            ToastUtils.show(data.message);
                        } else {
                            ToastUtils.show("谢谢你的加油~");
                        }
                    }

                    @Override
                    public void onError(BaseException e) {
                        // On failure, the exception message is shown as a toast.
                        ToastUtils.show(e.getMessage());
                    }
                }));

    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_team_experience;
    }

    @Override
    protected boolean isMiddleItem() {
        // Reports this message to the base holder as a middle item.
        return true;
    }
}
