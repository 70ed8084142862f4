/*
 * Shows a list of ImageInfo items either as one image, picked by orientation, or in a four-cell or
 * six-cell grid. setNewData chooses the layout from the list size and fills cells through
 * bindImage, which loads each image and attaches one shared click listener. The listener maps the
 * clicked cell to its list position and opens ImageBrowser on the stored list there. It also
 * passes a listener that hands any sent file on to RouterManager as a path.
 */
package com.bralerix.youth.weight;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.base.imgbrowser_lib.bean.ImageInfo;
import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.infrastructure.utils.CollectionUtils;
import com.miaozhang.commonlib.utils.log.LogUtils;
import com.netease.nim.uikit.router.RouterManager;
import com.bralerix.youth.R;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.io.File;
import java.util.List;

public class CustomGridImgView extends LinearLayout {
    /**
     * Kept for inflation, for ImageBrowser.open, and for the share route in the listeners.
     */
    Context context;
    private ConstraintLayout fourGridLayout;
    private ConstraintLayout sixGridLayout;
    private ImageView singleHImage;
    private ImageView singleVImage;
    /**
     * Holds the list last given to setNewData, without copying it. The browser is opened on this
     * same list, so later changes to it show up there.
     */
    private List<? extends ImageInfo> imageList;

    public CustomGridImgView(Context context) {
        this(context, null);
    }

    public CustomGridImgView(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public CustomGridImgView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = View.inflate(context, R.layout.base_grid_img, this);
        fourGridLayout = view.findViewById(R.id.clFour);
        sixGridLayout = view.findViewById(R.id.clSix);
        singleHImage = view.findViewById(R.id.ivPicH);
        singleVImage = view.findViewById(R.id.ivPicV);
    }

    /**
     * Each call sets the visibility of every layout it uses, so the view can be reused with a new
     * list.
     */
    public <T extends ImageInfo> void setNewData(List<T> images) {
        this.imageList = images;
        // An empty list hides the whole view but leaves the cells as they were; imageList has
        // already been replaced by then.
        if (CollectionUtils.isEmpty(images)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        // One image picks the tall or wide view by comparing height with width. Equal sizes count
        // as wide, so 600 by 600 goes to singleHImage and 600 by 800 (height 800) goes to
        // singleVImage.
        if (images.size() == 1) {
            fourGridLayout.setVisibility(GONE);
            sixGridLayout.setVisibility(GONE);
            ImageInfo info = images.get(0);
            if (info.imgHeight() > info.imgWidth()) {
                singleVImage.setVisibility(VISIBLE);
                singleHImage.setVisibility(GONE);
                bindImage(singleVImage, info);
            } else {
                singleVImage.setVisibility(GONE);
                singleHImage.setVisibility(VISIBLE);
                bindImage(singleHImage, info);
            }
        } else if (images.size() <= 2) {
            singleHImage.setVisibility(GONE);
            singleVImage.setVisibility(GONE);
            fourGridLayout.setVisibility(VISIBLE);
            sixGridLayout.setVisibility(GONE);
            for (int i = 0; i < fourGridLayout.getChildCount(); i++) {
                View childView = fourGridLayout.getChildAt(i);
                if (i >= images.size()) {
                    childView.setVisibility(GONE);
                } else {
                    ImageInfo info = images.get(i);
                    // A null entry hides its cell and returns at once, so later cells keep
                    // whatever state an earlier call left them in.
                    if (info == null) {
                        childView.setVisibility(GONE);
                        return;
                    }
                    bindImage((ImageView) childView, info);
                }
            }
        } else if (images.size() <= 4) {
            singleHImage.setVisibility(GONE);
            singleVImage.setVisibility(GONE);
            fourGridLayout.setVisibility(VISIBLE);
            sixGridLayout.setVisibility(GONE);
            for (int i = 0; i < fourGridLayout.getChildCount(); i++) {
                View childView = fourGridLayout.getChildAt(i);
                if (i >= images.size()) {
                    childView.setVisibility(INVISIBLE);
                } else {
                    ImageInfo info = images.get(i);
                    if (info == null) {
                        childView.setVisibility(INVISIBLE);
                        return;
                    }
                    bindImage((ImageView) childView, info);
                }
            }
        } else {
            singleHImage.setVisibility(GONE);
            singleVImage.setVisibility(GONE);
            fourGridLayout.setVisibility(GONE);
            sixGridLayout.setVisibility(VISIBLE);
            for (int i = 0; i < sixGridLayout.getChildCount(); i++) {
                View childView = sixGridLayout.getChildAt(i);
                if (i >= images.size()) {
                    childView.setVisibility(INVISIBLE);
                } else {
                    ImageInfo info = images.get(i);
                    if (info == null) {
                        childView.setVisibility(INVISIBLE);
                        return;
                    }
                    // Every grid child is cast to ImageView, so these grids in the layout file
                    // must contain only ImageViews.
                    bindImage((ImageView) childView, info);
                }
            }
        }

    }

    /**
     * Sets VISIBLE because an earlier call may have hidden this cell. The thumbnail is preferred,
     * with the full URL as the fallback when the thumbnail is empty, and the image loads with 5dp
     * rounded corners.
     */
    private <T extends ImageInfo> void bindImage(ImageView imageView, T info) {
        imageView.setOnClickListener(itemClickListener);
        imageView.setVisibility(VISIBLE);
        ImageLoader.loadRoundImage(imageView,
                TextUtils.isEmpty(info.getThumbnailImg()) ? info.getUrl() : info.getThumbnailImg(),
                SmartUtil.dp2px(5),
                R.drawable.default_holder_image_rect, R.drawable.default_holder_image_rect);
    }

    /**
     * Field initializers run before the constructor body, so this listener exists before any
     * bindImage call.
     */
    View.OnClickListener itemClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            LogUtils.log(new Object[]{v.toString()});
            // A cell's index in the visible grid equals its list index, because cell i was bound
            // to images.get(i); a view outside the grid gives -1 and is ignored. With neither grid
            // shown, the single image opens at position 0.
            if (fourGridLayout.isShown()) {
                int child = fourGridLayout.indexOfChild(v);
                if (child != -1) {
                    ImageBrowser.open(context, imageList, child, true, shareListener);
                }
            } else if (sixGridLayout.isShown()) {
                int child = sixGridLayout.indexOfChild(v);
                if (child != -1) {
                    ImageBrowser.open(context, imageList, child, true, shareListener);
                }
            } else {
                ImageBrowser.open(context, imageList, 0, true, shareListener);
            }
        }
    };

    /**
     * Passed to every ImageBrowser.open call above; the file it receives is forwarded as an
     * absolute path string.
     */
    private ImageBrowser.OnSendClickListener shareListener = new ImageBrowser.OnSendClickListener() {
        @Override
        public void onClickSend(File file) {
            RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true);
        }
    };
}
