/*
 * Lists plain string labels, colouring the one equal to the label given at construction blue and
 * the rest in the default text colour. The selected label is fixed once constructed, and
 * TextUtils.equals makes a null selection match only a null label.
 */
package com.bralerix.youth.ui.adatper;

import android.text.TextUtils;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.bralerix.youth.R;

import java.util.ArrayList;

public class SquareLabelAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private String selectedLabel;

    public SquareLabelAdapter(String selectedLabel) {
        super(R.layout.item_square_dialog_label, new ArrayList<>());
        this.selectedLabel = selectedLabel;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, String title) {
        bindLabel(baseViewHolder, title);
    }

    protected void bindLabel(BaseViewHolder holder, String label) {
        TextView labelView = holder.getView(R.id.tvTitle);
        if (TextUtils.equals(selectedLabel, label)) {
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_39bbff));
        } else {
            // Both branches set a colour because a recycled row may still carry the highlight.
            labelView.setTextColor(ContextCompat.getColor(getContext(), R.color.color_10133B));
        }

        holder.setText(R.id.tvTitle, label);
    }
}
