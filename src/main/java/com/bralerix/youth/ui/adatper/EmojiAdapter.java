/*
 * Shows a fixed row of common emoji above the comment input. Each item is a hexadecimal code point
 * string, which convert turns into displayable text with StringUtils2.parseEmoji; inserting the
 * chosen emoji into the input is left to the page.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.common.StringUtils2;
import com.bralerix.youth.R;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 评论输入框上方的常用表情。每项是表情的十六进制码点，点击后由页面用 StringUtils2.parseEmoji 插入输入框。
 */
public class EmojiAdapter extends BaseRecyclerAdapter<String, BaseViewHolder> {

    private static final String[] FACES = {
            "1F600", "1F601", "1F602", "1F603", "1F604", "1F605", "1F606", "1F609", "1F60A",
            "1F60B", "1F60D", "1F618", "1F61C", "1F61D", "1F622", "1F62D", "1F631", "1F44D"
    };

    public EmojiAdapter() {
        // Arrays.asList is copied into a new ArrayList, so changes to the adapter's data never
        // write into FACES.
        super(R.layout.item_comment_face, new ArrayList<>(Arrays.asList(FACES)));
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tvFace, StringUtils2.parseEmoji(item));
    }
}
