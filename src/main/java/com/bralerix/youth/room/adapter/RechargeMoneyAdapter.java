/*
 * Binds recharge tiers and highlights one of them by position. setSelectedPosition only stores the
 * index. The caller has to refresh the list for the highlight to move, because convert reads
 * selectedPosition only when a row is bound.
 */
package com.bralerix.youth.room.adapter;

import android.text.TextUtils;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RechargeConfigModel;

import java.math.BigDecimal;

/**
 * 充值档位：音符数、价格和优惠说明；选中的档位高亮
 */
public class RechargeMoneyAdapter extends BaseRecyclerAdapter<RechargeConfigModel, BaseViewHolder> {

    /**
     * Starts at 0, so the first tier is highlighted until another one is chosen.
     */
    private int selectedPosition;

    public RechargeMoneyAdapter() {
        super(R.layout.item_recharge_money);
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * 只记下位置，由调用方刷新列表
     */
    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeConfigModel item) {
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        // Uses the view's selected state, so how the highlight looks depends on how the layout
        // reacts to that state.
        helper.itemView.setSelected(position == selectedPosition);
        // stripTrailingZeros followed by toPlainString shows 30.0 as "30" and 6.50 as "6.5". The
        // rebate line is shown only when its text is non-empty.
        helper.setText(R.id.tvNoteCount, item.getMusicalNote() + "音符")
                .setText(R.id.tvAmount, "¥" + BigDecimal.valueOf(item.getAmount()).stripTrailingZeros().toPlainString())
                .setText(R.id.tvRebate, item.getRebate())
                .setGone(R.id.tvRebate, !TextUtils.isEmpty(item.getRebate()));
    }
}
