/*
 * Suspending click handler that passes the row's data position to the adapter's origin callback;
 * nothing happens when that callback is null.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure3(private val holder: CommunityListAdapter.ViewHolder) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        holder.adapter.originOnClick?.invoke(holder.dataPosition)
    }

}
