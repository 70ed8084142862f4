/*
 * Part of the WheelView stand-in (com.contrarywind:wheelview, not served here; see view/WheelView):
 * what a wheel shows.
 */
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
