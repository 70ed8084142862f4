/*
 * Supplies a new GroupSystemCommandListener bound to the activity on each call.
 */
package com.bralerix.youth.ui.activity.classroom

internal class GroupSystemCommandListenerFactory(private val activity: ClassRoomActivity
) : () -> GroupSystemCommandListener {

    override fun invoke() = GroupSystemCommandListener(activity)
}
