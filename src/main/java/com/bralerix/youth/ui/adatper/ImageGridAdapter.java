/*
 * Plain RecyclerView adapter over a fixed ImageInfoModel list. Each created cell is sized as a
 * square. Each bound cell loads a rounded thumbnail and shows the play mark for videos. Taps reach
 * OnItemClickListener with the position current at tap time. dataPosition is only stored and read
 * back, so a caller can tell which post a grid belongs to.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;

import java.util.List;

/**
 * 动态里的图片九宫格：每格显示缩略图（视频加播放标记），格子为正方形，宽度按列数平分；
 * 只有一张图时显示成一张较大的图。点击把位置、格子和图片交给监听。
 */
public class ImageGridAdapter extends RecyclerView.Adapter<ImageGridAdapter.ImageHolder> {

    public interface OnItemClickListener {
        void onItemClick(int position, View v, ImageInfoModel mInfo);
    }

    private final Context context;
    private final List<ImageInfoModel> images;
    /**
     * 这组图片所属的动态在列表里的位置，不在列表里时为 -1
     */
    private final int dataPosition;
    private final OnItemClickListener listener;

    public ImageGridAdapter(Context context, List<ImageInfoModel> images, OnItemClickListener listener) {
        this(context, images, -1, listener);
    }

    public ImageGridAdapter(Context context, List<ImageInfoModel> images, int dataPosition, OnItemClickListener listener) {
        this.context = context;
        this.images = images;
        this.dataPosition = dataPosition;
        this.listener = listener;
    }

    public int getDataPosition() {
        return dataPosition;
    }

    @NonNull
    @Override
    public ImageHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        int size;
        // Size is decided per created holder from the list size. A single image gets a fixed 200dp
        // square; otherwise the width is split evenly by span count.
        if (images.size() == 1) {
            size = DensityUtil.dp2px(200);
        } else {
            // The span comes from the parent's GridLayoutManager and falls back to 3 for any other
            // layout manager. Before the parent is measured its width is 0, so the screen width
            // stands in.
            int span = parent instanceof RecyclerView && ((RecyclerView) parent).getLayoutManager() instanceof GridLayoutManager
                    ? ((GridLayoutManager) ((RecyclerView) parent).getLayoutManager()).getSpanCount() : 3;
            int width = parent.getMeasuredWidth() > 0 ? parent.getMeasuredWidth() : context.getResources().getDisplayMetrics().widthPixels;
            // With a width of 1080, span 3 and dp2px(5) returning 15, each side is 1080 / 3 - 15 =
            // 345 px. Math.max keeps a span of 0 from dividing by zero.
            size = width / Math.max(span, 1) - DensityUtil.dp2px(5);
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = size;
        params.height = size;
        view.setLayoutParams(params);
        return new ImageHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ImageHolder holder, int position) {
        ImageInfoModel info = images.get(position);
        ImageLoader.loadRoundImage(holder.imageView, info.getThumbnailImg(), DensityUtil.dp2px(6));
        holder.playView.setVisibility(info.getFileType() == ImageInfoModel.FILE_TYPE_VIDEO ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(v -> {
            // Read at tap time, so the index and image follow later inserts or removals.
            // NO_POSITION, for a row being removed, is dropped.
            int pos = holder.getAdapterPosition();
            if (listener != null && pos != RecyclerView.NO_POSITION) {
                listener.onItemClick(pos, v, images.get(pos));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows an empty grid, so the create and bind methods are never reached for
        // it.
        return images == null ? 0 : images.size();
    }

    static class ImageHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final ImageView playView;

        ImageHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.ivImage);
            playView = itemView.findViewById(R.id.ivPlay);
        }
    }
}
