/*
 * On a click, asks the fragment's views to start login, handing over a follow-up closure that
 * holds this closure.
 */
package com.selmerio.yanxi.view.fragment

import android.view.View
import kotlinx.coroutines.CoroutineScope

internal class MainMineFragmentInitEventClosure2(val fragment: MainMineFragment) : (CoroutineScope, View?) -> Unit {

    override operator fun invoke(scope: CoroutineScope, v: View?) {
        fragment.views.callLogin(MainMineFragmentInitEventClosure2x1(this))

    }
}
