/*
 * Suspending click handler that dismisses its ConfirmDialog whenever it is invoked; the coroutine
 * scope and the possibly null view go unused.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class WorkDismissCoroutine(internal val dialog: ConfirmDialog) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
