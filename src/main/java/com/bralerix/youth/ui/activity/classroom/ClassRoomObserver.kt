/*
 * An observer that ignores the emitted value and, on every change, refreshes the classroom details
 * inside activity.checkParams.
 */
package com.bralerix.youth.ui.activity.classroom

import androidx.lifecycle.Observer

class ClassRoomObserver<T>(private val activity: ClassRoomActivity) : Observer<T> {

    override fun onChanged(t: T?) {
        activity.checkParams {
            activity.refreshClassRoomDetails()
        }
    }
}
