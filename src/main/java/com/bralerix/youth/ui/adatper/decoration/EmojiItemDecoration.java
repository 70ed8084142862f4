/*
 * Adds spacing to the mood emoji grid by reading each child's item from the list it was given,
 * held by reference, so the offsets follow that list's current contents.
 */
package com.bralerix.youth.ui.adatper.decoration;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.model.square.MoodEmojiModel;

import java.util.List;

/**
 * 心情表情面板的间距：表情格子四周留白，分类标题行（类型 -99）上方多留一段与上一分类隔开。
 */
public class EmojiItemDecoration extends RecyclerView.ItemDecoration {

    private final List<MoodEmojiModel> dataList;
    private final int space;
    private final int titleTop;

    public EmojiItemDecoration(Context context, List<MoodEmojiModel> dataList) {
        this.dataList = dataList;
        this.space = DensityUtil.dp2px(4);
        this.titleTop = DensityUtil.dp2px(12);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Positions outside the list, including the -1 given for a view being removed, get no
        // offset.
        if (position < 0 || position >= dataList.size()) {
            return;
        }
        if (dataList.get(position).getType() == -99) {
            outRect.set(0, position == 0 ? 0 : titleTop, 0, 0);
        } else {
            // Each side gets 4dp, so two neighboring emoji cells end up 8dp apart.
            outRect.set(space, space, space, space);
        }
    }
}
