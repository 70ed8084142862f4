/*
 * Keeps a list of image addresses for a GridView, where an empty entry draws the add icon.
 * setImages and removeImage change the list, then both redraw and call ImageChangeListener;
 * getImages hands out a copy to edit and pass back. getView picks edit or read-only mode by
 * whether an OnItemViewClickListener is set, and setting one redraws the grid.
 */
package com.bralerix.youth.ui.activity.expand.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bx.infrastructure.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 拓展资料的图片格子（GridView 用）。每格是一个图片地址，空字符串是“添加图片”占位。
 * 设了 OnItemViewClickListener 时可编辑：点图片或占位、点右上角删除都交给它；否则只展示。
 */
public class ExpandImageAdapter extends BaseAdapter {

    /**
     * Called after every setImages or removeImage, once the grid has been told to redraw.
     */
    public interface ImageChangeListener {
        void onImageChanged();
    }

    public interface OnItemViewClickListener {
        void onItemViewClick(View view, int position);
    }

    private final Context context;
    private final ArrayList<String> images = new ArrayList<>();
    private ImageChangeListener imageChangeListener;
    private OnItemViewClickListener onItemViewClickListener;

    public ExpandImageAdapter(Context context) {
        this.context = context;
    }

    public ExpandImageAdapter(Context context, List<ExpandFileModel> imageList) {
        this.context = context;
        // A null list leaves the grid empty; each model contributes only its url.
        if (imageList != null) {
            for (ExpandFileModel model : imageList) {
                images.add(model.getUrl());
            }
        }
    }

    public void setImageChangeListener(ImageChangeListener listener) {
        this.imageChangeListener = listener;
    }

    public void setOnItemViewClickListener(OnItemViewClickListener listener) {
        this.onItemViewClickListener = listener;
        // Redraws, so cells already on screen pick up or drop the close buttons and the click
        // handlers.
        notifyDataSetChanged();
    }

    public void setImages(List<String> list) {
        images.clear();
        if (list != null) {
            images.addAll(list);
        }
        onImagesChanged();
    }

    public void setList(List<String> list) {
        setImages(list);
    }

    /** 当前各格的地址（含占位），改它不影响列表，改完用 setImages 放回。 */
    public ArrayList<String> getImages() {
        return new ArrayList<>(images);
    }

    /** 超出范围返回 null。 */
    public String getImage(int position) {
        return position >= 0 && position < images.size() ? images.get(position) : null;
    }

    /** 删掉一格；剩下的全是占位时清空，好让页面回到“上传”状态。 */
    public void removeImage(int position) {
        // An out-of-range position does nothing, and no listener is called.
        if (position < 0 || position >= images.size()) {
            return;
        }
        images.remove(position);
        boolean hasImage = false;
        for (String url : images) {
            if (!TextUtils.isEmpty(url)) {
                hasImage = true;
                break;
            }
        }
        // Example: [a, placeholder] with 0 removed leaves only the placeholder, so the list
        // empties; [a, b, placeholder] with 0 removed keeps [b, placeholder].
        if (!hasImage) {
            images.clear();
        }
        onImagesChanged();
    }

    private void onImagesChanged() {
        notifyDataSetChanged();
        if (imageChangeListener != null) {
            imageChangeListener.onImageChanged();
        }
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public String getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell is reused, so every branch below must reset what an earlier position set
        // on it.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_expand_image, parent, false);
        ImageView ivPic = view.findViewById(R.id.ivPic);
        ImageView ivClose = view.findViewById(R.id.ivClose);
        String url = images.get(position);
        if (TextUtils.isEmpty(url)) {
            ivPic.setImageResource(R.drawable.room_icon_add);
        } else {
            // An 8dp corner radius converted to pixels: at density 3 that is 24.
            ImageLoader.loadRoundImage(ivPic, url, 8f * context.getResources().getDisplayMetrics().density);
        }
        boolean editable = onItemViewClickListener != null;
        // The close icon shows only in edit mode and only on a real image, never on the add cell.
        ivClose.setVisibility(editable && !TextUtils.isEmpty(url) ? View.VISIBLE : View.GONE);
        if (editable) {
            // Both icons report to the same callback with the clicked view, so the listener tells
            // a tap on the image from a tap on close by that view. The position is captured afresh
            // at each bind.
            ivPic.setOnClickListener(v -> onItemViewClickListener.onItemViewClick(v, position));
            ivClose.setOnClickListener(v -> onItemViewClickListener.onItemViewClick(v, position));
        } else {
            // setOnClickListener marks a view clickable even when given null, so clickable is
            // turned off after it; this also removes the handler left by a recycled edit cell.
            ivPic.setOnClickListener(null);
            ivPic.setClickable(false);
        }
        return view;
    }
}
