/*
 * ListView-style BaseAdapter for the media picked on the publish page. Items are plain path
 * strings. The sentinel ADD_ITEM draws the add icon, and any path recorded by setMediaItems as a
 * video gets the play mark. Both setters redraw, and the video mark is found by exact path, so the
 * two lists must use the same path strings.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.photo.media.MediaItem;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 发布动态时已选的图片/视频格子。路径 "square_icon_add" 是最后的"+"格子；选中的视频格子带播放标记。
 */
public class PicGridAdapter extends BaseAdapter {

    private static final String ADD_ITEM = "square_icon_add";

    private final Context context;
    /**
     * The caller's list itself is kept, so its later changes show after the next
     * notifyDataSetChanged.
     */
    private List<String> paths;
    private final Set<String> videoPaths = new HashSet<>();

    public PicGridAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setPaths(List<String> paths) {
        this.paths = paths;
        notifyDataSetChanged();
    }

    /**
     * 记下哪些路径是视频
     */
    public void setMediaItems(List<MediaItem> mediaItems) {
        // The video set is rebuilt from scratch each call; a null list or null items simply mark
        // fewer videos.
        videoPaths.clear();
        if (mediaItems != null) {
            for (MediaItem item : mediaItems) {
                if (item != null && item.isVideo) {
                    videoPaths.add(item.filePath);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return paths == null ? 0 : paths.size();
    }

    @Override
    public Object getItem(int position) {
        return paths.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates only when the grid offers no view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_image_grid, parent, false);
        }
        ImageView imageView = convertView.findViewById(R.id.ivImage);
        ImageView playView = convertView.findViewById(R.id.ivPlay);
        String path = paths.get(position);
        // Both branches set the play mark because a reused view may still show it from a video it
        // held before.
        if (TextUtils.equals(path, ADD_ITEM)) {
            imageView.setImageResource(R.drawable.square_icon_add);
            playView.setVisibility(View.GONE);
        } else {
            ImageLoader.loadRoundImage(imageView, path, DensityUtil.dp2px(6));
            playView.setVisibility(videoPaths.contains(path) ? View.VISIBLE : View.GONE);
        }
        return convertView;
    }
}
