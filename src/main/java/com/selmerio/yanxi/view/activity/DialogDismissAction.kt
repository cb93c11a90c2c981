/*
 * Wraps a ConfirmDialog as a suspending click handler that dismisses it, ignoring both the
 * coroutine scope and the clicked view.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

// Click handler that closes the given dialog.
internal class DialogDismissAction(private val dialog: ConfirmDialog) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
