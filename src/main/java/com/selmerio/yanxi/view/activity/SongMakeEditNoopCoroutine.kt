/*
 * Suspending click handler with an empty body, so invoking it has no effect.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class SongMakeEditNoopCoroutine : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // 点击时不做任何处理
    }
}
