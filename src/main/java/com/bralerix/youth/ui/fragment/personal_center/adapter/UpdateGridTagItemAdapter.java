/*
 * Adapter for the tags of one group in the tag editor, created inside each row of
 * UpdateTagAdapter. The parent sets the group code, display value, first-group flag and
 * single-select flag before calling setNewData. setNewData reads those flags to decide whether to
 * put an add-tag entry (item type 0) at the front. Type 1 items are ordinary tags, and their
 * select flag drives both the text color and the view's selected state. hasSelected lets the
 * parent limit the age group to one choice.
 */
package com.bralerix.youth.ui.fragment.personal_center.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bx.core.model.PersonTagServiceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateGridTagItemAdapter extends BaseQuickAdapter<PersonTagServiceModel.ListBean, BaseViewHolder> {
    /**
     * True for the group at parent position 0, which holds the chosen tags and gets no add-tag
     * entry.
     */
    private boolean firstGroup = false;

    /**
     * Copied onto the add-tag entry built in setNewData, together with codeValue.
     */
    private String tagCode;

    private String codeValue;
    /**
     * Set for the age group. Single-select groups get no add-tag entry either.
     */
    private boolean singleSelect = false;

    public UpdateGridTagItemAdapter() {
        super(R.layout.item_update_tag_gird_item, new ArrayList<>());
    }

    public void setTagCode(String tagCode) {
        this.tagCode = tagCode;
    }

    public void setCodeValue(String codeValue) {
        this.codeValue = codeValue;
    }

    public void setFirstGroup(boolean firstGroup) {
        this.firstGroup = firstGroup;
    }

    public void setSingleSelect(boolean singleSelect) {
        this.singleSelect = singleSelect;
    }

    @Override
    public void setNewData(List<PersonTagServiceModel.ListBean> data) {
        // prepend the "add tag" entry for multi-select groups other than the first
        if (!firstGroup && !singleSelect) {
            // A list that already starts with an entry of type 0 is left alone, so passing the
            // same list again does not add a second add-tag entry. The entry is inserted into the
            // list passed in, not into a copy.
            if (data != null && data.size() > 0) {
                if (data.get(0).getItemType() != 0) {
                    PersonTagServiceModel.ListBean tag = new PersonTagServiceModel.ListBean();
                    tag.setItemType(0);
                    tag.setTagCode(tagCode);
                    tag.setCodeValue(codeValue);
                    data.add(0, tag);
                }
            } else {
                // A null or empty list is replaced by a new list holding only the add-tag entry,
                // so the group still offers a way to add tags.
                data = new ArrayList<>();
                PersonTagServiceModel.ListBean tag = new PersonTagServiceModel.ListBean();
                tag.setItemType(0);
                tag.setTagCode(tagCode);
                tag.setCodeValue(codeValue);
                data.add(0, tag);
            }
        }
        super.setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonTagServiceModel.ListBean item) {
        bindTag(helper, item);
    }

    protected void bindTag(BaseViewHolder helper, PersonTagServiceModel.ListBean data) {
        TextView textView = helper.getView(R.id.tvItemTag);
        // Only types 0 and 1 are bound here. Any other type leaves the view as it was.
        switch (data.getItemType()) {
            case 0:
                textView.setText("+添加标签");
                textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5E728F));
                textView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_5e728f_16));
                break;
            case 1:
                textView.setText(data.getName());

                if (data.isSelect()) {
                    // Each branch sets both the selected state and the text color. A recycled view
                    // therefore never keeps the look of the previous item.
                    textView.setSelected(true);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.white));
                } else {
                    textView.setSelected(false);
                    textView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_5E728F));
                }
                break;
        }
    }

    /**
     * Stops at the first selected item. Returns false for an empty list or when nothing is
     * selected.
     */
    public boolean hasSelected() {
        boolean has = false;
        for (PersonTagServiceModel.ListBean item : getData()) {
            if (item.isSelect()) {
                has = true;
                break;
            }
        }
        return has;
    }
}
