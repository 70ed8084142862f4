/*
 * Date picker with year, month and day wheels under a bar holding cancel and confirm. The views
 * are built lazily: show calls initDialog when rootView is still null, and the same views are
 * reused afterwards. The showing flag keeps show and dismiss from running twice. In dialogMode the
 * view lives in a bottom Dialog; otherwise show adds it to builder.decorView and dismiss removes
 * it. Confirming passes the selected date to the listener and then dismisses.
 */
package com.bralerix.youth.weight.pickerview.view;

import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bralerix.youth.weight.pickerview.builder.PickerViewBuilder;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * 描述：年、月、日三个滚轮的日期选择器，顶部一行“取消”“确定”。initDialog 建好视图，show 时放进
 * builder.decorView（dialogMode 时放进底部弹窗），点“确定”把选中的日期交给 builder.timeSelectListener 并收起。
 */
public class TimePickerView {

    private final PickerViewBuilder builder;
    /**
     * null until initDialog runs, and it is the test show uses to decide whether to build.
     */
    private LinearLayout rootView;
    private WheelView wheelYear;
    private WheelView wheelMonth;
    private WheelView wheelDay;
    /**
     * Set only when builder.dialogMode was on at initDialog; null means the decorView path is
     * used.
     */
    private Dialog dialog;
    /**
     * True from show until dismiss. In dialog mode the dismiss listener also clears it when the
     * dialog closes by back or an outside tap.
     */
    private boolean showing;

    public TimePickerView(PickerViewBuilder builder) {
        this.builder = builder;
    }

    /**
     * Public, so the views can be built before show; builder values are read at this moment.
     */
    public void initDialog() {
        rootView = new LinearLayout(builder.context);
        rootView.setOrientation(LinearLayout.VERTICAL);
        if (builder.backgroundColor != 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(builder.context, builder.backgroundColor));
        }
        LinearLayout bar = new LinearLayout(builder.context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        TextView tvCancel = newButton("取消", Color.parseColor("#999999"));
        TextView tvSubmit = newButton("确定", Color.parseColor("#39BBFF"));
        View space = new View(builder.context);
        bar.addView(tvCancel);
        // The weighted spacer pushes the confirm button to the far end of the bar.
        bar.addView(space, new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(tvSubmit);
        rootView.addView(bar);

        LinearLayout wheels = new LinearLayout(builder.context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        wheelYear = newWheel(wheels, "年");
        wheelMonth = newWheel(wheels, "月");
        wheelDay = newWheel(wheels, "日");
        rootView.addView(wheels);

        List<Integer> years = new ArrayList<>();
        // Wheel index = year - startYear, so with the defaults index 0 is 1900 and index 200 is
        // 2100.
        for (int y = builder.startYear; y <= builder.endYear; y++) {
            years.add(y);
        }
        List<Integer> months = new ArrayList<>();
        // Months are shown as 1 to 12, but the wheel index 0 to 11 matches Calendar.MONTH
        // directly.
        for (int m = 1; m <= 12; m++) {
            months.add(m);
        }
        wheelYear.setAdapter(new ArrayWheelAdapter<>(years));
        wheelMonth.setAdapter(new ArrayWheelAdapter<>(months));
        // Changing year or month rebuilds the day list and keeps the current day index, clamped.
        // For example, March 31 moved to February 2023 becomes day index 27, which is the 28th.
        wheelYear.setOnItemSelectedListener(index -> updateDays(wheelDay.getCurrentItem()));
        wheelMonth.setOnItemSelectedListener(index -> updateDays(wheelDay.getCurrentItem()));

        Calendar date = builder.defaultDate != null ? builder.defaultDate : Calendar.getInstance();
        // The default year is clamped into range, so 2150 with endYear 2100 selects 2100, which is
        // index 200.
        int year = Math.max(builder.startYear, Math.min(builder.endYear, date.get(Calendar.YEAR)));
        wheelYear.setCurrentItem(year - builder.startYear);
        wheelMonth.setCurrentItem(date.get(Calendar.MONTH));
        // updateDays builds the day list for the chosen year and month, then selects day - 1.
        updateDays(date.get(Calendar.DAY_OF_MONTH) - 1);

        tvCancel.setOnClickListener(v -> dismiss());
        tvSubmit.setOnClickListener(v -> {
            if (builder.timeSelectListener != null) {
                // The listener runs before dismiss, and v is the confirm TextView.
                builder.timeSelectListener.onTimeSelect(getSelectedDate().getTime(), v);
            }
            dismiss();
        });

        if (builder.dialogMode) {
            dialog = new Dialog(builder.context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(rootView);
            // Resets showing however the dialog closes, so a later show is not blocked.
            dialog.setOnDismissListener(d -> showing = false);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }
    }

    private TextView newButton(String text, int color) {
        TextView tv = new TextView(builder.context);
        // 15 dp converted to pixels.
        int padding = (int) (15 * builder.context.getResources().getDisplayMetrics().density);
        tv.setPadding(padding, padding, padding, padding);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(16);
        return tv;
    }

    private WheelView newWheel(LinearLayout row, String label) {
        WheelView wheel = new WheelView(builder.context);
        // builder.cyclic applies to all three wheels.
        wheel.setCyclic(builder.cyclic);
        wheel.setLabel(label);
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
        row.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** 按所选年月重排日的滚轮（如 2 月只有 28 或 29 天），尽量保持原来选中的日。 */
    private void updateDays(int dayIndex) {
        Calendar month = Calendar.getInstance();
        // clear drops the current time fields, and day 1 keeps set from rolling into the next
        // month. getActualMaximum then gives, for example, 29 for February 2024.
        month.clear();
        month.set(builder.startYear + wheelYear.getCurrentItem(), wheelMonth.getCurrentItem(), 1);
        int count = month.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int d = 1; d <= count; d++) {
            days.add(d);
        }
        wheelDay.setAdapter(new ArrayWheelAdapter<>(days));
        // count is at least 28, so the index always ends between 0 and count - 1.
        wheelDay.setCurrentItem(Math.max(0, Math.min(dayIndex, count - 1)));
    }

    private Calendar getSelectedDate() {
        Calendar date = Calendar.getInstance();
        // Cleared first, so the date is midnight of the chosen day in the default time zone.
        date.clear();
        date.set(builder.startYear + wheelYear.getCurrentItem(), wheelMonth.getCurrentItem(), wheelDay.getCurrentItem() + 1);
        return date;
    }

    public void show() {
        // A second show while showing does nothing.
        if (showing) {
            return;
        }
        if (rootView == null) {
            initDialog();
        }
        showing = true;
        if (dialog != null) {
            dialog.show();
        } else {
            // The root is added to decorView on each show and removed again in dismiss.
            builder.decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        if (dialog != null) {
            dialog.dismiss();
        } else {
            builder.decorView.removeView(rootView);
        }
    }
}
