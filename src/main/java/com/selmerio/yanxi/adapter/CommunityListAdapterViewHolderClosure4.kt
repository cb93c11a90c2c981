/*
 * Suspending click handler that forwards the row's current data position to the adapter's origin
 * callback, skipping it when null.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure4 (private val holder: CommunityListAdapter.ViewHolder) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        holder.adapter.originOnClick?.invoke(holder.dataPosition)
    }

}
