/*
 * Returns the binding stored in the item view's tag under a shared id. It must be stored there
 * before getBinding is called.
 */
package com.selmerio.yanxi.base

import android.databinding.ViewDataBinding
import android.view.View
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.yanxi.R

open class DataBindingViewHolder(view: View?) : BaseViewHolder(view) {
    /**
     * 获取当前view绑定的databinding对象
     */
    fun <T : ViewDataBinding> getBinding() : T{
        return itemView.getTag(R.id.BaseQuickAdapter_databinding_support) as T
    }
}
