/*
 * Adds flags to the given intent in place and returns that same intent, so the call can be
 * chained.
 */
package com.selmerio.yanxi.base

import android.content.Intent

object IntentHelper {
    /** Reuses the target screen when it is already in the task, closing the screens above it. */
    @JvmStatic fun prepare(intent: Intent): Intent = intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
}
