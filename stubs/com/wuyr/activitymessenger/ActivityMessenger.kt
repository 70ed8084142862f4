/*
 * Stand-in for ActivityMessenger (com.github.wuyr:ActivityMessenger, not served here): the members
 * that the app calls. Starts activities with extras given as pairs, and starts one for a result
 * through a GhostFragment that hands the result Intent to a callback.
 */
package com.wuyr.activitymessenger

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.fragment.app.Fragment
import java.io.Serializable

object ActivityMessenger {

    /**
     * The last request code given out; each start for a result takes the next one. Wraps round
     * before 0xFFFF, the highest request code a fragment may use.
     */
    var sRequestCode = 0
        set(value) {
            field = if (value >= 0xFFFF) 1 else value
        }

    /**
     * Starts TARGET with the extras and calls back with its result Intent (null when it set none).
     */
    inline fun <reified TARGET : Activity> startActivityForResult(
        starter: Activity, vararg params: Pair<String, Any?>, noinline callback: (Intent?) -> Unit
    ) = startActivityForResult(starter, Intent(starter, TARGET::class.java).putExtras(*params), callback)

    @Suppress("DEPRECATION")
    fun startActivityForResult(starter: Activity, intent: Intent, callback: (Intent?) -> Unit) {
        val fragmentManager = starter.fragmentManager
        val fragment = GhostFragment()
        fragment.init(++sRequestCode, intent) { result ->
            callback(result)
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss()
        }
        fragmentManager.beginTransaction().add(fragment, GhostFragment::class.java.simpleName)
            .commitAllowingStateLoss()
    }
}

inline fun <reified TARGET : Activity> Activity.startActivityForResult(
    vararg params: Pair<String, Any?>, noinline callback: (Intent?) -> Unit
) = ActivityMessenger.startActivityForResult<TARGET>(this, *params, callback = callback)

/**
 * Starts TARGET with the extras; from a Context that is not an Activity, in a new task.
 */
inline fun <reified TARGET : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    val intent = Intent(this, TARGET::class.java).putExtras(*params)
    if (this !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    startActivity(intent)
}

inline fun <reified TARGET : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
    startActivity(Intent(requireContext(), TARGET::class.java).putExtras(*params))

/**
 * Sets the result (RESULT_OK with the Intent) and finishes.
 */
fun Activity.finish(intent: Intent) {
    setResult(Activity.RESULT_OK, intent)
    finish()
}

/**
 * Puts each pair as an extra; a value an Intent can't carry throws IllegalArgumentException.
 */
fun Intent.putExtras(vararg params: Pair<String, Any?>): Intent {
    for ((key, value) in params) {
        when (value) {
            null -> putExtra(key, null as Serializable?)
            is String -> putExtra(key, value)
            is Int -> putExtra(key, value)
            is Long -> putExtra(key, value)
            is Boolean -> putExtra(key, value)
            is Float -> putExtra(key, value)
            is Double -> putExtra(key, value)
            is Short -> putExtra(key, value)
            is Byte -> putExtra(key, value)
            is Char -> putExtra(key, value)
            is CharSequence -> putExtra(key, value)
            is Bundle -> putExtra(key, value)
            is Parcelable -> putExtra(key, value)
            is Serializable -> putExtra(key, value)
            else -> throw IllegalArgumentException(
                "extra \"$key\" is a ${value.javaClass.name}, which an Intent can't carry"
            )
        }
    }
    return this
}
