/*
 * get throws until init has run; init keeps the application context, or else the one given.
 */
package com.selmerio.base

import android.content.Context

/** The application context, set once from Application.attachBaseContext. */
object AppContext {
    private lateinit var context: Context

    @JvmStatic fun init(context: Context) {
        this.context = context.applicationContext ?: context
    }

    @JvmStatic fun get() = context
}
