/*
 * Dialog callback that ignores its flag and data and always asks MyActivityLifecycleManger to
 * finish the current activity.
 */
package com.bralerix.youth.ui.activity.classroom

import com.bralerix.youth.manger.MyActivityLifecycleManger
import com.bralerix.youth.widget.NoLeakDialogFragment

object ClassRoomActivityVMObserve4ErrorFinish : NoLeakDialogFragment.CustomCallback {
    override fun callback(flag: Int, data: Any?) {
        MyActivityLifecycleManger.instance.finishCurrentActivity()
    }

}
