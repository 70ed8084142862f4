/*
 * Shows report reasons as a single-choice list. Each radio button is checked only when its row's
 * adapter position equals selectedPosition. The host sets that through setSelectedPosition after
 * the radio child click, and a row's check mark only changes when that row is rebound.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupReportModel;

import java.util.ArrayList;

public class GroupReportAdapter extends BaseQuickAdapter<GroupReportModel, BaseViewHolder> {

    /**
     * -1 means no reason chosen, and no row matches it.
     */
    int selectedPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, GroupReportModel item) {
        renderItem(helper, item);
    }

    public GroupReportAdapter() {
        super(R.layout.item_group_report, new ArrayList<>());
        // The radio button reports taps as a child click, so selection changes go through the
        // host.
        addChildClickViewIds(R.id.raReport);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    protected void renderItem(BaseViewHolder helper, GroupReportModel item) {
        helper.setText(R.id.tvTitle, item.getTitle());
        TextView tvContent = helper.getView(R.id.tvContent);
        // Reasons without a description collapse that line, and the text is set only when it is
        // shown.
        if (TextUtils.isEmpty(item.getDes())) {
            tvContent.setVisibility(View.GONE);
        } else {
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(item.getDes());
        }
        RadioButton raReport = helper.getView(R.id.raReport);
        if (helper.getAdapterPosition() == selectedPosition) {
            raReport.setChecked(true);
        } else {
            raReport.setChecked(false);
        }
    }
}
