/*
 * Timer tick that moves its work onto the UI thread, so studyTime is only changed there. The time
 * grows only in status 2 and stops at maxLearnSecs, yet the clock redraws on every tick.
 */
package com.bralerix.youth.ui.activity.classroom

import java.util.TimerTask

/**
 * Each second of studying (status 2) adds to the study time, up to the room's limit, and the
 * clock shows it.
 */
class StarTimeCountTask(private val activity: ClassRoomActivity) : TimerTask() {

    override fun run() {
        activity.runOnUiThread {
            if (activity.currentLearnStatus == 2 && activity.studyTime < activity.maxLearnSecs) {
                activity.studyTime++
            }
            activity.showTimeCount()
        }
    }
}
