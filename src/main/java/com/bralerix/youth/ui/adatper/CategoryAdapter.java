/*
 * Shows the category bar of the mood emoji panel and highlights the category whose data index
 * equals selectedPosition, which starts at 0 so the first category is highlighted until the page
 * says otherwise.
 */
package com.bralerix.youth.ui.adatper;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.square.MoodEmojiCategoryModel;

import java.util.ArrayList;

/**
 * 心情表情面板底部的分类条，选中的分类高亮。
 */
public class CategoryAdapter extends BaseRecyclerAdapter<MoodEmojiCategoryModel, BaseViewHolder> {

    private int selectedPosition = 0;

    public CategoryAdapter() {
        super(R.layout.item_mood_emoji_category, new ArrayList<>());
    }

    public void setSelectedPosition(int selectedPosition) {
        // Selecting the same index again skips a full redraw.
        if (this.selectedPosition == selectedPosition) {
            return;
        }
        this.selectedPosition = selectedPosition;
        // Both the old and the new row change appearance, so the whole list is redrawn rather than
        // one item.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MoodEmojiCategoryModel item) {
        helper.setText(R.id.tvCategory, item.getName());
        // The row's index is looked up in the data by equality on each bind, so highlighting
        // follows the item's data index rather than the holder's position.
        helper.getView(R.id.tvCategory).setSelected(getData().indexOf(item) == selectedPosition);
    }
}
