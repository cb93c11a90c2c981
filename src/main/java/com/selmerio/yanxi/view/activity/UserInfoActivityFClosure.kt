/*
 * Suspending click callback that receives a coroutine scope and an optional view, ignores both,
 * and dismisses the ConfirmDialog it was built with.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

// Click handler that closes the given dialog.
class UserInfoActivityFClosure(private val dialog: ConfirmDialog) : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
