/*
 * Suspending click handler that dismisses whatever BottomDialog the shared reference holds at the
 * moment it runs.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.BottomDialog
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.atomic.AtomicReference

internal class SongInfoDismissCoroutine(private val dialog: AtomicReference<BottomDialog?>) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Throws NullPointerException if the reference is still empty when this runs.
        dialog.get()!!.dismiss()
    }
}
