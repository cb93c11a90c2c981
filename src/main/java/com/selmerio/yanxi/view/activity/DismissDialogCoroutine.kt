/*
 * Suspending click handler that closes the wrapped ConfirmDialog on invocation, leaving both the
 * scope and the View unused.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class DismissDialogCoroutine(private val dialog: ConfirmDialog) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
