/*
 * Renders the mood emoji panel as one list holding two kinds of entries: title entries
 * (TYPE_TITLE) show a category name, and every other entry loads its emoji image from getFilePath.
 * Each kind is tied to its own layout in the constructor.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.MoodEmojiModel;

import java.util.List;

/**
 * 心情表情面板的表格：类型 -99 的项是分类标题（占一整行），类型 1 的项是一个表情。
 */
public class EmojiAdapter2 extends BaseRecyclerAdapter<MoodEmojiModel, BaseViewHolder> {

    public static final int TYPE_TITLE = -99;
    public static final int TYPE_EMOJI = 1;

    public EmojiAdapter2(List<MoodEmojiModel> data) {
        super(data);
        // Registering a layout per type makes the base adapter inflate the title or the cell
        // layout according to each item's type.
        addItemType(TYPE_TITLE, R.layout.item_mood_emoji_title);
        addItemType(TYPE_EMOJI, R.layout.item_mood_emoji_cell);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoodEmojiModel item) {
        // Any type other than TYPE_TITLE is drawn as an emoji, so the cell layout must be the one
        // registered for it.
        if (item.getType() == TYPE_TITLE) {
            helper.setText(R.id.tvTitle, item.getName());
        } else {
            ImageLoader.load(helper.getView(R.id.ivEmoji), item.getFilePath());
        }
    }
}
