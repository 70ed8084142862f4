/*
 * Builds ViewPager pages for full-screen photo viewing: each page is a new CusGestureImageView
 * whose image load starts through ImageLoader, with the matching thumbnail, when present,
 * requested as a Glide thumbnail. A per-page drag listener closes the screen on tap or dismiss
 * through the hosting activity's onBackPressed and reports long presses by page index. Because
 * getItemPosition always returns POSITION_NONE, setData rebuilds every page, which keeps the index
 * captured by each listener in step with the current list.
 */
package com.bx.uiframework.photo.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.base.imgbrowser_lib.weigth.CusGestureImageView;
import com.bumptech.glide.RequestBuilder;
import com.bx.infrastructure.imageLoader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * 大图浏览的每一页：可缩放、下拉关闭的图片，先显示缩略图再换成原图。
 * 点一下或下拉松手关闭页面，长按交给 PhotoPagerListener。
 */
public class PhotoPagerAdapter extends PagerAdapter {

    public interface PhotoPagerListener {
        /**
         * 长按第 position 页的图片。
         */
        void showSaveDialog(int position);
    }

    /**
     * Used for loading images and, when it is an Activity, for closing the screen.
     */
    private final Context context;
    private final List<String> photos = new ArrayList<>();
    /**
     * Matched to photos by index; an empty or shorter list simply leaves the remaining pages
     * without a thumbnail.
     */
    private final List<String> smallPhotos = new ArrayList<>();
    private final PhotoPagerListener listener;

    /**
     * smallPhotos 为与 photos 一一对应的缩略图，可为 null。
     */
    public PhotoPagerAdapter(Context context, List<String> photos, List<String> smallPhotos, PhotoPagerListener listener) {
        this.context = context;
        this.listener = listener;
        if (photos != null) {
            // Both lists are copied, so the caller's lists can change without affecting the pager
            // until setData.
            this.photos.addAll(photos);
        }
        if (smallPhotos != null) {
            this.smallPhotos.addAll(smallPhotos);
        }
    }

    /**
     * 换成新的图片（例如删除了一张），缩略图不再使用。
     */
    public void setData(List<String> photos) {
        this.photos.clear();
        if (photos != null) {
            this.photos.addAll(photos);
        }
        // Thumbnails are dropped because their indexes would no longer line up with the new list.
        this.smallPhotos.clear();
        notifyDataSetChanged();
    }

    public String getImagePath(int position) {
        // Out-of-range positions return null instead of throwing.
        return position >= 0 && position < photos.size() ? photos.get(position) : null;
    }

    @Override
    public int getCount() {
        return photos.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // 数据变了时重建所有页面
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        CusGestureImageView imageView = new CusGestureImageView(context, null);
        // Zoom is capped at 3× and a double tap zooms to 2×.
        imageView.getController().getSettings().setMaxZoom(3f).setDoubleTapZoom(2f);
        imageView.setDragListener(new PageDragListener(position));
        // A missing, null or empty thumbnail entry means the full image loads on its own.
        String small = position < smallPhotos.size() ? smallPhotos.get(position) : null;
        RequestBuilder<android.graphics.drawable.Drawable> request = ImageLoader.with(context).load(photos.get(position));
        if (!TextUtils.isEmpty(small)) {
            request = request.thumbnail(ImageLoader.with(context).load(small));
        }
        request.into(imageView);
        // The view itself is the page key returned here, which matches the identity check in
        // isViewFromObject and the cast in destroyItem.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    private void close() {
        // With a non-Activity context, tap and dismiss do nothing.
        if (context instanceof Activity) {
            ((Activity) context).onBackPressed();
        }
    }

    private class PageDragListener implements CusGestureImageView.ImageDragListener {

        /**
         * Index at creation time; it stays valid because any data change recreates all pages.
         */
        private final int position;

        PageDragListener(int position) {
            this.position = position;
        }

        @Override
        public void onScaleChange(CusGestureImageView imageView, float scale) {
        }

        @Override
        public void onDragProgress(CusGestureImageView imageView, float percent) {
        }

        @Override
        public void onDismiss(CusGestureImageView imageView) {
            close();
        }

        @Override
        public void onTap(CusGestureImageView imageView) {
            close();
        }

        @Override
        public void onLongPress2(CusGestureImageView imageView) {
            if (listener != null) {
                listener.showSaveDialog(position);
            }
        }
    }
}
