/*
 * Turns the caller's image list into two parallel string lists, page addresses and thumbnails, and
 * starts ImageBrowserActivity with them as Intent extras. Every open overload ends in launch,
 * which clamps the start position, adds FLAG_ACTIVITY_NEW_TASK when the context is not an Activity
 * and, when there is an anchor view, scales the browser up from it. An OnSendClickListener cannot
 * travel in an Intent, so launch parks it in a static field and the activity collects it once
 * through takeSendListener. For that reason, each launch replaces whatever listener an earlier,
 * uncollected launch left there.
 */
package com.base.imgbrowser_lib.browser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.base.imgbrowser_lib.bean.ImageInfo;
import com.base.imgbrowser_lib.bean.ImageInfoModel;
import com.base.imgbrowser_lib.imageviewer.ViewerImageInfo;
import com.bx.uiframework.photo.ImageBrowserActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 打开大图浏览（ImageBrowserActivity）：左右翻页、缩放、下拉关闭，长按可保存图片；
 * 传了 OnSendClickListener 时长按菜单里还有“发送给朋友”，选中后把图片文件交给它。
 * images 的元素为图片地址（String）或 ImageInfo（视频显示它的缩略图）。
 */
public class ImageBrowser {

    /**
     * Receives the image file for the "send to a friend" entry of the long-press menu.
     */
    public interface OnSendClickListener {
        void onClickSend(File file);
    }

    /**
     * 浏览的设置：起始位置、要浏览的图片、图片所在的列表（大图从点中的格子放大打开）、
     * 点中那张的缩略图、是否显示页码。
     */
    public static class Config {

        private final boolean showIndicator;
        private final int position;
        private final RecyclerView recyclerView;
        private final List<ViewerImageInfo> images;
        private final String thumbnail;

        private Config(Builder builder) {
            showIndicator = builder.showIndicator;
            position = builder.position;
            recyclerView = builder.recyclerView;
            images = builder.images;
            thumbnail = builder.thumbnail;
        }

        public static class Builder {

            private boolean showIndicator;
            private int position;
            private RecyclerView recyclerView;
            private List<ViewerImageInfo> images;
            private String thumbnail;

            public Builder setShowIndicator(boolean showIndicator) {
                this.showIndicator = showIndicator;
                return this;
            }

            public Builder setPosition(int position) {
                this.position = position;
                return this;
            }

            public Builder setRecyclerView(RecyclerView recyclerView) {
                this.recyclerView = recyclerView;
                return this;
            }

            public Builder setImages(List<ViewerImageInfo> images) {
                this.images = images;
                return this;
            }

            public Builder setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
                return this;
            }

            public Config build() {
                return new Config(this);
            }
        }
    }

    /**
     * Shared by all launches, set in launch and cleared by takeSendListener, so at most one
     * listener waits at a time.
     */
    private static OnSendClickListener pendingSendListener;

    /**
     * 浏览一张图片。
     */
    public static void open(Context context, String url) {
        open(context, Collections.singletonList(url), 0, true, null);
    }

    /**
     * 浏览一张图片，可保存。
     */
    public static void open(Context context, ImageInfo image, OnSendClickListener listener) {
        open(context, Collections.singletonList(image), 0, true, listener);
    }

    /**
     * 从第 position 张开始浏览，可保存。
     */
    public static void open(Context context, List<?> images, int position, OnSendClickListener listener) {
        open(context, images, position, true, listener);
    }

    /**
     * 从第 position 张开始浏览，save 为 false 时不能保存（例如还没发出的本地图片）。
     */
    public static void open(Context context, List<?> images, int position, boolean save) {
        open(context, images, position, save, null);
    }

    /**
     * Accepts mixed lists. An ImageInfo gives its URL, or its thumbnail if it is a video. Any
     * other non-null object gives its toString() as the address with no thumbnail. Null elements
     * are skipped, so positions after a null shift down by one. A null list yields no photos, and
     * launch then starts nothing.
     */
    public static void open(Context context, List<?> images, int position, boolean save, OnSendClickListener listener) {
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> thumbnails = new ArrayList<>();
        if (images != null) {
            for (Object image : images) {
                if (image instanceof ImageInfo) {
                    ImageInfo info = (ImageInfo) image;
                    // Only an ImageInfoModel can be recognised as a video; other ImageInfo types
                    // always show getUrl().
                    boolean video = image instanceof ImageInfoModel
                            && ((ImageInfoModel) image).getFileType() == ImageInfoModel.FILE_TYPE_VIDEO;
                    photos.add(video ? info.getThumbnailImg() : info.getUrl());
                    thumbnails.add(info.getThumbnailImg());
                } else if (image != null) {
                    photos.add(image.toString());
                    // A null placeholder keeps thumbnails the same length as photos, so index i
                    // describes the same page in both lists.
                    thumbnails.add(null);
                }
            }
        }
        launch(context, photos, thumbnails, position, save, true, null, listener);
    }

    /**
     * 按 config 浏览；config 里没有图片时浏览 images。视频显示它的缩略图。
     */
    public static void open(Context context, List<?> images, Config config, OnSendClickListener listener) {
        // When config has no images, this falls back to the list overload, so showIndicator,
        // recyclerView and thumbnail from config are ignored; saving stays on, the indicator is
        // shown and there is no scale-up animation.
        if (config.images == null || config.images.isEmpty()) {
            open(context, images, config.position, listener);
            return;
        }
        ArrayList<String> photos = new ArrayList<>();
        ArrayList<String> thumbnails = new ArrayList<>();
        for (ViewerImageInfo image : config.images) {
            photos.add(image.isVideo() ? image.getThumbnail() : image.getUrl());
            thumbnails.add(image.getThumbnail());
        }
        int position = config.position;
        // The caller's thumbnail fills in only the tapped page and only when that page has none.
        // For example, with 3 images, position 1 and a null thumbnail at index 1, index 1 gets
        // config.thumbnail; position 5 changes nothing.
        if (position >= 0 && position < thumbnails.size() && thumbnails.get(position) == null) {
            thumbnails.set(position, config.thumbnail);
        }
        View anchor = null;
        if (config.recyclerView != null) {
            RecyclerView.LayoutManager layoutManager = config.recyclerView.getLayoutManager();
            // findViewByPosition returns null for a cell that is not laid out, such as one
            // scrolled off screen; the animation then grows from the whole RecyclerView.
            anchor = layoutManager == null ? null : layoutManager.findViewByPosition(position);
            if (anchor == null) {
                anchor = config.recyclerView;
            }
        }
        // This overload always allows saving.
        launch(context, photos, thumbnails, position, true, config.showIndicator, anchor, listener);
    }

    /**
     * ImageBrowserActivity 取走打开时给的 OnSendClickListener（只能取一次），没有时为 null。
     */
    public static OnSendClickListener takeSendListener() {
        // Reading and clearing together make the listener single-use: a second call returns null
        // until the next launch stores one.
        OnSendClickListener listener = pendingSendListener;
        pendingSendListener = null;
        return listener;
    }

    private static void launch(Context context, ArrayList<String> photos, ArrayList<String> thumbnails, int position,
                               boolean save, boolean showIndicator, View anchor, OnSendClickListener listener) {
        // Returns before pendingSendListener is touched, so an empty list neither opens a screen
        // nor stores the listener.
        if (photos.isEmpty()) {
            return;
        }
        pendingSendListener = listener;
        Intent intent = new Intent(context, ImageBrowserActivity.class);
        intent.putExtra("image_type", "image_album");
        intent.putExtra("photos", photos);
        intent.putExtra("small_photos", thumbnails);
        // Keeps the start page inside the list: with 4 photos, position 9 becomes 3 and position
        // -2 becomes 0.
        intent.putExtra("position", Math.max(0, Math.min(position, photos.size() - 1)));
        intent.putExtra("save", save);
        intent.putExtra("show_indicator", showIndicator);
        // Android only lets a non-Activity context start an activity when it opens in a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (anchor != null) {
            // The scale-up starts from the anchor's own bounds (0, 0, width, height), so the
            // browser appears to grow out of the tapped cell.
            ActivityOptionsCompat options = ActivityOptionsCompat.makeScaleUpAnimation(anchor, 0, 0,
                    anchor.getWidth(), anchor.getHeight());
            ContextCompat.startActivity(context, intent, options.toBundle());
        } else {
            context.startActivity(intent);
        }
    }
}
