package com.bralerix.youth.ui.adatper;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupReportImgModel;

import java.util.ArrayList;

/**
 * Shows report attachments in a grid of four columns, with two item types. Type 0 uses the default
 * tile layout, and type 1 shows an uploaded image with a delete icon. Both set their root width to
 * itemWidth. Delete taps reach the host as child clicks.
 */
public class GroupReportImgAdapter extends BaseMultiItemQuickAdapter<GroupReportImgModel, BaseViewHolder> {
    // Four items per row across the screen width minus 30dp
    int itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(30.0F)) / 4;

    @Override
    protected void convert(BaseViewHolder helper, GroupReportImgModel item) {
        renderItem(helper, item);
    }

    public GroupReportImgAdapter() {
        super(new ArrayList<>());
        // Each model's getItemType must return 0 or 1 to match these registered layouts.
        addItemType(0, R.layout.item_group_report_img_default);
        addItemType(1, R.layout.item_group_report_img);
        addChildClickViewIds(R.id.ivDelete);
    }

    protected void renderItem(BaseViewHolder helper, GroupReportImgModel item) {
        if (item.getItemType() == 1) {
            ViewGroup.LayoutParams layoutParams = helper.itemView.findViewById(R.id.clParent).getLayoutParams();
            // Example: a 1080px-wide screen at density 3 gives (1080 - 90) / 4 = 247px per tile.
            layoutParams.width = itemWidth;
            helper.itemView.findViewById(R.id.clParent).setLayoutParams(layoutParams);
            // The image gets a corner radius of 5, with the default picture as the fallback
            // resource.
            ImageLoader.loadRoundImage((ImageView) helper.itemView.findViewById(R.id.ivImg), item.getImgUrl(), 5, Integer.valueOf(R.drawable.default_icon_pic), R.drawable.default_icon_pic);
        } else {
            // Default tiles use a different root view id but the same width, so both types line up
            // in the grid.
            ViewGroup.LayoutParams layoutParams1 = helper.itemView.findViewById(R.id.rlParent).getLayoutParams();
            layoutParams1.width = itemWidth;
            helper.itemView.findViewById(R.id.rlParent).setLayoutParams(layoutParams1);
        }
    }
}
