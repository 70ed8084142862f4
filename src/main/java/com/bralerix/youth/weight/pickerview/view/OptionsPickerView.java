/*
 * Builds a row of two weighted wheels and adds it to builder.decorView as soon as it is
 * constructed. setPicker then fills the first wheel and keeps options2, the list of second-level
 * lists indexed by first-level position. Stopping the first wheel rebuilds the second wheel at its
 * first item and then notifies. Stopping the second wheel only notifies. Listener calls come only
 * from the wheels' item-selected callbacks.
 */
package com.bralerix.youth.weight.pickerview.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：两级联动的选项选择器，建好即放进 builder.decorView：左边滚轮是第一级，右边滚轮是所选第一级下的
 * 第二级。用户滚动停下后把两级下标交给 builder.selectChangeListener。
 */
public class OptionsPickerView<T> {

    private final PickerViewBuilder builder;
    private final WheelView wheel1;
    private final WheelView wheel2;
    /**
     * Starts empty, so the second wheel stays empty until setPicker supplies lists.
     */
    private List<List<T>> options2 = new ArrayList<>();

    public OptionsPickerView(PickerViewBuilder builder) {
        this.builder = builder;
        LinearLayout row = new LinearLayout(builder.context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        if (builder.backgroundColor != 0) {
            row.setBackgroundColor(ContextCompat.getColor(builder.context, builder.backgroundColor));
        }
        wheel1 = newWheel(row);
        wheel2 = newWheel(row);
        wheel1.setOnItemSelectedListener(index -> {
            // The second wheel is rebuilt for the new first-level item and starts at its first
            // entry before the listener hears of the change.
            showSecondLevel(index, 0);
            notifySelectChanged();
        });
        wheel2.setOnItemSelectedListener(index -> notifySelectChanged());
        builder.decorView.addView(row, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private WheelView newWheel(LinearLayout row) {
        WheelView wheel = new WheelView(builder.context);
        // Cyclic scrolling is always off here; builder.cyclic is not applied.
        wheel.setCyclic(false);
        wheel.setDividerType(builder.dividerType);
        if (builder.dividerColor != 0) {
            wheel.setDividerColor(ContextCompat.getColor(builder.context, builder.dividerColor));
        }
        if (builder.textColorCenter != 0) {
            wheel.setTextColorCenter(ContextCompat.getColor(builder.context, builder.textColorCenter));
        }
        if (builder.textColorOut != 0) {
            wheel.setTextColorOut(ContextCompat.getColor(builder.context, builder.textColorOut));
        }
        // Width 0 with weight 1 splits the row equally among the visible wheels, so with wheel2
        // gone wheel1 takes the whole row.
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /**
     * 只有一级选项：右边的滚轮不显示
     */
    public void setPicker(List<T> options1) {
        // An empty second level is passed, so the second wheel gets an empty adapter before it is
        // hidden.
        setPicker(options1, new ArrayList<>());
        wheel2.setVisibility(View.GONE);
    }

    /**
     * 第一级选项，以及每个第一级选项下的第二级选项（按下标对应）
     */
    public void setPicker(List<T> options1, List<List<T>> options2) {
        // The list passed in is kept as it is, not copied, so the caller's later changes to it are
        // seen on the next rebuild.
        this.options2 = options2;
        wheel1.setAdapter(new ArrayWheelAdapter<>(options1));
        wheel1.setCurrentItem(0);
        showSecondLevel(0, 0);
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        wheel1.setCurrentItem(option1);
        // The index is read back from the wheel rather than reusing option1, so the second level
        // follows the item the wheel actually holds.
        showSecondLevel(wheel1.getCurrentItem(), option2);
    }

    private void showSecondLevel(int option1, int option2) {
        // An index past the end of options2 gives an empty list instead of an exception; with
        // three lists, index 5 shows nothing.
        List<T> items = option1 < options2.size() ? options2.get(option1) : new ArrayList<>();
        wheel2.setAdapter(new ArrayWheelAdapter<>(items));
        // option2 goes to the wheel unchecked.
        wheel2.setCurrentItem(option2);
    }

    private void notifySelectChanged() {
        if (builder.selectChangeListener != null) {
            builder.selectChangeListener.onOptionsSelectChanged(wheel1.getCurrentItem(), wheel2.getCurrentItem(), 0);
        }
    }
}
