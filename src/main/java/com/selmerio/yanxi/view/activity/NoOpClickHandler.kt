package com.selmerio.yanxi.view.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

@Suppress("UNUSED_PARAMETER")
internal class NoOpClickHandler : suspend (CoroutineScope, View?) -> Unit {
    override suspend fun invoke(scope: CoroutineScope, v: View?) {
        // the click is consumed without any action
    }
}
