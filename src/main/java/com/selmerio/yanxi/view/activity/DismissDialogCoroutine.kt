package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import e.a.a.i_2

/**
 * Click handler that dismisses the given dialog; the view argument is ignored.
 */
internal class DismissDialogCoroutine(private val dialog: ConfirmDialog) : suspend i_2.(View?) -> Unit {
    override suspend fun invoke(scope: i_2, view: View?) {
        dialog.dismiss()
    }
}
