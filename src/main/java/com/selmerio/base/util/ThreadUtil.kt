/*
 * Runs code on the main looper through one shared Handler. runOnUiThread calls the block directly
 * when already on the main thread and otherwise posts it.
 */
package com.selmerio.base.util

import android.os.Handler
import android.os.Looper

object ThreadUtil {
    private val handler = Handler(Looper.getMainLooper())

    @JvmStatic fun runDelayed(delay: Long, block: () -> Unit) = handler.postDelayed(block, delay)

    @JvmStatic fun runDelayed(runnable: Runnable, delay: Long) = handler.postDelayed(runnable, delay)

    @JvmStatic fun runOnUiThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else handler.post(block)
    }
}
