/*
 * On click, reads the essay at the holder's data position. If the stored preferences show a
 * logged-in user, it starts UserHomeActivity for the essay author's pk. Otherwise it starts
 * LoginActivity.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.selmerio.yanxi.entity.net.CommunityListVO
import com.selmerio.yanxi.extenstions.userPreferences
import com.selmerio.yanxi.view.activity.LoginActivity
import com.selmerio.yanxi.view.activity.UserHomeActivity
import kotlinx.coroutines.CoroutineScope

class CommunityListAdapterViewHolderClosure7(private val holder: CommunityListAdapter.ViewHolder) : suspend (CoroutineScope, View?) -> Unit {

    override suspend fun invoke(p1: CoroutineScope, p2: View?) {
        (holder.adapter.data[holder.dataPosition] as CommunityListVO.Data.Essay).apply {
            // Login state is read on every click, so a user who logs in later reaches the profile
            // on the next tap.
            if (holder.itemView.context.userPreferences.isLogin)
                holder.itemView.context
                    .startActivity(UserHomeActivity.createIntent(holder.itemView.context, author.pk))
            else holder.itemView.context.startActivity(LoginActivity.createIntent(holder.itemView.context))
        }
    }
}
