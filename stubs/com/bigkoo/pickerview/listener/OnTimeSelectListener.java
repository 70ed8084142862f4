/*
 * Part of the PickerView stand-in (see view/TimePickerView): told the chosen time on confirm.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

public interface OnTimeSelectListener {

    void onTimeSelect(Date date, View v);
}
