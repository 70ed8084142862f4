/*
 * Shows one room category's labels as tags in a flow layout, three to a row, and tracks which
 * label is chosen. An editable tag for a custom label can be appended at the end. newInstance
 * stores the inputs, parseArguments reads them back, and initView builds the item list and the
 * adapter. Tapping a preset tag or typing in the custom tag updates selectLabel, which
 * getSelectLabel returns, and each change redraws all tags so the highlight follows it.
 */
package com.bralerix.youth.room.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;

import com.bx.infrastructure.utils.CollectionUtils;
import com.bx.uiframework.base.BaseFragment;
import com.bx.uiframework.kpswitch.util.KeyboardUtil;
import com.bx.uiframework.util.CharLengthFilter;
import com.coorchice.library.SuperTextView;
import com.miaozhang.commonlib.utils.ui.ColorUtils;
import com.miaozhang.commonlib.utils.ui.DensityUtil;
import com.bralerix.youth.R;
import com.bralerix.youth.model.room.RoomCategoryModel;
import com.bralerix.youth.model.room.RoomLabelItemModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class RoomLabelFragment extends BaseFragment {
    @BindView(R.id.flowLabel)
    TagFlowLayout flowLayout;

    private RoomCategoryModel categoryModel;
    /**
     * Category type the current selection belongs to; a preset tag is highlighted only when this
     * equals the category's own type and its text equals selectLabel.
     */
    private int type;
    private boolean customLabel;

    private int itemWidth;
    private List<RoomLabelItemModel> labelItems;

    private LayoutInflater inflater;

    private String selectLabel;//选中标签

    public static RoomLabelFragment newInstance(RoomCategoryModel model, int type, boolean customLabel, String selectLabel) {
        RoomLabelFragment fragment = new RoomLabelFragment();

        Bundle bundle = new Bundle();
        // These keys must match the ones read back in parseArguments.
        bundle.putParcelable("model", model);
        bundle.putInt("type", type);
        bundle.putBoolean("customLabel", customLabel);
        bundle.putString("selectLabel", selectLabel);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void parseArguments(Bundle savedInstanceState) {
        categoryModel = savedInstanceState.getParcelable("model");
        type = savedInstanceState.getInt("type");
        // customLabel falls back to false if its key is absent.
        customLabel = savedInstanceState.getBoolean("customLabel", false);
        selectLabel = savedInstanceState.getString("selectLabel");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_room_label;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        inflater = LayoutInflater.from(context);

        // Without a category no adapter is set and the layout stays empty. Otherwise each tag gets
        // a third of the screen width minus 84dp, for example (1080 − 252) / 3 = 276 px at density
        // 3.
        if (categoryModel == null) return;

        // three labels per row
        itemWidth = (DensityUtil.getScreenWidth() - DensityUtil.dp2px(84.0F)) / 3;

        labelItems = new ArrayList<>();
        for (String content : categoryModel.getLabelList()) {
            labelItems.add(new RoomLabelItemModel(content));
        }

        // The editable tag is always last, which onSelected relies on when it reads index size −
        // 1.
        if (customLabel) {
            labelItems.add(new RoomLabelItemModel("", true));
        }

        // Reached only when the category has no labels and no custom tag was requested.
        if (CollectionUtils.isEmpty(labelItems)) return;

        flowLayout.setAdapter(new TagAdapter<RoomLabelItemModel>(labelItems) {
            @Override
            public View getView(FlowLayout parent, int position, RoomLabelItemModel roomLabelItemModel) {
                return createItemView(flowLayout, roomLabelItemModel);
            }

            @Override
            public void onSelected(int position, View view) {
                super.onSelected(position, view);

                RoomLabelItemModel labelItemModel = getItem(position);

                // Tapping the editable tag changes nothing here; it selects by typing instead.
                if (!labelItemModel.isEdit()) {
                    // Takes on the category's type so the highlight test in createItemView passes
                    // for this fragment.
                    type = categoryModel.getType();
                    selectLabel = labelItemModel.getContent();

                    KeyboardUtil.hideKeyboard(getActivity());
                    //更新edittext的ui
                    if (customLabel) {
                        // Choosing a preset clears any custom text, so the editable tag comes back
                        // empty on redraw.
                        RoomLabelItemModel edittextLabel = getItem(labelItems.size() - 1);
                        edittextLabel.setContent("");
                    }

                    // Redraws every tag so the highlight moves to the new selection.
                    notifyDataChanged();
                }
            }
        });
    }

    private View createItemView(TagFlowLayout parent, RoomLabelItemModel item) {
        View itemView = inflater.inflate(R.layout.item_room_label, parent, false);

        SuperTextView stvContent = itemView.findViewById(R.id.stvContent);
        stvContent.setWidth(itemWidth);

        EditText etContent = itemView.findViewById(R.id.etContent);
        etContent.setWidth(itemWidth);
        // Custom input is limited by CharLengthFilter(8).
        etContent.setFilters(new InputFilter[]{new CharLengthFilter(8)});

        if (item.isEdit()) {
            stvContent.setVisibility(View.GONE);
            etContent.setVisibility(View.VISIBLE);

            // When the tag is redrawn with text already in it, the text, the cursor at its end and
            // the focus are restored, so typing can continue after each redraw.
            if (!TextUtils.isEmpty(item.getContent())) {
                etContent.setText(item.getContent());
                etContent.setSelection(etContent.getText().length());
                etContent.requestFocus();
            }

            // Every keystroke makes the typed text the selection and triggers a full redraw, which
            // removes the old highlight from any preset tag.
            etContent.addTextChangedListener(new com.bx.uiframework.listener.SimpleTextWatcher() {
                @Override
                public void afterTextChanged(Editable s) {
                    super.afterTextChanged(s);
                    selectLabel = s.toString();
                    item.setContent(s.toString());
                    parent.getAdapter().notifyDataChanged();
                }
            });
        } else {
            stvContent.setText(item.getContent());
            stvContent.setVisibility(View.VISIBLE);
            etContent.setVisibility(View.GONE);

            // Example: with selectLabel "A" and type equal to this category's type, only the tag
            // whose text is "A" gets the blue stroke and text; every other tag uses the grey
            // style.
            boolean isSelect = type == categoryModel.getType() && TextUtils.equals(item.getContent(), selectLabel);

            if (isSelect) {
                stvContent.setStrokeColor(ColorUtils.getColor(R.color.color_39BBFF));
                stvContent.setSolid(ColorUtils.getColor(R.color.color_FFFFFF));
                stvContent.setTextColor(ColorUtils.getColor(R.color.color_39BBFF));
            } else {
                stvContent.setStrokeColor(ColorUtils.getColor(R.color.color_FFFFFF));
                stvContent.setSolid(ColorUtils.getColor(R.color.color_F3F9FB));
                stvContent.setTextColor(ColorUtils.getColor(R.color.color_A5AFB5));
            }
        }

        return itemView;
    }

    /**
     * May be null if none was passed in and nothing was chosen, or the typed custom text if the
     * editable tag was used last.
     */
    public String getSelectLabel() {
        return selectLabel;
    }
}
