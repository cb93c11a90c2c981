/*
 * Suspending click handler that passes the row's data position to the adapter's item callback; the
 * scope and clicked view are unused.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure5 (private val holder: CommunityListAdapter.ViewHolder) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        holder.adapter.itemOnClick?.invoke(holder.dataPosition)
    }

}
