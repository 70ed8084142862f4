/*
 * Shows a sticker image message as a thumbnail sized within the dp_60 and dp_180 dimension
 * resources, and opens the full sticker view on tap when the attachment has a URL.
 */
package com.bralerix.youth.nim.session.viewholder;

import android.text.TextUtils;

import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderThumbBase;
import com.netease.nim.uikit.common.activity.ViewEmoticonActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.custom.extension.EmoticonAttachment;
import com.bralerix.youth.R;

public class MsgViewHolderEmoticon extends MsgViewHolderThumbBase {

    public MsgViewHolderEmoticon(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    public void onItemClick() {
        // A missing attachment or an empty URL makes the tap do nothing.
        EmoticonAttachment emoticonAttachment = (EmoticonAttachment) message.getAttachment();
        if (emoticonAttachment == null) {
            return;
        }
        if (!TextUtils.isEmpty(emoticonAttachment.getUrl())) {
            ViewEmoticonActivity.startActivity(context, message);
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // 不需要再写入文件了
        return path;
    }

    @Override
    public int getImageMinEdge() {
        return ColorUtils.getDimensionPixelSize(R.dimen.dp_60);
    }

    @Override
    public int getImageMaxEdge() {
        return ColorUtils.getDimensionPixelSize(R.dimen.dp_180);
    }

    @Override
    public int getContentResId() {
        // Reuses the picture message layout.
        return R.layout.nim_message_item_picture;
    }

}
