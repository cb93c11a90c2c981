/*
 * Touch listener that always returns false, leaving every touch unconsumed.
 */
package com.selmerio.yanxi.view.anim

import android.view.MotionEvent
import android.view.View

internal object TouchConsumer : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        return false
    }
}
