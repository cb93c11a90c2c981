/*
 * Configures an activity's system bars through a builder. with() wraps the activity, the chained
 * setters record the colours, font and fit choices, and init applies them to the window in one
 * pass. The companion functions also work on their own: setTranslucent lets content draw under the
 * status bar, and setTitleBar pushes a top view down by the bar height read from the system
 * dimension.
 */
package com.selmerio.base.view.statusbar

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.os.Build
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager

/**
 * Draws the activity under a transparent (or coloured) status bar and pads title bars by its height.
 */
class StatusBarHelper private constructor(private val activity: Activity) {
    private var color = Color.TRANSPARENT
    private var navColor: Int? = null
    private var darkFont = false
    /**
     * Null, as with navColor, leaves the window's current value untouched.
     */
    private var fits: Boolean? = null
    private var titleBar: View? = null

    fun titleBar(view: View) = apply { titleBar = view }
    /**
     * Takes a colour resource id and resolves it at once against the activity.
     */
    fun statusBarColor(colorRes: Int) = apply { color = ContextCompat.getColor(activity, colorRes) }
    fun navigationBarColor(colorRes: Int) = apply { navColor = ContextCompat.getColor(activity, colorRes) }
    fun statusBarDarkFont(dark: Boolean) = apply { darkFont = dark }
    fun fitsSystemWindows(fit: Boolean) = apply { fits = fit }

    fun init() {
        val window = activity.window
        // This call must come first, because it overwrites the system UI flags and the status
        // colour, which the lines below then adjust.
        setTranslucent(window)
        if (Build.VERSION.SDK_INT >= 21) {
            window.statusBarColor = color
            navColor?.let { window.navigationBarColor = it }
        }
        if (darkFont && Build.VERSION.SDK_INT >= 23)
            // ORs onto the flags setTranslucent just wrote, keeping layout fullscreen and stable.
            window.decorView.systemUiVisibility = window.decorView.systemUiVisibility or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
        // Applied to the first child of the content frame, the activity's own layout root. Skipped
        // when the content frame is empty.
        fits?.let { activity.findViewById<ViewGroup>(android.R.id.content).getChildAt(0)?.fitsSystemWindows = it }
        titleBar?.let { setTitleBar(activity, it) }
    }

    fun destroy() {
        titleBar = null
    }

    companion object {
        @JvmStatic fun with(activity: Activity) = StatusBarHelper(activity)
        /**
         * Throws when the fragment is not attached to an activity.
         */
        @JvmStatic fun with(fragment: Fragment) = StatusBarHelper(fragment.activity!!)

        @JvmStatic fun setTranslucent(window: Window) {
            if (Build.VERSION.SDK_INT >= 21) {
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                window.statusBarColor = Color.TRANSPARENT
            } else window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        }

        /** Grows a title bar (or any top view) by the status bar height and moves its content below the bar. */
        @JvmStatic fun setTitleBar(activity: Activity?, view: View) {
            val height = getStatusBarHeight(activity ?: view.context)
            // Only a fixed height grows, because MATCH_PARENT and WRAP_CONTENT are negative and a
            // wrap-content view grows from its padding anyway. For example, 144 px plus a 72 px
            // bar gives 216 px. Each call adds the height again.
            view.layoutParams?.let { if (it.height > 0) it.height += height }
            view.setPadding(view.paddingLeft, view.paddingTop + height, view.paddingRight, view.paddingBottom)
        }

        @JvmStatic fun getStatusBarHeight(context: Context?): Int {
            val res = context?.resources ?: Resources.getSystem()
            val id = res.getIdentifier("status_bar_height", "dimen", "android")
            // Zero when the platform dimension is not found.
            return if (id > 0) res.getDimensionPixelSize(id) else 0
        }
    }
}
