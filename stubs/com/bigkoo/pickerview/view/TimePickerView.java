/*
 * Stand-in for Android-PickerView 4.1 (com.contrarywind:Android-PickerView, not served here): the
 * time picker that the app builds with TimePickerBuilder. A working date/time picker: a row of
 * WheelViews (year, month, day, hours, minutes, seconds; the ones not asked for are hidden) under
 * the caller's layout, each wheel offering only the values inside the range for the values chosen
 * on the wheels before it (the days of the chosen month, the months of the first and last year of
 * the range, ...). Each time a wheel comes to rest the time is handed to the change listener.
 */
package com.bigkoo.pickerview.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class TimePickerView {

    private static final int WHEELS = 6;

    private final PickerOptions options;
    private final FrameLayout rootView;
    private final WheelView[] wheels = new WheelView[WHEELS];

    /**
     * The chosen year, month (1-12), day, hour, minute and second, and the range's ends alike.
     */
    private final int[] values;
    private final int[] startValues;
    private final int[] endValues;
    /**
     * The value of each wheel's first item.
     */
    private final int[] lows = new int[WHEELS];
    private ViewGroup decorView;
    private Dialog dialog;

    public TimePickerView(PickerOptions options) {
        this.options = options;
        Calendar start = options.startDate;
        if (start == null) {
            start = Calendar.getInstance();
            start.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
        }
        Calendar end = options.endDate;
        if (end == null) {
            end = Calendar.getInstance();
            end.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }
        values = toValues(options.date != null ? options.date : Calendar.getInstance());
        startValues = toValues(start);
        endValues = toValues(end);

        rootView = new FrameLayout(options.context);
        rootView.setBackgroundColor(options.outSideColor);
        rootView.setOnClickListener(v -> {
            if (options.cancelable) {
                dismiss();
            }
        });
        LinearLayout content = new LinearLayout(options.context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Keeps touches on the picker from reaching the outside area.
        content.setClickable(true);
        rootView.addView(content, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));

        if (options.layoutRes != 0) {
            View custom = LayoutInflater.from(options.context).inflate(options.layoutRes, content, false);
            content.addView(custom);
            if (options.customListener != null) {
                options.customListener.customLayout(custom);
            }
        }

        LinearLayout wheelRow = new LinearLayout(options.context);
        wheelRow.setOrientation(LinearLayout.HORIZONTAL);
        wheelRow.setBackgroundColor(Color.WHITE);
        for (int i = 0; i < WHEELS; i++) {
            WheelView wheel = new WheelView(options.context);
            wheel.setCyclic(false);
            wheel.setTextSize(18);
            wheel.setTextColorOut(options.textColorOut);
            wheel.setTextColorCenter(options.textColorCenter);
            wheel.setLabel(options.labels[i]);
            wheel.isCenterLabel(options.isCenterLabel);
            wheel.setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
            final int field = i;
            wheel.setOnItemSelectedListener(index -> onWheelSelected(field, index));
            wheels[i] = wheel;
            wheelRow.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        content.addView(wheelRow);
        applyValues();
    }

    public void show() {
        if (options.isDialog) {
            if (dialog == null) {
                dialog = new Dialog(options.context);
                dialog.setCancelable(options.cancelable);
                dialog.setContentView(rootView);
            }
            dialog.show();
            return;
        }
        if (rootView.getParent() != null) {
            return;
        }
        decorView = options.decorView != null ? options.decorView
                : (ViewGroup) ((Activity) options.context).findViewById(android.R.id.content);
        decorView.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * This is private, so only a touch outside closes the picker. The library's BasePickerView
     * offers a public dismiss() that callers can use to close it.
     */
    private void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        } else if (decorView != null) {
            decorView.removeView(rootView);
        }
    }

    private static int[] toValues(Calendar calendar) {
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND)};
    }

    private void onWheelSelected(int field, int index) {
        values[field] = lows[field] + index;
        applyValues();
        if (options.timeSelectChangeListener != null) {
            options.timeSelectChangeListener.onTimeSelectChanged(getTime());
        }
    }

    /**
     * Gives each wheel the values it may offer now and moves it to the chosen one. A wheel is
     * bounded by the range's start (end) only while every wheel before it stands on the start's
     * (end's) value; a chosen value outside its wheel's bounds is moved to the nearest bound.
     */
    private void applyValues() {
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < WHEELS; i++) {
            int low = atStart ? startValues[i] : naturalMin(i);
            int high = Math.max(low, atEnd ? endValues[i] : naturalMax(i));
            values[i] = Math.max(low, Math.min(high, values[i]));
            atStart &= values[i] == startValues[i];
            atEnd &= values[i] == endValues[i];
            List<Integer> items = new ArrayList<>(high - low + 1);
            for (int value = low; value <= high; value++) {
                items.add(value);
            }
            lows[i] = low;
            wheels[i].setAdapter(new ArrayWheelAdapter<>(items));
            wheels[i].setCurrentItem(values[i] - low);
        }
    }

    private static int naturalMin(int field) {
        return field == 1 || field == 2 ? 1 : 0;
    }

    private int naturalMax(int field) {
        switch (field) {
            case 1:
                return 12;
            case 2:
                Calendar month = Calendar.getInstance();
                month.clear();
                month.set(values[0], values[1] - 1, 1);
                return month.getActualMaximum(Calendar.DAY_OF_MONTH);
            case 3:
                return 23;
            default:
                return 59;
        }
    }

    private Date getTime() {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }
}
