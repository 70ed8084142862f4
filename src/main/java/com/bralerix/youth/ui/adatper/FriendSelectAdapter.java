/*
 * Binds invite-to-team rows from FriendShareModel and keeps the selection on each model's isSelect
 * flag. A tap on a selectable row flips the flag, redraws that row, then rescans the whole data
 * list and hands every selected model to OnSelectChangeListener. Friends already in the team show
 * the tip instead of the check box and ignore taps.
 */
package com.bralerix.youth.ui.adatper;

import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendShareModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请好友进小队时选择好友（可多选）。已在小队里的好友标“已在小队”，不能选。
 * 每次勾选变化都把全部已选好友交给 OnSelectChangeListener。
 */
public class FriendSelectAdapter extends BaseRecyclerAdapter<FriendShareModel, BaseViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange(List<FriendShareModel> selects);
    }

    private OnSelectChangeListener onSelectChangeListener;

    public FriendSelectAdapter() {
        super(R.layout.item_select_friend);
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendShareModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, item.nickName);
        // Tip and check box are exclusive: inGroup shows the tip and hides the check, otherwise
        // the reverse.
        helper.setGone(R.id.tvTip, item.inGroup);
        helper.setText(R.id.tvTip, "已在小队");
        helper.setGone(R.id.ivCheck, !item.inGroup);
        helper.getView(R.id.ivCheck).setSelected(item.isSelect);
        // In-team rows get a null listener so a recycled view does not keep the handler bound for
        // an earlier, selectable friend.
        helper.itemView.setOnClickListener(item.inGroup ? null : v -> {
            item.isSelect = !item.isSelect;
            notifyItemChanged(helper.getLayoutPosition());
            if (onSelectChangeListener != null) {
                // The selection is rebuilt from all data on every tap. It comes out in data order,
                // not tap order, and includes flags already set on the models before binding.
                List<FriendShareModel> selects = new ArrayList<>();
                for (FriendShareModel model : getData()) {
                    if (model.isSelect) {
                        selects.add(model);
                    }
                }
                onSelectChangeListener.onSelectChange(selects);
            }
        });
    }
}
