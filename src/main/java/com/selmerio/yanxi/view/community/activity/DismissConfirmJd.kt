/*
 * Gives a ConfirmDialog the shape of an Anko coroutine onClick handler; calling it ignores scope
 * and view and dismisses the dialog.
 */
package com.selmerio.yanxi.view.community.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

/**
 * @package com.selmerio.yanxi.view.community.activity
 */
internal class DismissConfirmJd(private val dialog: ConfirmDialog) : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
