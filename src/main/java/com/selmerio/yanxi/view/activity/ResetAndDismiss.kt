/*
 * Dialog action that puts the comment panel back in mode 0, resets it, and then closes the dialog.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class ResetAndDismiss(private val panel: SongPlayerActivity.CommentPanelController, private val dialog: ConfirmDialog) : suspend (CoroutineScope, View?) -> Unit {
        override suspend fun invoke(scope: CoroutineScope, view: View?) {
            // The mode is set before reset, so reset runs with the panel already in mode 0.
            panel.setMode(0)
            panel.reset()
            dialog.dismiss()
        }
    }
