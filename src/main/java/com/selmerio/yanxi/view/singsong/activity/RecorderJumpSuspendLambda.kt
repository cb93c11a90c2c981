/*
 * Suspend callback taking a scope and view that closes the ConfirmDialog it was built with.
 */
package com.selmerio.yanxi.view.singsong.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

/**
 * Click handler that dismisses the dialog.
 */
internal class RecorderJumpSuspendLambda(private val dialog: ConfirmDialog) : suspend (CoroutineScope, View?) -> Unit {

    /**
     * Only the captured dialog is used; scope and view are left untouched.
     */
    override suspend fun invoke(scope: CoroutineScope, anchorView: View?) {
        dialog.dismiss()
    }


}
