/*
 * Top-level logging shortcuts over LogUtil; the throwable variant appends the stack trace and logs
 * at Error.
 */
package com.selmerio.base.utils

import android.util.Log
import com.selmerio.base.util.LogLevel
import com.selmerio.base.util.LogUtil

fun log(msg: String, level: LogLevel = LogLevel.Debug) = LogUtil.log(msg, level)

fun log(msg: String, e: Throwable) = LogUtil.log(msg + '\n' + Log.getStackTraceString(e), LogLevel.Error)

fun String.log() = LogUtil.log(this)
