/*
 * Part of the WheelView stand-in (com.contrarywind:wheelview, not served here; see view/WheelView):
 * told the selected index each time the wheel comes to rest after the user moved it.
 */
package com.contrarywind.listener;

public interface OnItemSelectedListener {

    void onItemSelected(int index);
}
