/*
 * Registers as a touch listener that never consumes an event, because onTouch returns false.
 */
package com.selmerio.yanxi.view.anim

import android.view.MotionEvent
import android.view.View

internal object Live2dAnimInitStateClosure : View.OnTouchListener {

    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        return false
    }
}
