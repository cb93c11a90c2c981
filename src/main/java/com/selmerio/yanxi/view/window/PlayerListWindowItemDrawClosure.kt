/*
 * A ViewTreeObserver pre-draw listener that only code in the same module can construct.
 */
package com.selmerio.yanxi.view.window

import android.view.ViewTreeObserver

class PlayerListWindowItemDrawClosure internal constructor() : ViewTreeObserver.OnPreDrawListener {
    override fun onPreDraw(): Boolean {
        TODO("not implemented")
    }

}
