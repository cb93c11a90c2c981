/*
 * Wraps a ConfirmDialog as a suspending click handler, the shape Anko's coroutine onClick takes.
 */
package com.selmerio.yanxi.view.community.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

class DismissDialogHandler(dialog: ConfirmDialog) : suspend CoroutineScope.(View?) -> Unit {

    private val dialog: ConfirmDialog = dialog

    /**
     * Ignores both the scope and the clicked view and simply closes the dialog.
     */
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
