/*
 * Called with the wheel indexes when a scroll stops. OptionsPickerView always passes 0 as the
 * third index.
 */
package com.bralerix.youth.weight.pickerview.listener;

/**
 * 描述：选项选择器的滚轮停下时回调当前各级的下标（没有的级别为 0）
 */
public interface OnOptionsSelectChangeListener {

    void onOptionsSelectChanged(int options1, int options2, int options3);
}
