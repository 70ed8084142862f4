/*
 * Adapter for the group title list. Each title shows a group's display value, and its selected
 * state mirrors the group's select flag. setNewData marks the first group selected before handing
 * the list on, so the first title starts highlighted. A null or empty list is passed on unchanged.
 */
package com.bralerix.youth.ui.fragment.personal_center.adapter;

import android.widget.TextView;

import com.bx.core.model.PersonTagServiceModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.ArrayList;
import java.util.List;

public class UpdateTitleAdapter extends BaseQuickAdapter<PersonTagServiceModel,BaseViewHolder> {
    public UpdateTitleAdapter() {
        super(R.layout.item_update_tag_title, new ArrayList<>());
    }


    @Override
    protected void convert(BaseViewHolder helper, PersonTagServiceModel item) {
        bindTitle(helper, item);
    }

    protected void bindTitle(BaseViewHolder helper, PersonTagServiceModel data) {
        TextView textView = helper.getView(R.id.tvTitle);
        textView.setText(data.getCodeValue());
        textView.setSelected(data.isSelect());
    }

    @Override
    public void setNewData(List<PersonTagServiceModel> data) {
        if (data != null && data.size() > 0) {
            // Sets the flag on the model inside the list passed in. Other entries keep whatever
            // flag they carry.
            data.get(0).setSelect(true);
        }
        super.setNewData(data);
    }
}
