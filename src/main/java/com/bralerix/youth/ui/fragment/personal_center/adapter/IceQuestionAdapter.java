/*
 * Lists ice-breaker questions and tracks the chosen one in the public selectedPosition, which both
 * setNewData and convert recompute from the models' select flags.
 */
package com.bralerix.youth.ui.fragment.personal_center.adapter;

import com.bralerix.youth.R;
import com.bralerix.youth.model.person_center.PersonIceQuesModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.List;

/**
 * 破冰问题列表，单选：selectedPosition 为选中的一项，-1 为没选，由页面在点击时维护。
 */
public class IceQuestionAdapter extends BaseRecyclerAdapter<PersonIceQuesModel, BaseViewHolder> {

    public int selectedPosition = -1;

    public IceQuestionAdapter() {
        super(R.layout.item_ice_question);
    }

    @Override
    public void setNewData(List<PersonIceQuesModel> newData) {
        super.setNewData(newData);
        // The index is reset before the scan, so a list with nothing selected leaves -1, and when
        // several items are flagged the first one wins.
        selectedPosition = -1;
        for (int i = 0; i < getData().size(); i++) {
            if (getData().get(i).isSelect()) {
                selectedPosition = i;
                break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PersonIceQuesModel item) {
        if (item.isSelect()) {
            // Binding a selected row also refreshes the index. indexOf matches by equals, so when
            // models are equal the first match is stored.
            selectedPosition = getData().indexOf(item);
        }
        helper.setText(R.id.tvTitle, item.getTitle());
        helper.getView(R.id.tvTitle).setSelected(item.isSelect());
        helper.setTextColor(R.id.tvTitle, item.isSelect() ? 0xFFFFFFFF : 0xFF333333);
    }
}
