/*
 * Base for image-like messages. bindContentView sizes the thumbnail from the attachment's width
 * and height, then loads the image. It prefers a local thumbnail derived from a source file that
 * still exists, then the remote thumbnail URL, then the full URL. Subclasses supply the layout and
 * the mapping from a local path to its thumbnail. Images get no bubble because both background
 * hooks return 0.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

import java.io.File;

/**
 * 图片类消息（ImageAttachment 及其子类）：显示一张缩略图，大小按原图宽高比放在
 * getImageMinEdge 与 getImageMaxEdge 之间。有本地文件用本地文件，否则用缩略图地址。
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected ImageView thumbnail;

    public MsgViewHolderThumbBase(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    /**
     * 本地原图路径对应的缩略图路径
     */
    protected abstract String thumbFromSourceFile(String path);

    public int getImageMaxEdge() {
        return ImageUtil.getImageMaxEdge();
    }

    public int getImageMinEdge() {
        return ImageUtil.getImageMinEdge();
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
    }

    @Override
    protected void bindContentView() {
        // The cast holds only while this holder is registered for ImageAttachment or its
        // subclasses; a null attachment shows the failure image.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        if (attachment == null) {
            thumbnail.setImageResource(R.drawable.nim_default_img_failed);
            return;
        }
        setImageSize(attachment.getWidth(), attachment.getHeight());
        String source = null;
        String path = attachment.getPath();
        // The local path is used only if the file still exists; an empty result from
        // thumbFromSourceFile also falls through to the remote URLs.
        if (!TextUtils.isEmpty(path) && new File(path).exists()) {
            source = thumbFromSourceFile(path);
        }
        if (TextUtils.isEmpty(source)) {
            source = !TextUtils.isEmpty(attachment.getThumbUrl()) ? attachment.getThumbUrl() : attachment.getUrl();
        }
        ImageLoader.loadImage(thumbnail, source, R.drawable.nim_image_default, R.drawable.nim_default_img_failed);
    }

    /**
     * 图片不在气泡里
     */
    @Override
    protected int leftBackground() {
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * 长边不超过最大边；短边不小于最小边（长边已到最大时除外）。不知道宽高时按最大边的正方形。
     */
    private void setImageSize(int width, int height) {
        int max = getImageMaxEdge();
        int min = getImageMinEdge();
        int w;
        int h;
        // Unknown sizes, meaning zero or negative, get a square with sides equal to the maximum
        // edge.
        if (width <= 0 || height <= 0) {
            w = max;
            h = max;
        } else {
            float scale = 1f;
            int longEdge = Math.max(width, height);
            int shortEdge = Math.min(width, height);
            // Example with max 600 and min 200: 1200x300 scales by 0.5 to 600x150, where the short
            // edge may stay below min. 100x300 scales by min(2, 2) to 200x600. 100x500 scales by
            // min(2, 1.2) to 120x600, because the long edge caps the scale.
            if (longEdge > max) {
                scale = (float) max / longEdge;
            } else if (shortEdge < min) {
                scale = Math.min((float) min / shortEdge, (float) max / longEdge);
            }
            w = Math.round(width * scale);
            h = Math.round(height * scale);
        }
        // Changes the existing layout params in place, so the thumbnail must already have params
        // from its inflated layout.
        ViewGroup.LayoutParams params = thumbnail.getLayoutParams();
        params.width = w;
        params.height = h;
        thumbnail.setLayoutParams(params);
    }
}
