/*
 * Suspending click handler that dismisses the HintDialog it was built with; the coroutine scope
 * and clicked view are ignored.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.selmerio.yanxi.view.dialog.HintDialog
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderDoResumeInlinedApplyLambda6x1x1(private val dialog: HintDialog) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        dialog.dismiss()
    }

}
