/*
 * Confirm-dialog action that first triggers a back press on the helper's activity and then
 * dismisses the dialog.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog
import kotlinx.coroutines.CoroutineScope

internal class DismissAndBack(private val dialog: ConfirmDialog, private val helper: SongPlayerActivity.ActionSheetHelper) : suspend (CoroutineScope, View?) -> Unit {
        /**
         * The scope and view are not used; the action depends only on the dialog and helper passed
         * in at construction.
         */
        override suspend fun invoke(scope: CoroutineScope, view: View?) {
            helper.activity.onBackPressed()
            dialog.dismiss()
        }
    }
