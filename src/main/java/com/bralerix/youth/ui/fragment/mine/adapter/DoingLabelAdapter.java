/*
 * Keeps a single-selection list of labels in which the selection lives in each model's select
 * flag, not in the adapter. Tapping an unselected label clears every other flag, redraws the list
 * and posts the label so the page can reload its list. The helpers the page calls find, remove,
 * move or update labels by their text, and each one redraws the whole list.
 */
package com.bralerix.youth.ui.fragment.mine.adapter;

import android.text.TextUtils;

import com.bralerix.youth.R;
import com.bralerix.youth.event.MineDoingChangeEvent;
import com.bralerix.youth.model.square.ClockDaysModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import org.greenrobot.eventbus.EventBus;

import java.util.Iterator;

/**
 * 个人页“在做”的标签横排，单选：点一个标签即选中它，并发 MineDoingChangeEvent 让列表换成这个标签的动态。
 * 自己的页面上，仅自己可见（showType 2）的标签标出来。
 */
public class DoingLabelAdapter extends BaseRecyclerAdapter<ClockDaysModel, BaseViewHolder> {

    /**
     * Compared against getShowType only when the adapter was built for the user's own page.
     */
    private static final int SHOW_SELF_ONLY = 2;

    private final boolean self;

    public DoingLabelAdapter(boolean self) {
        super(R.layout.item_doing_label);
        this.self = self;
    }

    /**
     * Scans from the start and returns the first selected index, or -1 when nothing is selected or
     * the list is empty.
     */
    public int getSelectedPosition() {
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                return i;
            }
        }
        return -1;
    }

    public ClockDaysModel getSelectedModel() {
        int position = getSelectedPosition();
        return position == -1 ? null : getData().get(position);
    }

    /**
     * Removes every label with this text, not only the first; removing through the iterator avoids
     * the index shifts a counting loop would hit.
     */
    public void removeLabel(String label) {
        Iterator<ClockDaysModel> iterator = getData().iterator();
        while (iterator.hasNext()) {
            if (TextUtils.equals(iterator.next().getLabel(), label)) {
                iterator.remove();
            }
        }
        notifyDataSetChanged();
    }

    /** 置顶：把这个标签移到最前面。 */
    public void moveToTop(String label) {
        // Only the first match moves. It is taken out, flagged as top and reinserted at index 0,
        // so a label that is already first stays first.
        for (int i = 0; i < getData().size(); i++) {
            ClockDaysModel model = getData().get(i);
            if (TextUtils.equals(model.getLabel(), label)) {
                getData().remove(i);
                model.setTop(true);
                getData().add(0, model);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /** 修改了可见范围的标签，更新它的 showType。 */
    public void updateShowType(String label, int showType) {
        // All labels with matching text are updated. A missing label changes nothing but still
        // triggers a full redraw.
        for (ClockDaysModel model : getData()) {
            if (TextUtils.equals(model.getLabel(), label)) {
                model.setShowType(showType);
            }
        }
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, ClockDaysModel item) {
        helper.setText(R.id.tvLabel, item.getLabel());
        helper.setTextColor(R.id.tvLabel, item.isSelect() ? 0xFFFFFFFF : 0xFF333333);
        helper.getView(R.id.llLabel).setSelected(item.isSelect());
        // The lock marker shows only on the user's own page, for labels whose show type is 2.
        helper.setGone(R.id.tvLock, self && item.getShowType() == SHOW_SELF_ONLY);
        helper.itemView.setOnClickListener(v -> {
            // Tapping the current label returns at once, so no duplicate event is posted.
            if (item.isSelect()) {
                return;
            }
            for (ClockDaysModel model : getData()) {
                // The comparison is by identity, so exactly one flag stays set even when two
                // models carry the same label text.
                model.setSelect(model == item);
            }
            notifyDataSetChanged();
            // The event carries only the label text and is posted after the redraw is requested.
            EventBus.getDefault().post(new MineDoingChangeEvent(item.getLabel()));
        });
    }
}
