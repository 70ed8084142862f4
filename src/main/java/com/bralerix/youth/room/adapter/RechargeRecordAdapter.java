/*
 * Binds note change records: a description, a time, and a signed amount whose colour follows its
 * sign.
 */
package com.bralerix.youth.room.adapter;

import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RechargeRecordModel;

/**
 * 音符记录：说明、时间和变动数（收入带 +，红色；支出为负数，黑色）
 */
public class RechargeRecordAdapter extends BaseRecyclerAdapter<RechargeRecordModel, BaseViewHolder> {

    public RechargeRecordAdapter() {
        super(R.layout.item_recharge_record);
    }

    @Override
    protected void convert(BaseViewHolder helper, RechargeRecordModel item) {
        // Only values above zero get a "+" and the red colour. Zero shows as "0" in the spending
        // colour, and -20 keeps its own minus sign and shows as "-20".
        int number = item.getNumber();
        helper.setText(R.id.tvChangeDesc, item.getChangeDesc())
                .setText(R.id.tvTime, item.getTime())
                .setText(R.id.tvNumber, number > 0 ? "+" + number : String.valueOf(number))
                .setTextColor(R.id.tvNumber, ColorUtils.getColor(number > 0 ? R.color.color_FF4C73 : R.color.color_030303));
    }
}
