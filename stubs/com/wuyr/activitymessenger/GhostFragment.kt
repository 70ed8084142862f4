/*
 * Part of the ActivityMessenger stand-in (see ActivityMessenger.kt): a fragment without a view
 * that starts an activity for a result once it is attached and hands the result Intent to its
 * callback. Added to the activity's (platform) fragment manager; whoever adds it removes it.
 */
package com.wuyr.activitymessenger

import android.app.Fragment
import android.content.Context
import android.content.Intent

@Suppress("DEPRECATION")
class GhostFragment : Fragment() {

    private var requestCode = -1
    private var intent: Intent? = null
    private var callback: ((Intent?) -> Unit)? = null

    fun init(requestCode: Int, intent: Intent, callback: (Intent?) -> Unit) {
        this.requestCode = requestCode
        this.intent = intent
        this.callback = callback
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        intent?.let { startActivityForResult(it, requestCode) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode) {
            callback?.invoke(data)
        }
    }

    override fun onDetach() {
        super.onDetach()
        intent = null
        callback = null
    }
}
