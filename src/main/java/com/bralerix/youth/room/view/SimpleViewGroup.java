/*
 * Draws a horizontal row of images, one per URL, and rebuilds the row on each setData call.
 */
package com.bralerix.youth.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bralerix.youth.R;

import java.util.List;

public class SimpleViewGroup extends LinearLayout {

    private int imageSize;

    /**
     * Only the XML constructor exists, so this view is built from layouts.
     */
    public SimpleViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setData(List<String> data) {
        removeAllViews();
        // More than three URLs narrow each image to dp_18 wide, otherwise dp_30, and height is
        // always dp_30. For example, four URLs give four dp_18 by dp_30 images. The list must be
        // non-null.
        if (data.size() > 3){
            imageSize = getResources().getDimensionPixelSize(R.dimen.dp_18);
        } else {
            imageSize = getResources().getDimensionPixelSize(R.dimen.dp_30);
        }
        for (int i = 0; i < data.size(); i++) {
            addImage(data.get(i));
        }
    }

    private void addImage(String url) {
        ImageView image = new ImageView(getContext());
        LayoutParams params = new LayoutParams(imageSize, getResources().getDimensionPixelSize(R.dimen.dp_30));
        image.setLayoutParams(params);
        ImageLoader.load(image,url);
        addView(image);
    }
}
