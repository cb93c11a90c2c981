/*
 * A suspend callback that takes a coroutine scope and an optional view, ignores both, and
 * dismisses the held ConfirmDialog.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class DismissLambda(private val dialog:ConfirmDialog):suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
