/*
 * Maps LogLevel's ordinal onto Android priorities starting at VERBOSE and capped at ASSERT, so
 * ordinal 0 logs as verbose.
 */
package com.selmerio.base.util

import android.util.Log

object LogUtil {
    @JvmStatic @JvmOverloads
    fun log(msg: String, level: LogLevel = LogLevel.Debug, tag: String = "LogUtil") {
        Log.println(minOf(level.ordinal + Log.VERBOSE, Log.ASSERT), tag, msg)
    }

    @JvmStatic fun e(msg: String) = log(msg, LogLevel.Error)
}
