/*
 * Lays out a row of rounded image tiles from ExpandFileModel URLs and opens a full-screen browser
 * on tap. A single image is shown large at 245dp. Two or more share one tile size computed at
 * init, each with a 10dp right gap. In the multi-image case, a tap opens the browser at that
 * tile's index over the whole URL list. The browser's send action passes the picked file on to a
 * share screen.
 */
package com.bralerix.youth.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.base.imgbrowser_lib.browser.ImageBrowser;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.expand.ExpandFileModel;
import com.bralerix.youth.utils.EditTextUtils;
import com.scwang.smart.refresh.layout.util.SmartUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandImageView extends LinearLayout {

    private Context context;

    private LinearLayout rootLayout;

    private int imageSize;

    public ExpandImageView(Context context) {
        super(context);
        init(context);
    }

    public ExpandImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExpandImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.view_expand_images, this);
        rootLayout = view.findViewById(R.id.rootView);
        // Three tiles share the screen width minus SmartUtil.dp2px(80). With a width of 1080 and
        // SmartUtil.dp2px(80) returning 240, each tile is 280.
        imageSize = (DensityUtil.getScreenWidth() - SmartUtil.dp2px(80)) / 3;
    }

    public void setImages(List<ExpandFileModel> list) {
        setVisibility(VISIBLE);
        // Old tiles are cleared first, so each call shows only the new list; an empty list leaves
        // the row empty but visible.
        rootLayout.removeAllViews();
        if (list.size() == 1) {
            int imageSize = SmartUtil.dp2px(245);
            ImageView imageView = new ImageView(context);
            imageView.setLayoutParams(new LayoutParams(imageSize, imageSize));
            ImageLoader.loadRoundImage(imageView, list.get(0).getUrl(),
                    ColorUtils.getDimension(R.dimen.dp_5));
            rootLayout.addView(imageView);
            imageView.setOnClickListener(v -> openImage(list, v));
        } else {
            // This one LayoutParams object is shared by all tiles, so they all get the same size
            // and margin.
            LayoutParams layoutParams = new LayoutParams(imageSize, imageSize);
            layoutParams.setMargins(0, 0, SmartUtil.dp2px(10), 0);

            List<String> imgList = new ArrayList<>();
            for (int i = 0; i < list.size(); i++) {
                ImageView imageView = new ImageView(context);
                imageView.setLayoutParams(layoutParams);
                ImageLoader.loadRoundImage(imageView, list.get(i).getUrl(),
                        ColorUtils.getDimension(R.dimen.dp_5));
                rootLayout.addView(imageView);
                // The list is still filling at this point, but clicks come after the loop ends, so
                // each tap sees every URL.
                imgList.add(list.get(i).getUrl());

                // A copy of i is taken because a lambda can only capture an effectively final
                // variable.
                int index = i;
                imageView.setOnClickListener(v -> openImageAt(imgList, index, v));
            }
        }
    }

    // 查看单张图片
    private void openImage(List<ExpandFileModel> list, View v) {
        // Shows the first model's URL, which on this path is the only one.
        ImageBrowser.open(context, list.get(0).getUrl());
    }

    // 以选中图片开始查看多张图片
    private void openImageAt(List<String> images, int position, View v) {
        // The browser opens at position. Its send callback hands the chosen file's absolute path
        // to a share screen with the flag set to true.
        ImageBrowser.open(context, images, position, new ImageBrowser.OnSendClickListener() { @Override public void onClickSend(java.io.File file) { com.netease.nim.uikit.router.RouterManager.startNewShareGlobalActivity(context, file.getAbsolutePath(), true); } });
    }
}
