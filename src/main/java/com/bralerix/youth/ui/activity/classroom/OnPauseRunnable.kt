/*
 * Unless the pause was flagged as screen-off, this requests learn status 1 when the status is 2,
 * then resets the flag for the next pause.
 */
package com.bralerix.youth.ui.activity.classroom

internal class OnPauseRunnable(private val activity: ClassRoomActivity) : Runnable {

    override fun run() {
        if (!activity.screenOffAction) { // 不是锁屏的 onPause.
            if (activity.currentLearnStatus == 2)
                activity.checkParams { activity.changeLearnStatus(1) }
        }
        activity.screenOffAction = false
    }
}
