/*
 * Does the same as the Closure7 handler. On click, it opens UserHomeActivity for the author of the
 * essay at the holder's data position when preferences show a login, and LoginActivity otherwise.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure8(private val holder: CommunityListAdapter.ViewHolder) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(p1: CoroutineScope, p2: View?) {
        (holder.adapter.data[holder.dataPosition] as CommunityListVO.Data.Essay).apply {
            if (holder.itemView.context.userPreferences.isLogin) holder.itemView.context
                .startActivity(UserHomeActivity.createIntent(holder.itemView.context, author.pk))
            else holder.itemView.context.startActivity(LoginActivity.createIntent(holder.itemView.context))
        }
    }
}
