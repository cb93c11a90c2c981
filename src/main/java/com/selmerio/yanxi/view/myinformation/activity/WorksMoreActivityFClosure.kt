/*
 * Wraps a ConfirmDialog as a suspending click handler with a scope receiver and a view; invoking
 * it only dismisses that dialog.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.view.View
import com.selmerio.yanxi.view.dialog.ConfirmDialog

internal class WorksMoreActivityFClosure(private val dialog: ConfirmDialog) : suspend kotlinx.coroutines.CoroutineScope.(View?) -> Unit {
  override suspend fun invoke(scope: kotlinx.coroutines.CoroutineScope, view: View?) {
    dialog.dismiss()
  }
}
