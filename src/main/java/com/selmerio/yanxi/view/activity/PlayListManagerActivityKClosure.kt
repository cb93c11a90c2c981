/*
 * Wraps a ConfirmDialog as a suspending click handler that dismisses the dialog when invoked with
 * any view or with null.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class PlayListManagerActivityKClosure(private val dialog: ConfirmDialog) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, v: View?) {
        dialog.dismiss()
    }
}
