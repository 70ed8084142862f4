/*
 * Shows a new member's introduction text as a middle item on a fixed shape background.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.team.TeamIntroduceAttachment;
import com.bralerix.youth.R;

/**
 * 类描述：新成员介绍
 */
public class MsgViewHolderNewMemberIntroduce extends MsgViewHolderBase {
    protected TextView tvIntroduce;

    public MsgViewHolderNewMemberIntroduce(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        tvIntroduce = view.findViewById(R.id.message_item_introduce);
        // The background is set once at inflation, so every bind reuses it.
        tvIntroduce.setBackgroundResource(R.drawable.shape_f3f9fb_5);
    }

    @Override
    public void bindContentView() {
        // A missing attachment skips binding entirely.
        if (message.getAttachment() == null) {
            return;
        }
        TeamIntroduceAttachment attachment = (TeamIntroduceAttachment) message.getAttachment();
        if (attachment != null) {
            // An empty introduction leaves whatever text the view already held.
            if (!TextUtils.isEmpty(attachment.getIntroduce())) {
                tvIntroduce.setText(attachment.getIntroduce());
            }
        }
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_introduce;
    }

    @Override
    protected boolean isMiddleItem() {
        // Returns true so the base class lays this out as a middle item.
        return true;
    }
}
