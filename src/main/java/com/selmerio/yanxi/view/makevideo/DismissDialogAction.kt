/*
 * Dismisses whatever ConfirmDialog the shared AtomicReference holds whenever this suspending view
 * handler is invoked.
 */
package com.selmerio.yanxi.view.makevideo

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class DismissDialogAction(private val dialog: AtomicReference<ConfirmDialog?>) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // The reference must be filled before the handler can fire, because the not-null assertion
        // throws on null.
        dialog.get()!!.dismiss()
    }
}
