/*
 * Supplies a suspending click handler, called as a CoroutineScope extension with the clicked view,
 * which may be null.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ViewClickCoroutine : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
    }
}
