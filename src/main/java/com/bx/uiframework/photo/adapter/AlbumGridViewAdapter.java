/*
 * Supplies cells for a grid of media items. Each cell is inflated or reused, sized to a quarter of
 * the screen width, and gets a thumbnail, a duration badge for videos and a check box. The check
 * box state is read from the shared selectedItems list, matched by Id. A tap on the box goes
 * through CheckableClickListener, which toggles it and reports the position and new state to the
 * registered OnItemClickListener. The adapter never writes to selectedItems itself, so any change
 * the listener makes there shows up on the next redraw. setItems swaps the data and redraws.
 */
package com.bx.uiframework.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.R;
import com.bx.uiframework.photo.media.MediaItem;
import com.bx.uiframework.photo.util.PhotoUtils;
import com.bx.uiframework.widget.CheckableImageView;
import com.miaozhang.commonlib.utils.ui.DensityUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class AlbumGridViewAdapter extends BaseAdapter {

    /**
     * isGif looks for these suffixes anywhere in the path, not only at its end.
     */
    private String upperGifSuffix = ".GIF";
    private String lowerGifSuffix = ".gif";

    private Context context;
    private ArrayList<MediaItem> items;
    /**
     * Read on every getView to decide each cell's checked state, comparing items by Id.
     */
    private ArrayList<MediaItem> selectedItems;
    /**
     * With readOnly true the check box is hidden only when allowSelect is false too; readOnly with
     * allowSelect still shows it.
     */
    private boolean readOnly;
    private OnItemClickListener itemClickListener;
    private boolean allowSelect;
    PhotoUtils photoUtil;

    public AlbumGridViewAdapter(Context context, ArrayList<MediaItem> items, ArrayList<MediaItem> selectedItems, boolean readOnly) {
        // This constructor defaults allowSelect to false, so a read-only adapter built with it
        // shows no check boxes.
        this(context, items, selectedItems, readOnly, false);
    }

    public AlbumGridViewAdapter(Context context, ArrayList<MediaItem> items, ArrayList<MediaItem> selectedItems, boolean readOnly, boolean allowSelect ) {
        this.context = context;
        this.photoUtil = new PhotoUtils();
        this.items = items;
        this.selectedItems = selectedItems;
        this.readOnly = readOnly;
        this.allowSelect = allowSelect;
    }

    /**
     * A null list gives an empty grid, because getCount then returns 0.
     */
    public void setItems(ArrayList<MediaItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position rather than the MediaItem, so callers that need the item must
        // index their own list.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new cell is inflated and its holder stored as the tag only when there is no view to
        // recycle.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.plugin_camera_select_imageview, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //setup view
        int itemSize = (context.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(4.0F) * 6) / 4;
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(itemSize, itemSize);
        // Set on every bind, so recycled cells also get the current size.
        holder.imageView.setLayoutParams(lp);

        final MediaItem item = items.get(position);
        if (item != null) {
            // A path containing "camera_default" shows the built-in placeholder instead of loading
            // a file.
            String filePath = items == null || items.size() <= position ? "camera_default" : items.get(position).filePath;
            if (filePath.contains("camera_default")) {
                holder.imageView.setImageResource(R.drawable.default_pic);
            } else if (!com.bx.infrastructure.utils.ActivityUtils.isDestroyed((Activity) context)) {
                ImageLoader.with(context).clear(holder.imageView);
                // GIF files are skipped; the rest are loaded on the main thread
                Observable.just(item.filePath)
                        .filter(this::isNotGif)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(path -> loadImage(holder, item, itemSize, path));
            }

            //video
            if (item.isVideo) {
                holder.duration.setVisibility(View.VISIBLE);
                holder.videoFlag.setVisibility(View.VISIBLE);
                holder.duration.setText(MediaItem.formatDuration(item.duration));
            } else {
                holder.duration.setVisibility(View.GONE);
                holder.videoFlag.setVisibility(View.GONE);
            }

            //selection checkbox
            if (readOnly && !allowSelect) {
                holder.checkableImageView.setVisibility(View.GONE);
            } else {
                // The position goes into the box's tag so the click listener can tell which item
                // was tapped; a new listener is attached on each bind.
                holder.checkableImageView.setTag(position);
                holder.checkableImageView.setOnClickListener(new CheckableClickListener());
                // The loop unchecks the box for each non-match and stops at the first match, so it
                // ends checked only if some selected item has a non-empty Id equal to this item's
                // Id. For example, with selected Ids [a, b] and item b, the box is set false, then
                // true.
                if (selectedItems != null && selectedItems.size() > 0) {
                    for (MediaItem sItem : selectedItems) {
                        if (sItem != null && !TextUtils.isEmpty(sItem.Id) && sItem.Id.equals(item.Id)) {
                            holder.checkableImageView.setChecked(true);
                            break;
                        } else {
                            holder.checkableImageView.setChecked(false);
                        }
                    }
                    // Copies the drawn box state onto the item, so its selected flag agrees with
                    // the screen.
                    item.setSelected(holder.checkableImageView.isChecked());
                } else {
                    item.setSelected(false);
                    holder.checkableImageView.setChecked(false);
                }
            }
        }
        return convertView;
    }

    private boolean isNotGif(String path) throws Exception {
        return !isGif(path);
    }

    /**
     * The path argument is not used; the thumbnail is loaded from item.filePath at the cell's
     * square size.
     */
    private static void loadImage(ViewHolder holder, MediaItem item, int itemSize, String path) throws Exception {
        ImageLoader.load(holder.imageView, (Object) item.filePath, itemSize);
    }

    private boolean isGif(String key) {
        // Null or empty keys are not GIFs; any other key containing either suffix counts as one.
        return !TextUtils.isEmpty(key) && (key.contains(upperGifSuffix) || key.contains(lowerGifSuffix));
    }

    class ViewHolder {
        @BindView(R.id.showPhotoImg)
        ImageView imageView;
        @BindView(R.id.checkableImageView)
        CheckableImageView checkableImageView;

        @BindView(R.id.duration)
        TextView duration;

        @BindView(R.id.video_flag)
        LinearLayout videoFlag;

        public ViewHolder(View itemView) {
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * Called after the box has already toggled, with its new checked state and the box itself.
     */
    public interface OnItemClickListener {

        void onItemClick(int position, boolean isChecked, CheckableImageView checkableImageView);
    }

    private class CheckableClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            if (v instanceof CheckableImageView) {
                CheckableImageView ck = (CheckableImageView) v;
                int position = (int) ck.getTag();
                // Toggling and the callback happen only when a listener is set and the tagged
                // position is still within items. With no listener, a tap leaves the box
                // unchanged.
                if (items != null && itemClickListener != null && position < items.size()) {
                    ck.toggle();
                    itemClickListener.onItemClick(position, ck.isChecked(), ck);
                }
            }
        }
    }
}
