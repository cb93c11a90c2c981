/*
 * Has the shape of a suspending click handler: it ignores both the coroutine scope and the clicked
 * view, and only dismisses the dialog it was constructed with.
 */
package com.selmerio.yanxi.view.community.adapter

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

// Click handler that closes the dialog
internal class CommentListRecyclerAdapterViewHolderAClosure6x1(private val dialog: ConfirmDialog)
    : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }
}
