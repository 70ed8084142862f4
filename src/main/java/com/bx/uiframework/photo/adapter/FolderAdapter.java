/*
 * Lists media albums as rows, each showing a cover image, name and item count, and highlights the
 * row at selectedPosition. setFolders replaces or empties the list and setSelectedPosition moves
 * the highlight, and both redraw the list. The cover is the album's first item's file, or a
 * placeholder when the album has no items.
 */
package com.bx.uiframework.photo.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.R;
import com.bx.uiframework.photo.media.MediaAlbum;
import com.bx.uiframework.photo.media.MediaItem;
import com.miaozhang.commonlib.utils.ui.ColorUtils;

import java.util.List;

public class FolderAdapter extends BaseAdapter {

    /**
     * Starting value for the cover path; if an album has no items the path keeps this value and
     * the placeholder drawable is shown.
     */
    private final String defaultCameraPath = "android_hybrid_camera_default";
    private List<MediaAlbum> folders;
    private Context context;
    /**
     * Starts at 0, so the first album is highlighted until another position is set.
     */
    private int selectedPosition = 0;

    public FolderAdapter(Context context, List<MediaAlbum> folders) {
        this.folders = folders;
        this.context = context;
    }

    public void setFolders(List<MediaAlbum> folders) {
        // Null or empty input clears the current list in place rather than replacing it, so
        // whoever holds that list sees it emptied too.
        if (folders != null && folders.size() > 0) {
            this.folders = folders;
        } else {
            this.folders.clear();
        }
        notifyDataSetChanged();
    }

    public void setSelectedPosition(int pos) {
        // An unchanged position returns early, skipping a redraw.
        if (this.selectedPosition == pos) {
            return;
        }
        this.selectedPosition = pos;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    @Override
    public int getCount() {
        return folders != null ? folders.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return folders.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_folder, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Positions beyond the list are left unbound, and no highlight is set for them.
        if (folders != null && folders.size() > position) {
            final MediaAlbum folder = folders.get(position);
            if (folder != null) {
                String albumImagePath = defaultCameraPath;
                // Name and count are written only for albums with items, and the count shows
                // folder.count rather than items.size().
                if (folder.items != null && folder.items.size() > 0) {
                    holder.tvBucketName.setText(folder.name);
                    holder.tvBucketCount.setText(ColorUtils.getString(R.string.count_format, new Object[]{String.valueOf(folder.count)}));
                    albumImagePath = folder.items.get(0).filePath;
                }
                if (albumImagePath != null) {
                    if (albumImagePath.contains(defaultCameraPath)) {
                        holder.ivPotrait.setImageResource(R.drawable.default_pic);
                    } else {
                        // Reached only when the path came from items.get(0), so items is non-empty
                        // here.
                        MediaItem item = folder.items.get(0);
                        if (item != null && !TextUtils.isEmpty(item.filePath)) {
                            ImageLoader.load(holder.ivPotrait, item.filePath);
                        }
                    }
                }
            }
            // The highlight is set for every existing slot, including a null folder, so recycled
            // rows drop a stale highlight.
            if (selectedPosition == position) {
                convertView.setBackgroundResource(R.color.color_F1F1F1);
            } else {
                convertView.setBackgroundResource(R.color.white);
            }
        }

        return convertView;
    }


    static class ViewHolder {
        @BindView(R.id.ivPotrait)
        ImageView ivPotrait;
        @BindView(R.id.tvBucketName)
        TextView tvBucketName;
        @BindView(R.id.tvBucketCount)
        TextView tvBucketCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
