/*
 * Wraps LiveEventBus as a string-keyed event bus: post sends a value on a named channel, and
 * observe hands that channel's values to a lambda whose registration is bound to a lifecycle
 * owner. The constants name the app's channels plus the Android screen-off, screen-on and
 * user-present intent actions.
 */
package com.bralerix.youth.utils

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.jeremyliao.liveeventbus.LiveEventBus

object Bus {
    const val BACK_TO_LOGIN = "back_to_login"
    const val UPDATE_USER_INFO = "update_user_info"
    const val CHANGE_RELATION = "change_relation"
    const val JOIN_ACTION_KEY_REFRESH_PAGE: String = "join_action_key_refresh_page"
    const val DELETE_ACTION_KEY_REFRESH_PAGE: String = "delete_action_key_refresh_page"
    const val CREATE_ACTION_KEY_CLOSE_PAGE: String = "create_action_key_close_page"
    const val LEARN_ROOM_REFRESH = "learn_room_refresh"

    const val ACTION_SCREEN_OFF = "android.intent.action.SCREEN_OFF"
    const val ACTION_SCREEN_ON = "android.intent.action.SCREEN_ON"
    const val ACTION_USER_PRESENT = "android.intent.action.USER_PRESENT"

    inline fun <reified T> post(channel: String, value: T) {
        LiveEventBus.get(channel, Any::class.java).post(value)
    }

    inline fun <reified T> observe(channel: String, owner: LifecycleOwner, noinline observer: (T) -> Unit) {
        // Every channel is fetched as Any, so T only casts the received value and never selects or
        // narrows the channel.
        LiveEventBus.get(channel, Any::class.java).observe(owner, Observer { observer.invoke(it as T) })
    }

}
