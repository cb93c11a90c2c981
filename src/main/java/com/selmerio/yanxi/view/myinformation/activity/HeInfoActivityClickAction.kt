/*
 * Supplies a suspending click callback, run with a coroutine scope as receiver, whose body ignores
 * both the scope and the clicked view.
 */
package com.selmerio.yanxi.view.myinformation.activity

import android.view.View
import kotlinx.coroutines.CoroutineScope

/**
 * Click handler that performs no action.
 */
internal class HeInfoActivityClickAction : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope, view: View?) {
    }
}
