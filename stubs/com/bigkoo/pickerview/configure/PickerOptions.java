/*
 * Part of the PickerView stand-in (see view/TimePickerView): what TimePickerBuilder collects for
 * the picker.
 */
package com.bigkoo.pickerview.configure;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnTimeSelectChangeListener;

import java.util.Calendar;

public class PickerOptions {

    public Context context;
    public OnTimeSelectChangeListener timeSelectChangeListener;

    /**
     * Which wheels show: year, month, day, hours, minutes, seconds.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    public String[] labels = new String[6];
    public boolean isCenterLabel = true;

    /**
     * The time shown first (now when null) and the range the wheels offer (1900-01-01 00:00:00 to
     * 2100-12-31 23:59:59 where null).
     */
    public Calendar date;
    public Calendar startDate;
    public Calendar endDate;

    public int layoutRes;
    public CustomListener customListener;
    public ViewGroup decorView;
    public boolean isDialog;
    public boolean cancelable = true;
    public int outSideColor = 0x60000000;
    public int textColorOut = 0xFFA8A8A8;
    public int textColorCenter = 0xFF2A2A2A;
}
