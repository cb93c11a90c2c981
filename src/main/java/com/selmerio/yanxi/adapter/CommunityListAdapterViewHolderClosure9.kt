/*
 * Forwards a list item click to the adapter's itemOnClick callback, passing the clicked position.
 */
package com.selmerio.yanxi.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class CommunityListAdapterViewHolderClosure9(private val holder: CommunityListAdapter.ViewHolder) : BaseQuickAdapter.OnItemClickListener {

    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // The ?. call ignores the click when itemOnClick is null.
        holder.adapter.itemOnClick?.invoke(position)
    }
}
