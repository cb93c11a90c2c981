/*
 * Builds a dialog from the dialog_hint layout on a transparent window and exposes its title,
 * cancel and confirm text views for callers to fill in and attach listeners to.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.widget.TextView
import com.selmerio.yanxi.R

class HintDialog(context: Context) : Dialog(context) {

    /**
     * All three are assigned in init, so they are usable as soon as the constructor returns.
     */
    lateinit var title: TextView
    lateinit var cancel: TextView
    lateinit var confirm: TextView

    init {
        val view = layoutInflater.inflate(R.layout.dialog_hint, null)
        setContentView(view)
        // Removes the default dialog frame so only the layout's own background shows.
        window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        title = view.findViewById(R.id.dialog_hint_title)
        cancel = view.findViewById(R.id.dialog_hint_cancel)
        confirm = view.findViewById(R.id.dialog_hint_confirm)
    }
}
