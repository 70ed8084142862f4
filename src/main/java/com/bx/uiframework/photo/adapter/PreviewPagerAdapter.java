/*
 * Builds one zoomable GestureImageView per MediaItem for the selection preview pager, loading
 * item.filePath through ImageLoader. Created pages are kept in a SparseArray keyed by position,
 * added in instantiateItem and removed in destroyItem, so setCurrentPosition can reach the live
 * pages and reset the zoom of all but the shown one. The host needs to call setCurrentPosition on
 * each page change for that reset to happen.
 */
package com.bx.uiframework.photo.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.alexvasilkov.gestures.views.GestureImageView;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.photo.media.MediaItem;

import java.util.List;

/**
 * 选图时的大图预览：每页一张可缩放的本地图片（视频显示第一帧）。翻页后别的页面恢复原大小。
 */
public class PreviewPagerAdapter extends PagerAdapter {

    private final Context context;
    /**
     * Held by reference, not copied, so changes to the caller's list appear on the next getCount;
     * a null list counts as empty.
     */
    private final List<MediaItem> items;
    private final SparseArray<GestureImageView> pages = new SparseArray<>();
    /**
     * Only read by the comparison in setCurrentPosition.
     */
    private int currentPosition;

    public PreviewPagerAdapter(Context context, List<MediaItem> items) {
        this.context = context;
        this.items = items;
    }

    /**
     * 当前显示的页，其余已创建的页面恢复未缩放的状态。
     */
    public void setCurrentPosition(int position) {
        currentPosition = position;
        for (int i = 0; i < pages.size(); i++) {
            // Only pages the pager still holds are in the array; destroyed ones need no reset
            // because they are rebuilt unzoomed.
            if (pages.keyAt(i) != currentPosition) {
                pages.valueAt(i).getController().resetState();
            }
        }
    }

    @Override
    public int getCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        GestureImageView imageView = new GestureImageView(context);
        imageView.getController().getSettings().setMaxZoom(3f).setDoubleTapZoom(2f);
        MediaItem item = items.get(position);
        // A null item still gets an empty page, so the page count stays equal to the list size.
        if (item != null) {
            ImageLoader.load(imageView, item.filePath);
        }
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Replaces any page stored earlier for this position.
        pages.put(position, imageView);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
        pages.remove(position);
    }
}
