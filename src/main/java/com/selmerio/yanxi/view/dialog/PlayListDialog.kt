/*
 * Sets up a dialog window that sits at the bottom of the screen, spans the full width and wraps
 * its content's height, with no decor padding and a transparent background.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.WindowManager

class PlayListDialog(context: Context) : Dialog(context) {

    init {
        val dialogWindow = window
        // Clearing the decor padding lets MATCH_PARENT width reach the screen edges.
        dialogWindow.decorView.setPadding(0, 0, 0, 0)
        dialogWindow.decorView.background = ColorDrawable(Color.TRANSPARENT)
        val lp = dialogWindow.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT

        // Hides the title divider when one is present.
        val divierId = context.resources.getIdentifier("android:id/titleDivider", null, null)
        val divider = findViewById<View>(divierId)
        divider?.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun show() {

        super.show()
    }


}
