/*
 * Builds a rounded white card in code with a masked text field above two equal-width labels.
 * Nothing here reads the field or dismisses the dialog. Callers read etInput themselves and close
 * the dialog from their own button handlers.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.text.InputType
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Password field with cancel and confirm buttons; the caller wires both buttons.
 */
class InputPasswordDialog(context: Context) : Dialog(context) {

    val etInput = EditText(context)
    val btnCancel = TextView(context)
    val btnConfirm = TextView(context)

    init {
        // 16dp in pixels: at density 3 this is 48px of padding and a 24px corner radius.
        val pad = (16 * context.resources.displayMetrics.density).toInt()
        // The password variation only masks input when combined with TYPE_CLASS_TEXT, hence both
        // flags.
        etInput.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
        btnCancel.setText(android.R.string.cancel)
        btnConfirm.setText(android.R.string.ok)
        val buttons = LinearLayout(context)
        for (v in listOf(btnCancel, btnConfirm)) {
            v.gravity = Gravity.CENTER
            v.setPadding(0, pad, 0, pad)
            buttons.addView(v, LinearLayout.LayoutParams(0, WRAP_CONTENT, 1f))
        }
        val content = LinearLayout(context)
        content.orientation = LinearLayout.VERTICAL
        // No bottom padding, because the button labels below carry their own.
        content.setPadding(pad, pad, pad, 0)
        content.background = GradientDrawable().apply { setColor(Color.WHITE); cornerRadius = pad / 2f }
        content.addView(etInput, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        content.addView(buttons, LinearLayout.LayoutParams(MATCH_PARENT, WRAP_CONTENT))
        setContentView(content)
    }
}
