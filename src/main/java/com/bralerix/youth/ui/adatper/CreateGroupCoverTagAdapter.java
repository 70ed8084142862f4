/*
 * Renders cover-tag choices as a single-selection list in which one entry is an editable "add"
 * tag. Each bind records the adapter positions of the selected item and the add item in
 * selectedPosition and addPosition. selectItem, setAddItemTitle and getSelectedTitle then act
 * through those recorded positions, so they only see rows that have been bound at least once. Taps
 * on the edit icon reach the host as child clicks.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.bralerix.youth.R;
import com.bralerix.youth.model.group.GroupCoverTagModel;

import java.util.ArrayList;

public class CreateGroupCoverTagAdapter extends BaseQuickAdapter<GroupCoverTagModel, BaseViewHolder> {

    /**
     * Set only by renderItem when it binds a selected item, and -1 until then. It is not reset
     * when that item is deselected, which is why getSelectedTitle checks isSelect again.
     */
    int selectedPosition = -1;
    /**
     * Adapter position of the last bound item with isAdd set, or -1 if none has been bound yet.
     */
    int addPosition = -1;

    @Override
    protected void convert(BaseViewHolder helper, GroupCoverTagModel item) {
        renderItem(helper, item);
    }

    public CreateGroupCoverTagAdapter() {
        super(R.layout.item_create_group_cover_tag, new ArrayList<>());
        // Registers the edit icon for child-click callbacks, so the host's child-click listener
        // receives edit taps.
        addChildClickViewIds(R.id.ivEdit);
    }

    /**
     * Returns "" when no selected row has been bound yet or the recorded position has no item
     * or is no longer selected.
     */
    public String getSelectedTitle() {
        if (selectedPosition == -1) {
            return "";
        }
        GroupCoverTagModel item = getItemOrNull(selectedPosition);
        if (item == null || !item.isSelect) {
            return "";
        }
        return item.title;
    }

    /**
     * Writes the title into the add item and makes it the selected one. Example: selected row 2
     * and add row 0 with title "Travel" clears row 2, sets row 0's title and selection, and
     * redraws both. selectedPosition becomes 0 when row 0 rebinds. Nothing happens if no add item
     * has been bound.
     */
    public void setAddItemTitle(String title) {
        if (addPosition == -1) {
            return;
        }
        if (selectedPosition != -1) {
            GroupCoverTagModel item = getItemOrNull(selectedPosition);
            if (item != null) {
                item.isSelect = false;
                notifyItemChanged(selectedPosition);
            }
        }
        GroupCoverTagModel item = getItemOrNull(addPosition);
        if (item == null) {
            return;
        }
        item.title = title;
        item.isSelect = true;
        notifyItemChanged(addPosition);
    }


    /**
     * With no recorded selection, the tapped row is selected. Tapping the recorded row toggles it.
     * Tapping another row clears the old one and selects the new one. Example: selected row 1 and
     * a tap on row 3 redraws rows 1 and 3. selectedPosition moves to 3 only when row 3 rebinds.
     */
    public void selectItem(int position) {
        if (selectedPosition != -1) {
            GroupCoverTagModel item = getItemOrNull(selectedPosition);
            if (item == null) {
                return;
            }
            if (position == selectedPosition) {
                item.isSelect = !item.isSelect;
                notifyItemChanged(selectedPosition);
            } else {
                item.isSelect = false;
                notifyItemChanged(selectedPosition);
                item = getItemOrNull(position);
                if (item == null) {
                    return;
                }
                item.isSelect = true;
                notifyItemChanged(position);
            }
        } else {
            GroupCoverTagModel item = getItemOrNull(position);
            if (item == null) {
                return;
            }
            item.isSelect = true;
            notifyItemChanged(position);
        }
    }

    protected void renderItem(BaseViewHolder helper, GroupCoverTagModel item) {
        TextView tvTitle = helper.getView(R.id.tvTitle);
        tvTitle.setSelected(item.isSelect);
        View ivAdd = helper.getView(R.id.ivAdd);
        ImageView ivEdit = helper.getView(R.id.ivEdit);
        // Hidden on every bind because holders are recycled. Only an add item with a title shows
        // it again below.
        ivEdit.setVisibility(View.GONE);
        ConstraintLayout llParent = helper.getView(R.id.llParent);
        llParent.setSelected(item.isSelect);
        if (item.isSelect) {
            // Selection and add positions are captured during binding rather than in the click
            // methods.
            selectedPosition = helper.getAdapterPosition();
        }
        if (item.isAdd) {
            addPosition = helper.getAdapterPosition();
            // An add item with no title shows only the plus icon. Once it has a title, it shows
            // the title and an edit icon, using the white or black drawable to match the selected
            // background.
            if (TextUtils.isEmpty(item.title)) {
                ivAdd.setVisibility(View.VISIBLE);
            } else {
                if (item.isSelect) {
                    ivEdit.setImageDrawable(ColorUtils.getDrawable(R.drawable.pro_icon_edit_w));
                } else {
                    ivEdit.setImageDrawable(ColorUtils.getDrawable(R.drawable.pro_icon_edit_b));
                }
                ivEdit.setVisibility(View.VISIBLE);
                ivAdd.setVisibility(View.GONE);
                tvTitle.setText(item.title);
            }
        } else {
            ivAdd.setVisibility(View.GONE);
            tvTitle.setText(item.title);
        }
    }
}
