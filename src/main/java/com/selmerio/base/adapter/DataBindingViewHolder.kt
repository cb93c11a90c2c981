/*
 * Returns the data binding stored as a tag on the holder's item view, cast to the binding type the
 * caller requests.
 */
package com.selmerio.base.adapter

import android.databinding.ViewDataBinding
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R

open class DataBindingViewHolder(view: View) : BaseViewHolder(view) {
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewDataBinding> getBinding(): T {
        return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as T
    }
}
