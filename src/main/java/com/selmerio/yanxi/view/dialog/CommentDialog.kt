/*
 * Builds the input row in code and docks the dialog at the bottom at full width. Callers reach the
 * field and button through contentView and call showSoftInput to open the keyboard on the field.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import com.selmerio.yanxi.util.KeyboardUtils

/**
 * Bottom dialog holding a comment input field and its send button.
 */
class CommentDialog(context: Context) : Dialog(context) {

    class InputView(context: Context) : LinearLayout(context) {
        val editEdt = EditText(context)
        val sendBtn = Button(context).apply { text = "发送" }

        init {
            // Width 0 with weight 1 lets the field take whatever width the send button leaves.
            addView(editEdt, LayoutParams(0, WRAP_CONTENT, 1f))
            addView(sendBtn, LayoutParams(WRAP_CONTENT, WRAP_CONTENT))
        }

        fun showSoftInput() = KeyboardUtils.showKeyboard(editEdt, context)
    }

    val contentView = InputView(context)

    init {
        setContentView(contentView)
        window?.setGravity(Gravity.BOTTOM)
        window?.setLayout(MATCH_PARENT, WRAP_CONTENT)
    }
}
