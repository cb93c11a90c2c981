package com.selmerio.yanxi.view.activity

import android.view.View
import e.a.a.i_2

/**
 * Click handler whose body does nothing with the clicked view.
 */
internal class ShareClickCoroutine : suspend i_2.(View?) -> Unit {
    override suspend fun invoke(scope: i_2, v: View?) {
        // 点击时不做任何处理
    }
}
