/*
 * Inflates dialog_update through data binding as the dialog is built, then shows its root on a
 * transparent window so the layout's own background forms the dialog. binding is declared above
 * init, so it exists before setContentView reads it. cancelable and cancelListener pass straight
 * to Dialog.
 */
package com.selmerio.yanxi.view.dialog

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.databinding.DataBindingUtil
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.UpdateDialogBinding

/**
 * New-version prompt over dialog_update; callers fill in the version, notes and both buttons.
 */
class UpdateDialog(context: Context, cancelable: Boolean, cancelListener: DialogInterface.OnCancelListener?) :
        Dialog(context, cancelable, cancelListener) {

    val binding: UpdateDialogBinding = DataBindingUtil.inflate(layoutInflater, R.layout.dialog_update, null, false)

    init {
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(binding.root)
    }
}
