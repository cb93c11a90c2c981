/*
 * Sets up the window once, when the dialog is built: no title, transparent background, zero decor
 * padding, bottom gravity, full width and content height. Subclasses get this setup without
 * repeating it.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

/**
 * Sheet that sits at the bottom edge across the full width, sized to its content.
 */
open class BottomDialog(context: Context) : Dialog(context) {

    init {
        // requestWindowFeature has to run before any content is set, so it stays first in init.
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        window?.let {
            it.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            // Clears the window's default side insets so a full-width sheet reaches both screen
            // edges.
            it.decorView.setPadding(0, 0, 0, 0)
            it.setGravity(Gravity.BOTTOM)
            it.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
        }
    }
}
