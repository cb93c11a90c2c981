/*
 * Suspending click handler that passes the row's data position, read at tap time, to the adapter's
 * favour callback, skipping it when null.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure2 (private val holder: CommunityListAdapter.ViewHolder) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        holder.adapter.favourOnClick?.invoke(holder.dataPosition)
    }

}
