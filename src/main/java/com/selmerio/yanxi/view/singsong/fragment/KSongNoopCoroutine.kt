/*
 * Suspending click handler that takes a scope and an optional view and does nothing with either.
 */
package com.selmerio.yanxi.view.singsong.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class KSongNoopCoroutine : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        //点击不做任何处理
    }
}
