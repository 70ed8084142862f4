/*
 * Bottom-anchored, full-width dialog with a wheel picker of labels "1番茄" to "24番茄" drawn into
 * rlParent. The picker's change listener turns the chosen index into its integer in selectedHour.
 * tvSure passes that integer to OnTimeSelectListener and closes, and tvBack just closes.
 */
package com.bralerix.youth.nim.ui.fragment;

import android.view.Gravity;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.bx.uiframework.widget.dialog.BaseDialogFragment;
import com.bralerix.youth.R;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.bralerix.youth.weight.pickerview.view.OptionsPickerView;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

public class CustomStudyTimeDialog extends BaseDialogFragment {

    private OnTimeSelectListener listener;
    /**
     * Stays 0 until the picker's change listener first fires, so pressing sure before any change
     * reports 0.
     */
    private int selectedHour;
    @BindView(R.id.rlParent)
    RelativeLayout rlParent;

    public static CustomStudyTimeDialog newInstance() {
        return new CustomStudyTimeDialog();
    }

    @Override
    protected float getDimAmount() {
        return 0.6f;
    }

    @Override
    protected int getGravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected boolean isFullWidth() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_custom_study_time;
    }

    @Override
    protected void initView() {
        // Parallel lists: index i holds value i+1 and its label, e.g. index 0 is 1 and "1番茄".
        List<Integer> list = new ArrayList<>();
        List<String> stringList = new ArrayList<>();
        for (int i = 1; i <= 24; i++) {
            list.add(i);
            stringList.add(i + "番茄");
        }
        PickerViewBuilder builder = new PickerViewBuilder(1);
        builder.context = context;
        builder.backgroundColor = R.color.transparent;
        // The picker is drawn inside rlParent.
        builder.decorView = rlParent;
        builder.dividerType = WheelView.DividerType.WRAP;
        builder.textColorOut = R.color.color_BEC9CF;
        builder.textColorCenter = R.color.color_39BBFF;
        builder.selectChangeListener = (options1, options2, options3) -> {
            onHourSelected(list, options1, options2, options3);
        };
        OptionsPickerView pickerView = new OptionsPickerView<>(builder);
        pickerView.setPicker(stringList);
        // Preselects index 5, the "6番茄" label.
        pickerView.setSelectOptions(5);
    }

    /**
     * options1 is the wheel index, so options1 3 gives selectedHour 4.
     */
    private void onHourSelected(List<Integer> list, int options1, int options2, int options3) {
        selectedHour = list.get(options1);
    }

    @OnClick(R.id.tvSure)
    public void onSureClick() {
        // Closes only when a listener is set.
        if (listener != null) {
            listener.onTimeSelect(selectedHour);
            dismissDialog();
        }
    }

    @OnClick(R.id.tvBack)
    public void onBackClick() {
        dismissDialog();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(int hour);
    }
}
