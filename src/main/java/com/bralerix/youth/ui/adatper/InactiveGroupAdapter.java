/*
 * Shows recommended groups, each with a rounded icon, a name, a theme tag, a description and a
 * checkbox. The checkbox writes its state into the item's select flag. getSelectedGroupIds later
 * collects the ids of flagged items from the data list. Tapping a row opens that group's info
 * page, tagged with the active-recommend source type.
 */
package com.bralerix.youth.ui.adatper;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bx.infrastructure.imageLoader.ImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.constant.TeamApplyFromType;
import com.bralerix.youth.model.inactive.ActiveGroupRecommendModel;
import com.bralerix.youth.ui.activity.group.GroupInfoActivity;

import java.util.ArrayList;
import java.util.List;

public class InactiveGroupAdapter extends BaseQuickAdapter<ActiveGroupRecommendModel.ListBean, BaseViewHolder> {

    @Override
    protected void convert(BaseViewHolder helper, ActiveGroupRecommendModel.ListBean item) {
        renderItem(helper, item);
    }

    public InactiveGroupAdapter() {
        super(R.layout.item_inactive_group, new ArrayList<>());
    }

    protected void renderItem(BaseViewHolder helper, ActiveGroupRecommendModel.ListBean item) {
        ImageView ivHeader = helper.getView(R.id.ivHeader);
        TextView tvTitle = helper.getView(R.id.tvTitle);
        SuperTextView tvTag = helper.getView(R.id.tvTag);
        TextView tvTime = helper.getView(R.id.tvTime);
        CheckBox ckItem = helper.getView(R.id.ckItem);
        ConstraintLayout clParent = helper.getView(R.id.clParent);
        ImageLoader.loadRoundImage(ivHeader, item.getIcon(), ScreenUtil.dip2px(5.0F));
        tvTitle.setText(item.getName());
        tvTag.setText(item.getTheme());

        // Prefers the group description, and falls back to the general description when it is
        // empty.
        tvTime.setText(TextUtils.isEmpty(item.getGroupDesc()) ? item.getDesc() : item.getGroupDesc());
        // Theme id 2 gets one color pair, and every other id gets the blue pair. Both text color
        // and solid fill are set, so recycled tags are fully overwritten.
        if (item.getThemeId() == 2) {
            tvTag.setTextColor(ColorUtils.getColor(R.color.blue_ff4376));
            tvTag.setSolid(Color.parseColor("#FFEDF2"));
        } else {
            tvTag.setTextColor(ColorUtils.getColor(R.color.blue_39bbff));
            tvTag.setSolid(Color.parseColor("#ECF8FF"));
        }
        // The old listener is removed first. Otherwise setChecked would fire the previous
        // binding's listener and write this state into another item.
        ckItem.setOnCheckedChangeListener(null);
        ckItem.setChecked(item.isSelect());
        // The new listener captures this row's item, so later taps update the right item.
        ckItem.setOnCheckedChangeListener((buttonView, isChecked) -> {
            setBeanSelected(item, buttonView, isChecked);
        });
        clParent.setOnClickListener(v -> {
            openGroup(item, v);
        });

    }

    /**
     * Only the bean's select flag is changed, and no redraw is triggered because the checkbox
     * already shows the state.
     */
    private static void setBeanSelected(ActiveGroupRecommendModel.ListBean bean, CompoundButton buttonView, boolean isChecked) {
        bean.setSelect(isChecked);
    }

    private void openGroup(ActiveGroupRecommendModel.ListBean bean, View v) {
        // Opens the group's info page, passing the group id and the active-recommend source type.
        GroupInfoActivity.start(getContext(), bean.getGroupId(), TeamApplyFromType.TEAM_APPLY_FROM_ACTIVE_RECOMMEND.getFromType());
    }

    /**
     * Returns ids in data order. The list is empty when nothing is checked or the data is empty.
     */
    public List<String> getSelectedGroupIds() {
        List<String> selectedIds = new ArrayList<>();
        for (ActiveGroupRecommendModel.ListBean bean : getData()) {
            if (bean.isSelect()) {
                selectedIds.add(bean.getGroupId());
            }
        }
        return selectedIds;
    }
}
