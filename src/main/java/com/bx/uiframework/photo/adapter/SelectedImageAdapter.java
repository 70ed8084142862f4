/*
 * Binds each selected MediaItem's thumbnail into the item_photo_selected layout through
 * BaseRecyclerAdapter and marks one row by its background color, chosen by the data index in
 * selectedPosition.
 */
package com.bx.uiframework.photo.adapter;

import android.graphics.Color;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.R;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 大图预览底部的已选图片条，当前预览的那张带蓝色边框。
 */
public class SelectedImageAdapter extends BaseRecyclerAdapter<MediaItem, BaseViewHolder> {

    private static final int SELECTED_BORDER = 0xFF39BBFF;

    /**
     * Starts at -1, so no row is marked until a position is set.
     */
    private int selectedPosition = -1;

    public SelectedImageAdapter(List<MediaItem> items) {
        super(R.layout.item_photo_selected, items);
    }

    /**
     * 标出第 position 张，-1 为都不标。
     */
    public void setSelectedPosition(int position) {
        selectedPosition = position;
        // A full refresh redraws both the row losing the mark and the row gaining it.
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, MediaItem item) {
        // Header rows shift layout positions, so the header count is subtracted to get the data
        // index; with one header, layout position 3 is item 2.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        helper.itemView.setBackgroundColor(position == selectedPosition ? SELECTED_BORDER : Color.TRANSPARENT);
        ImageView imageView = helper.getView(R.id.ivSelectedPhoto);
        ImageLoader.load(imageView, item.filePath);
    }
}
