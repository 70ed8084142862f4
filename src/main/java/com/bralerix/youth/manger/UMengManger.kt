/*
 * Holds one shared instance, created lazily under a lock on the first getInstance call; its only
 * method accepts a share's activity result and does nothing with it.
 */
package com.bralerix.youth.manger

import android.app.Activity
import android.content.Intent

/**
 * Umeng share for the Kotlin screens. Shares go through ShareAction (ShareDialogFragment), which
 * answers its listener at once (the Umeng share stand-in).
 */
class UMengManger private constructor() {

    companion object {
        private val manger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { UMengManger() }

        fun getInstance(): UMengManger = manger
    }

    /**
     * A share's answer coming back through an activity result: with the stand-in, none comes
     * back this way, so there is nothing to hand on.
     */
    fun UMShareOnActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: Intent?) {
    }
}
