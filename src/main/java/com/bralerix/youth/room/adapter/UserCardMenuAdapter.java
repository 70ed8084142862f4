/*
 * Binds user card menu items as a label, using the item's colour resource or a default one.
 */
package com.bralerix.youth.room.adapter;

import com.bralerix.youth.R;
import com.bralerix.youth.model.room.UserCardMenuModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;

/**
 * 用户卡片底部的一排操作（@TA、送礼物、加好友）。菜单给了文字颜色（颜色资源）时用它，否则用默认色。
 */
public class UserCardMenuAdapter extends BaseRecyclerAdapter<UserCardMenuModel, BaseViewHolder> {

    public UserCardMenuAdapter() {
        super(R.layout.item_user_card_menu);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserCardMenuModel item) {
        // 0 means no colour was given, since Android never issues 0 as a resource id. getTextColor
        // holds a resource id that is resolved through ColorUtils, not a colour value.
        int colorRes = item.getTextColor() != 0 ? item.getTextColor() : R.color.color_222222;
        helper.setText(R.id.tvMenuName, item.getContent())
                .setTextColor(R.id.tvMenuName, ColorUtils.getColor(colorRes));
    }
}
