/*
 * Reads screen dimensions from display metrics. Width and height in pixels come from the system
 * resources; the physical diagonal comes from the activity's display.
 */
package com.selmerio.yanxi.util

import android.app.Activity
import android.content.res.Resources
import android.util.DisplayMetrics

object ScreenUtils {
    @JvmStatic fun getScreenWidthPixels() = Resources.getSystem().displayMetrics.widthPixels

    @JvmStatic fun getScreenHeightPixels() = Resources.getSystem().displayMetrics.heightPixels

    @JvmStatic fun getScreenDiagonalInches(activity: Activity): Double {
        val metrics = DisplayMetrics()
        activity.windowManager.defaultDisplay.getRealMetrics(metrics)
        // Each side in inches is its pixels over its dots per inch. For example, 1080/400 = 2.7
        // and 1920/400 = 4.8 give a diagonal of about 5.51.
        return Math.hypot(metrics.widthPixels / metrics.xdpi.toDouble(), metrics.heightPixels / metrics.ydpi.toDouble())
    }
}
