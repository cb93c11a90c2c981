/*
 * Shows a horizontal progress bar padded by 24dp on every side. Neither the back key nor an
 * outside touch closes it, so the caller must dismiss it when the work ends.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.widget.ProgressBar

/**
 * Non-cancellable dialog holding one horizontal progress bar that the caller advances.
 */
class ProgressBarDialog(context: Context) : Dialog(context) {

    val progressBar = ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal)

    init {
        val pad = (24 * context.resources.displayMetrics.density).toInt()
        progressBar.setPadding(pad, pad, pad, pad)
        setContentView(progressBar)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }
}
