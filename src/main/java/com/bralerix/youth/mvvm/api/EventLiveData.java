/*
 * Wraps MutableLiveData with a version counter so that observeEvent observers skip values that
 * were set before they subscribed.
 */
package com.bralerix.youth.mvvm.api;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * 描述：一次性结果的 LiveData：observeEvent 的观察者对每个值只收到一次，界面重建后不会再次收到旧值（null 也算一个值）
 */
public class EventLiveData<T> extends MutableLiveData<T> {

    /**
     * 每次赋值加一；观察者记下已经处理到的序号
     */
    private int version;

    /**
     * postValue also ends in setValue on the main thread, so posted values bump version too.
     */
    @Override
    public void setValue(T value) {
        version++;
        super.setValue(value);
    }

    public void observeEvent(LifecycleOwner owner, Observer<T> observer) {
        // LiveData redelivers the current value to a new observer, and capturing version here lets
        // the wrapper skip it. For example, an observer registered at version 3 drops that replay;
        // the next setValue makes version 4 and is delivered.
        final int start = version;
        observe(owner, new Observer<T>() {
            private int handled = start;

            @Override
            public void onChanged(T t) {
                // Repeated onChanged calls at the same version, such as after a lifecycle restart,
                // are dropped.
                if (handled == version) {
                    return;
                }
                handled = version;
                observer.onChanged(t);
            }
        });
    }
}
