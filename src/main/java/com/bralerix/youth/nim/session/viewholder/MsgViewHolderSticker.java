/*
 * Shows a sticker message as a bare image with no bubble and opens a sticker viewer when it is
 * tapped. StickerManager builds the image URI from the attachment's catalog and chartlet. Glide
 * loads that URI with a placeholder and an error image. onItemClick reads the same attachment to
 * start the viewer.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.netease.nim.uikit.business.session.emoji.StickerManager;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.activity.ViewEmoticonActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.custom.extension.StickerAttachment;
import com.bralerix.youth.R;

/**
 * [贴图]
 */
public class MsgViewHolderSticker extends MsgViewHolderBase {

    private ImageView baseView;

    public MsgViewHolderSticker(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflateContentView() {
        baseView = (ImageView) findViewById(R.id.message_item_sticker_image);
        // Caps the width at the shared image maximum edge, so large stickers are not drawn wider
        // than that.
        baseView.setMaxWidth(ImageUtil.getImageMaxEdge());
    }

    @Override
    public void bindContentView() {
        // A null attachment skips loading, and the image keeps whatever it showed before.
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.nim_image_default)
                .error(R.drawable.nim_default_img_failed);
        // DiskCacheStrategy.RESOURCE stores the decoded and transformed image on disk rather than
        // the original source data.
        Glide.with(context)
                .load(StickerManager.getInstance().getStickerUri(attachment.getCatalog(), attachment.getChartlet()))
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                .into(baseView);
    }

    @Override
    protected int leftBackground() {
        // Returning 0 on both sides gives the sticker no bubble background resource.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    @Override
    public int getContentResId() {
        return R.layout.nim_message_item_sticker;
    }

    @Override
    public void onItemClick() {
        StickerAttachment attachment = (StickerAttachment) message.getAttachment();
        if (attachment == null) {
            return;
        }
        // Without a catalog the tap does nothing, because the viewer is opened by catalog and
        // chartlet.
        if (!TextUtils.isEmpty(attachment.getCatalog())) {
            ViewEmoticonActivity.startActivityCatalog(context, attachment.getCatalog(), attachment.getChartlet());
        }
    }
}
