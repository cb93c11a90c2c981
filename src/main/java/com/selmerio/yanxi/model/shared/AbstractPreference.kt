/*
 * Backs Kotlin delegated properties with SharedPreferences. Reading a property calls getValue with
 * the key and default, and writing one calls putValue. The runtime type of the default picks the
 * typed getter, and the runtime type of the written value picks the typed setter.
 */
package com.selmerio.yanxi.model.shared

import android.content.SharedPreferences
import kotlin.reflect.KProperty

abstract class AbstractPreference<T>(val name: String, val default: T, var prefs: SharedPreferences) {
    open operator fun getValue(thisRef: Any?, property: KProperty<*>): T {
        return getValue(name, default)
    }

    open operator fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        putValue(name, value)
    }

    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    protected fun <T> getValue(name: String, default: T): T = with(prefs) {
        // Only Int, Long, Float, Boolean and String are handled. Any other default, including
        // null, falls through to IllegalArgumentException.
        val res: Any = when (default) {
            is Int -> getInt(name, default)
            is Long -> getLong(name, default)
            is Float -> getFloat(name, default)
            is Boolean -> getBoolean(name, default)
            is String -> getString(name, default)
            else -> throw IllegalArgumentException()
        }
        return res as T
    }

    protected fun <T> putValue(name: String, value: T) = with(prefs.edit()) {
        // An unsupported type throws before apply() runs, so nothing is written. Supported writes
        // are saved with apply(), which persists asynchronously.
        when (value) {
            is Int -> putInt(name, value)
            is Long -> putLong(name, value)
            is Float -> putFloat(name, value)
            is Boolean -> putBoolean(name, value)
            is String -> putString(name, value)
            else -> throw IllegalArgumentException()
        }.apply()
    }
}
