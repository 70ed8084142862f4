/*
 * Builds a fixed row of share targets from three arrays read by the same index: icon, title and
 * type code. Each target is bound as an icon with a title, margins and, for the type-6 entry, a
 * red dot whose visibility comes from LocalConfig per tab. A tabType of -1 drops index 0, the
 * type-6 entry; any other value keeps it as item 0. updateFirstItem changes that item's title and
 * CD flag and notifies with a payload. onBindViewHolder sends payload binds to bindTitle, which
 * redraws only the title, while binds without a payload go through the full convert path.
 */
package com.bralerix.youth.ui.adatper;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.LocalConfig;
import com.bralerix.youth.R;
import com.bralerix.youth.model.share_info.ShareItemModel;

import java.util.ArrayList;
import java.util.List;

public class ShareTopFriendAndTeamTopAdapter extends BaseQuickAdapter<ShareItemModel, BaseViewHolder> {

    /**
     * -1 removes the first target; 0 and 1 choose which LocalConfig red-dot flag bindShareItem
     * reads.
     */
    private int tabType;

    /**
     * iconResIds, typeCodes and titles must stay the same length and order, because the
     * constructor reads all three at the same index.
     */
    private int[] iconResIds = {
            R.drawable.icon_youth,
            R.drawable.icon_qq,
            R.drawable.icon_qzone,
            R.drawable.icon_weixin,
            R.drawable.icon_pengyouquan
    };
    private int[] typeCodes = {
            6, 2, 3, 0, 1
    };
    private String[] titles = {
            "Youth广场", "QQ好友", "QQ空间", "微信好友", "朋友圈"
    };

    public ShareTopFriendAndTeamTopAdapter(int tabType) {
        super(R.layout.item_share_top_friend_and_team_top);
        this.tabType = tabType;
        List<ShareItemModel> data = new ArrayList<>();
        int start = 0;
        // 无分享到广场的入口时跳过第一项
        if (tabType == -1) {
            start++;
        }
        for (int i = start; i < iconResIds.length; i++) {
            data.add(new ShareItemModel(iconResIds[i], titles[i], typeCodes[i]));
        }
        setNewData(data);
    }

    /**
     * Example: count 3 with a given title shows that title and sets CD to true; count 1 or less
     * restores the default title and clears CD. With tabType -1 nothing happens, since item 0 is
     * then a different target.
     */
    public void updateFirstItem(long count, String title) {
        if (tabType != -1) {
            ShareItemModel item = getData().get(0);
            if (count <= 1) {
                item.setTitle(titles[0]);
                item.setCD(false);
            } else {
                item.setTitle(title);
                item.setCD(true);
            }
            // The non-empty payload makes the rebind take the bindTitle path, so only the text
            // changes.
            notifyItemChanged(0, "item1");
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, @NonNull List payloads) {
        bindItemWithPayloads(holder, position, payloads);
    }

    public void bindItemWithPayloads(BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // An empty payload list means a normal bind, which the base class routes to convert.
        if (CollectionUtils.isEmpty(payloads)) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            bindTitle(holder, position);
        }
    }

    private void bindTitle(BaseViewHolder holder, int position) {
        TextView textView = (TextView) holder.getView(R.id.tvTitle);
        // A payload arriving after the data shrank is ignored instead of indexing past the end.
        if (position >= getData().size()) {
            return;
        }
        ShareItemModel model = getData().get(position);
        textView.setText(model.getTitle());
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, ShareItemModel shareItemModel) {
        bindShareItem(baseViewHolder, shareItemModel);
    }

    protected void bindShareItem(final BaseViewHolder holder, ShareItemModel item) {
        ConstraintLayout clParent = holder.getView(R.id.clParent);
        // The cast assumes the item root's layout params are RecyclerView.LayoutParams.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) clParent.getLayoutParams();
        layoutParams.leftMargin = DensityUtil.dp2px(15f);

        layoutParams.topMargin = DensityUtil.dp2px(10f);
        layoutParams.bottomMargin = DensityUtil.dp2px(15f);
        // Only the last target gets a 15dp right margin; the others are reset to 0 because views
        // are recycled.
        if (holder.getAdapterPosition() == getData().size() - 1) {
            layoutParams.rightMargin = DensityUtil.dp2px(15f);
        } else {
            layoutParams.rightMargin = 0;
        }

        TextView redPointView = holder.getView(R.id.tvRedPoint);
        if (item.getType() == 6) {
            // Only tab types 0 and 1 set the dot here; for other tab values this method leaves its
            // visibility unchanged.
            if (tabType == 0) {
                if (!LocalConfig.isSquareRedPointHiddenInFirstTab()) {
                    redPointView.setVisibility(View.VISIBLE);
                } else {
                    redPointView.setVisibility(View.GONE);
                }
            } else if (tabType == 1){
                if (!LocalConfig.isSquareRedPointHiddenInSecondTab()) {
                    redPointView.setVisibility(View.VISIBLE);
                } else {
                    redPointView.setVisibility(View.GONE);
                }
            }
        } else {
            redPointView.setVisibility(View.GONE);
        }
        clParent.setLayoutParams(layoutParams);

        ImageView imageView = holder.getView(R.id.ivIcon);
        imageView.setImageDrawable(ColorUtils.getDrawable(item.getIconRes()));

        TextView textView = holder.getView(R.id.tvTitle);
        textView.setText(item.getTitle());
    }

}
