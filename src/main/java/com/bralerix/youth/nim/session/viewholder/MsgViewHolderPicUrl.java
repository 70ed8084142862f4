/*
 * Shows a team picture message by loading the image URL held in the attachment's content into a
 * width-limited image view, with zero for both background resources.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.custom.extension.team.TeamPicUrlAttachment;
import com.bralerix.youth.R;

public class MsgViewHolderPicUrl extends MsgViewHolderBase {

    private ImageView baseView;

    public MsgViewHolderPicUrl(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        baseView = findViewById(R.id.message_item_sticker_image);
        // Width is capped once at inflation, using the shared image max edge.
        baseView.setMaxWidth(ImageUtil.getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        // Casting a null attachment is allowed, so the null check can follow the cast.
        TeamPicUrlAttachment attachment = (TeamPicUrlAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // The same failed-image drawable is passed as both fallback arguments.
        ImageLoader.loadImage(baseView, attachment.getContent()
                , R.drawable.nim_default_img_failed
                , R.drawable.nim_default_img_failed);
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    protected int leftBackground() {
        // Zero on both sides, as in rightBackground.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

}
