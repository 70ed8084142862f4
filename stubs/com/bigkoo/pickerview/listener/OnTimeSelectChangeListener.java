/*
 * Part of the PickerView stand-in (see view/TimePickerView): told the time each time a wheel
 * comes to rest on a new value.
 */
package com.bigkoo.pickerview.listener;

import java.util.Date;

public interface OnTimeSelectChangeListener {

    void onTimeSelectChanged(Date date);
}
