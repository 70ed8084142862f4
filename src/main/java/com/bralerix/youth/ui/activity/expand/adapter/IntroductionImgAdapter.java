/*
 * Adapter that shows one image per Integer item, turning each item into a drawable with
 * ColorUtils.getDrawable inside the item_introduction layout. It starts with an empty list, so
 * callers supply the items later through the base adapter's list methods.
 */
package com.bralerix.youth.ui.activity.expand.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;

import java.util.ArrayList;

public class IntroductionImgAdapter extends BaseQuickAdapter<Integer, BaseViewHolder> {
    public IntroductionImgAdapter() {
        super(R.layout.item_introduction, new ArrayList<Integer>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Integer item) {
        bindImage(helper, item);
    }

    /**
     * Split out from convert so a subclass can change how the image is bound.
     */
    protected void bindImage(BaseViewHolder helper, Integer item) {
        ImageView ivImg = helper.getView(R.id.ivImg);
        // A null item skips the update, so a recycled ImageView keeps whatever drawable it already
        // showed.
        if (item != null) {
            ivImg.setImageDrawable(ColorUtils.getDrawable(item));
        }
    }
}
