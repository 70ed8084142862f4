/*
 * Success callback taking an Int? result; its body does nothing.
 */
package com.bralerix.youth.ui.activity.classroom

object ClassRoomActivityVMObserve2Success : (Int?) -> Unit {
    override fun invoke(p1: Int?) {
    }
}
