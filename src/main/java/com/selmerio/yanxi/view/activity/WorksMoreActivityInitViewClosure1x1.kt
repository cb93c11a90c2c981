/*
 * Restores full window opacity when the popup is dismissed, by copying the window attributes,
 * setting alpha to 1.0 and assigning them back.
 */
package com.selmerio.yanxi.view.activity

import android.widget.PopupWindow

/**
 * popwindow监听类
 */
internal class WorksMoreActivityInitViewClosure1x1(private val closure: WorksMoreActivityInitViewClosure) : PopupWindow.OnDismissListener {
    override fun onDismiss() {
        val params = closure.activity.window.attributes
        params.alpha = 1.0f
        closure.activity.window.attributes = params
    }
}
