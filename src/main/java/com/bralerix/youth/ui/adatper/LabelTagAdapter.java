/*
 * Label chips backed by LabelModel, in two modes picked by the constructor. In read-only mode
 * convert only draws names. In editable mode the data list itself holds the state: an optional
 * TYPE_EDIT entry at index 0, selected labels right after it, then unselected suggestions.
 * selectLabel and deleteLabel rearrange that list in place, redraw everything and fire
 * OnLabelChangeListener. setLabels fires it too, but setLabelList does not.
 */
package com.bralerix.youth.ui.adatper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.bralerix.youth.R;
import com.bralerix.youth.model.square.LabelModel;
import com.bx.uiframework.widget.recycleview.BaseRecyclerAdapter;
import com.bx.uiframework.widget.recycleview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 标签列表。发布页用 (context, labels, label) 构造：首位可有一个“添加标签”入口 (TYPE_EDIT)，
 * 选中的标签可删除（默认标签除外），未选中的推荐标签点一下即选中，最多选 3 个。
 * 标签页用无参构造，只展示标签名。
 */
public class LabelTagAdapter extends BaseRecyclerAdapter<LabelModel, BaseViewHolder> {

    public static final int TYPE_EDIT = 1;
    private static final int MAX_SELECT = 3;

    public interface OnLabelChangeListener {
        void onLabelChanged();
    }

    public interface OnLabelClickListener {
        void onLabelClick(View view, int position);
    }

    /**
     * Fixed at construction; false disables all click handling and every delete button.
     */
    private final boolean editable;
    private String defaultLabel;
    private OnLabelChangeListener onLabelChangeListener;
    private OnLabelClickListener onLabelClickListener;

    public LabelTagAdapter() {
        super(R.layout.item_mood_pulish_label);
        editable = false;
    }

    public LabelTagAdapter(Context context, ArrayList<LabelModel> labels, String defaultLabel) {
        super(R.layout.item_mood_pulish_label, labels);
        this.editable = true;
        this.defaultLabel = defaultLabel;
    }

    public void setOnLabelChangeListener(OnLabelChangeListener listener) {
        this.onLabelChangeListener = listener;
    }

    public void setOnLabelClickListener(OnLabelClickListener listener) {
        this.onLabelClickListener = listener;
    }

    public void setDefaultLabel(String defaultLabel) {
        this.defaultLabel = defaultLabel;
        notifyDataSetChanged();
    }

    public void setLabels(List<LabelModel> labels) {
        setNewData(labels);
        notifyLabelChanged();
    }

    /** 标签页：只展示的标签名。 */
    public void setLabelList(List<String> names) {
        List<LabelModel> labels = new ArrayList<>();
        if (names != null) {
            for (String name : names) {
                labels.add(new LabelModel(name));
            }
        }
        setNewData(labels);
    }

    public ArrayList<LabelModel> getLabels() {
        // A new list holding the same LabelModel objects: reordering it leaves the adapter alone,
        // but changing a model's fields does not.
        return new ArrayList<>(getData());
    }

    /** 已选标签的名称，不含添加入口。 */
    public List<String> getLabelNames() {
        List<String> names = new ArrayList<>();
        for (LabelModel model : getData()) {
            // Counting only selected non-edit entries is what selectLabel uses to enforce the
            // limit of three.
            if (model.type != TYPE_EDIT && model.isSelect) {
                names.add(model.name);
            }
        }
        return names;
    }

    @Override
    protected void convert(BaseViewHolder helper, LabelModel item) {
        TextView tvLabelName = helper.getView(R.id.tvLabelName);
        View ivDelete = helper.getView(R.id.ivDelete);
        if (item.type == TYPE_EDIT) {
            tvLabelName.setText("#添加标签");
            tvLabelName.setSelected(false);
            ivDelete.setVisibility(View.GONE);
        } else {
            tvLabelName.setText("#" + item.name);
            tvLabelName.setSelected(item.isSelect);
            // Delete shows only on selected labels in editable mode, and never on the label equal
            // to defaultLabel, so that label cannot be removed here.
            boolean deletable = editable && item.isSelect && !TextUtils.equals(item.name, defaultLabel);
            ivDelete.setVisibility(deletable ? View.VISIBLE : View.GONE);
        }
        if (!editable) {
            return;
        }
        helper.itemView.setOnClickListener(v -> {
            // Header count is subtracted because getItem indexes the data list while layout
            // positions count headers. A null item ignores the tap.
            int position = helper.getLayoutPosition() - getHeaderLayoutCount();
            LabelModel model = getItem(position);
            if (model == null) {
                return;
            }
            if (model.type == TYPE_EDIT) {
                if (onLabelClickListener != null) {
                    onLabelClickListener.onLabelClick(v, position);
                }
            } else if (!model.isSelect) {
                selectLabel(model);
            }
        });
        ivDelete.setOnClickListener(v -> {
            LabelModel model = getItem(helper.getLayoutPosition() - getHeaderLayoutCount());
            if (model != null) {
                deleteLabel(model);
            }
        });
    }

    /** 选中的标签排在添加入口之后，选满 3 个时去掉添加入口。 */
    private void selectLabel(LabelModel model) {
        // Start with [EDIT, A*, B, C], one selected. Selecting C gives [EDIT, C, A*, B]. Selecting
        // B then makes three, so EDIT is dropped: [B, C, A*]. Any later tap returns here.
        List<LabelModel> data = getData();
        int selected = getLabelNames().size();
        if (selected >= MAX_SELECT) {
            return;
        }
        // Index 1 places the new selection just after the add entry; with no add entry it goes to
        // the front.
        int insertIndex = !data.isEmpty() && data.get(0).type == TYPE_EDIT ? 1 : 0;
        data.remove(model);
        model.isSelect = true;
        data.add(insertIndex, model);
        if (selected + 1 >= MAX_SELECT && insertIndex == 1) {
            data.remove(0);
        }
        notifyDataSetChanged();
        notifyLabelChanged();
    }

    /** 删掉选中的标签，添加入口不在时放回首位。 */
    private void deleteLabel(LabelModel model) {
        List<LabelModel> data = getData();
        // The label leaves the list entirely, not just its selection, so it no longer appears as a
        // suggestion.
        data.remove(model);
        // Selecting the third label drops the add entry, so every deletion puts a fresh unselected
        // TYPE_EDIT entry back at index 0 when it is missing.
        if (data.isEmpty() || data.get(0).type != TYPE_EDIT) {
            data.add(0, new LabelModel(TYPE_EDIT, false));
        }
        notifyDataSetChanged();
        notifyLabelChanged();
    }

    private void notifyLabelChanged() {
        if (onLabelChangeListener != null) {
            onLabelChangeListener.onLabelChanged();
        }
    }
}
