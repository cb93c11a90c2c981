/*
 * Builds a rounded white card in code: a centered title and message, then a row of equal-width
 * cancel and confirm labels split by a one-pixel divider, with a close icon over the card's top
 * end corner. Close behaves like cancel. A null listener means every button just dismisses.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Title, message, cancel and confirm views for callers to fill in; by default cancel dismisses and
 * confirm reports to the listener and dismisses.
 */
open class ConfirmDialog(context: Context) : Dialog(context) {

    /**
     * Each callback runs before the dialog dismisses. A back press or outside touch closes the
     * dialog without calling either one.
     */
    interface ConfirmListener {
        fun onDismiss()
        fun onConfirm()
    }

    object DEFAULT {
        const val style = 1
    }

    val titleView = TextView(context)
    val messageView = TextView(context)
    val cancelView = TextView(context)
    val confirmView = TextView(context)
    val closeView = ImageView(context)
    val divider = android.view.View(context)
    private var listener: ConfirmListener? = null

    /**
     * Sets only the message; the init block has already built every view by the time this body
     * runs.
     */
    constructor(context: Context, style: Int, message: String) : this(context) {
        messageView.text = message
    }

    init {
        // 16dp in pixels, used for padding, half of it for the corner radius and 18 times it for
        // the width. At density 2 that is 32px of padding, a 16px radius and a 576px-wide dialog.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // No bottom padding, because the button labels carry their own vertical padding.
        content.setPadding(pad, pad, pad, 0)
        content.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = pad / 2f }
        titleView.textSize = 16f
        messageView.textSize = 14f
        for (v in listOf(titleView, messageView)) {
            v.gravity = Gravity.CENTER
            v.setTextColor(Color.DKGRAY)
            v.setPadding(0, 0, 0, pad)
            content.addView(v, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        }
        val buttons = LinearLayout(context)
        cancelView.setText(android.R.string.cancel)
        confirmView.setText(android.R.string.ok)
        for (v in listOf(cancelView, confirmView)) {
            v.gravity = Gravity.CENTER
            v.textSize = 15f
            v.setPadding(0, pad, 0, pad)
            buttons.addView(v, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }
        divider.setBackgroundColor(Color.LTGRAY)
        // Index 1 puts the divider between cancel (index 0) and confirm, which moves to index 2.
        buttons.addView(divider, 1, LinearLayout.LayoutParams(1, MATCH_PARENT))
        content.addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        closeView.setImageResource(android.R.drawable.ic_menu_close_clear_cancel)
        val root = FrameLayout(context)
        root.addView(content, FrameLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        // Added after the card, so the close icon draws on top of it, pinned to the end edge.
        root.addView(closeView, FrameLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT, Gravity.END))
        setContentView(root, FrameLayout.LayoutParams(pad * 18, WRAP_CONTENT))
        // A transparent window background lets the card's rounded corners show instead of the
        // default dialog frame.
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        cancelView.setOnClickListener { listener?.onDismiss(); dismiss() }
        closeView.setOnClickListener { listener?.onDismiss(); dismiss() }
        confirmView.setOnClickListener { listener?.onConfirm(); dismiss() }
    }

    fun setListener(listener: ConfirmListener?) {
        this.listener = listener
    }
}
