/*
 * Shows the actions of the more panel as icon and title cells read straight from each action. The
 * constructor's list is the data, so the order of the actions is the order on screen.
 */
package com.bralerix.youth.room.adapter;

import com.bralerix.youth.R;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.util.List;

/**
 * 房间底部“更多”面板里的功能：图标加名称，点击由 action 自己处理
 */
public class RoomActionAdapter extends BaseRecyclerAdapter<BaseAction, BaseViewHolder> {

    public RoomActionAdapter(List<BaseAction> actions) {
        super(R.layout.item_room_action, actions);
    }

    @Override
    protected void convert(BaseViewHolder helper, BaseAction item) {
        // The title is passed as a string resource id, not as text.
        helper.setImageResource(R.id.ivActionIcon, item.getIconResId())
                .setText(R.id.tvActionName, item.getTitleId());
    }
}
