/*
 * Success callback for an Int? result; its body is empty.
 */
package com.bralerix.youth.ui.activity.classroom

object ClassRoomActivityVMObserve3Success : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
    }
}
