/*
 * Part of the PickerView stand-in (see view/TimePickerView): handed the caller's own layout once it
 * is inflated, to fill in and wire up.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
