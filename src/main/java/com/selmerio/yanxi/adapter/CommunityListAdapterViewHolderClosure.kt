/*
 * Suspending click handler for a community list row that routes the tap by login state: to the
 * adapter's forward callback with the row's data position, or to the login screen.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.selmerio.yanxi.extenstions.app
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.activity.LoginActivity
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure (private val holder: CommunityListAdapter.ViewHolder) : suspend CoroutineScope.(View?) -> Unit {

    override suspend fun invoke(scope: CoroutineScope, view: View?) {
        // Login state is checked at tap time, not when the handler is built.
        if (app.application.userPreferences.isLogin) {
            holder.adapter.forwardOnClick?.invoke(holder.dataPosition)
        } else {
            holder.itemView.context.startActivity(LoginActivity.createIntent(holder.itemView.context))
        }

    }

}
