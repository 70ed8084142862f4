/*
 * Typed read, write, remove and clear helpers over SharedPreferences obtained from the application
 * context, with overloads that default to the SAVE_SP_KEY file. Reads and writes pick the
 * preference method from the runtime type of the default or value, so only Boolean, String, Int,
 * Long, Float and string sets are handled.
 */
package com.bralerix.youth.utils

import android.content.Context
import com.bralerix.youth.MyApplication

const val NOT_SAVE_SP_KEY = "NotSaveSpKey"
const val SAVE_SP_KEY = "SaveSpKey"
inline fun<reified T> getSpValue(filename: String = SAVE_SP_KEY, key: String, defaultVal: T): T {
    val sp = MyApplication.app.getSharedPreferences(filename, Context.MODE_PRIVATE)
    // A null default matches no branch and throws; the chosen result is cast back to T unchecked.
    return when (defaultVal) {
        is Boolean -> sp.getBoolean(key, defaultVal)
        is String -> sp.getString(key, defaultVal)
        is Int -> sp.getInt(key, defaultVal)
        is Long -> sp.getLong(key, defaultVal)
        is Float -> sp.getFloat(key, defaultVal)
        is Set<*> -> sp.getStringSet(key, defaultVal as? MutableSet<String>)
        else -> throw java.lang.IllegalArgumentException("Unrecognized default value $defaultVal")
    } as T
}

inline fun<reified T> putSpValue(filename: String = SAVE_SP_KEY, key: String, value: T) {
    val sp = MyApplication.app.getSharedPreferences(filename, Context.MODE_PRIVATE)
    sp.edit().apply {
        // Any other type, null included, throws before apply(), so nothing is written.
        when (value) {
            is Boolean -> putBoolean(key, value)
            is String -> putString(key, value)
            is Int -> putInt(key, value)
            is Long -> putLong(key, value)
            is Float -> putFloat(key, value)
            is Set<*> -> putStringSet(key, value as? MutableSet<String>)
            else -> throw java.lang.UnsupportedOperationException("Unrecognized value $value")
        }
    }.apply()
}
fun removeSpValue(filename: String = SAVE_SP_KEY, key: String) {
    val sp = MyApplication.app.getSharedPreferences(filename, Context.MODE_PRIVATE)
    // apply() updates the in-memory preferences at once and writes to disk in the background.
    sp.edit().remove(key).apply()
}
fun clearSpValue(filename: String = SAVE_SP_KEY) {
    val sp = MyApplication.app.getSharedPreferences(filename, Context.MODE_PRIVATE)
    sp.edit().clear().apply()
}

/**
 * A call with no argument resolves to this overload rather than the defaulted one; both clear the
 * SAVE_SP_KEY file.
 */
fun clearSpValue() {
    clearSpValue(SAVE_SP_KEY)
}

inline fun<reified T> getSpValue(key: String, defaultVal: T): T {
    return getSpValue(SAVE_SP_KEY,key,defaultVal)
}

inline fun<reified T> putSpValue( key: String, value: T) {
    putSpValue(SAVE_SP_KEY,key,value)
}
fun removeSpValue(key: String) {
    removeSpValue(SAVE_SP_KEY,key)
}
