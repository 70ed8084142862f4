/*
 * A function taking a nullable Int that ignores its argument and does nothing.
 */
package com.bralerix.youth.ui.activity.classroom

internal object ClassRoomIntHandler : (Int?) -> Unit {

    override fun invoke(void: Int?) {}

}
