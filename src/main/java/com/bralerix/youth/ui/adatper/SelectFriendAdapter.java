/*
 * Multi-select friend list for forwarding a message. Unlike FriendSelectAdapter, the selection
 * lives in the adapter's own list, not on the models. The friend whose userId equals the id from
 * setSessionId shows the tip and cannot be picked. Each toggle redraws that row and hands a copy
 * of the selection to OnSelectChangeListener.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.friend.FriendListModel;
import com.bx.infrastructure.imageLoader.ImageLoader;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 转发消息时选择好友（可多选）。消息所在会话的那位好友标“当前会话”，不能选。
 * 每次勾选变化都把全部已选好友交给 OnSelectChangeListener。
 */
public class SelectFriendAdapter extends BaseRecyclerAdapter<FriendListModel.MyFriendModel, BaseViewHolder> {

    public interface OnSelectChangeListener {
        void onSelectChange(List<FriendListModel.MyFriendModel> selects);
    }

    /**
     * Kept in tap order. contains and remove use List semantics, so matching follows
     * MyFriendModel's equals.
     */
    private final List<FriendListModel.MyFriendModel> selects = new ArrayList<>();
    private String sessionId;
    private OnSelectChangeListener onSelectChangeListener;

    public SelectFriendAdapter() {
        super(R.layout.item_select_friend);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setOnSelectChangeListener(OnSelectChangeListener listener) {
        this.onSelectChangeListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, FriendListModel.MyFriendModel item) {
        ImageLoader.loadAvatar((ImageView) helper.getView(R.id.ivAvatar), item.headImg, item.gender);
        helper.setText(R.id.tvName, !TextUtils.isEmpty(item.remark) ? item.remark : item.nickName);
        // Call setSessionId before binding; rows already drawn keep their old marking until
        // rebound.
        boolean current = TextUtils.equals(sessionId, item.userId);
        helper.setGone(R.id.tvTip, current);
        helper.setText(R.id.tvTip, "当前会话");
        helper.setGone(R.id.ivCheck, !current);
        helper.getView(R.id.ivCheck).setSelected(selects.contains(item));
        helper.itemView.setOnClickListener(current ? null : v -> {
            // remove returns true when the friend was selected, so one call both tests and
            // deselects; only otherwise is the friend added.
            if (!selects.remove(item)) {
                selects.add(item);
            }
            notifyItemChanged(helper.getLayoutPosition());
            if (onSelectChangeListener != null) {
                // A new list is handed over, so the listener can keep or change it without
                // touching the adapter's selection.
                onSelectChangeListener.onSelectChange(new ArrayList<>(selects));
            }
        });
    }
}
