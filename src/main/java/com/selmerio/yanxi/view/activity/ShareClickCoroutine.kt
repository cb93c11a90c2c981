/*
 * Suspending handler matching the CoroutineScope.(View?) -> Unit shape, so it can fill any
 * parameter of that type.
 */
package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class ShareClickCoroutine : suspend CoroutineScope.(View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, v: View?) {
        // 点击时不做任何处理
    }
}
