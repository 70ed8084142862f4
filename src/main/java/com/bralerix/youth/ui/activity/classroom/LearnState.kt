package com.bralerix.youth.ui.activity.classroom

/**
 * Learning states sent with changeLearnStatus.
 */
object LearnState {
    /** Ready (not studying right now): the state a paused room goes to. */
    const val READY = 1
}
