/*
 * Inflates a detached empty-state view with an icon, a message and a retry button. Retry first
 * switches the list adapter to the owner's no-data view, then resets paging to page 1 and reloads
 * the owner's list for its uid.
 */
package com.selmerio.yanxi.view.activity

import android.databinding.DataBindingUtil
import com.selmerio.yanxi.R
import com.selmerio.yanxi.adapter.MyWorksRecyclerAdapter
import com.selmerio.yanxi.databinding.LayoutEmptyViewBinding
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.sdk25.coroutines.onClick

/**
 * Builds the "no network" empty view; its retry button reloads the first page.
 */
internal class WorksMoreActivityERRORNETWORKClosure2(private val owner: WorksMoreActivity) : () -> LayoutEmptyViewBinding {
    override fun invoke(): LayoutEmptyViewBinding {
        // With a null parent and attachToRoot set to false, the view comes back unattached, ready
        // for the adapter to show.
        val binding: LayoutEmptyViewBinding = DataBindingUtil.inflate(owner.activity.layoutInflater, R.layout.layout_empty_view, null, false)
        binding.imgIcon.imageResource = R.mipmap.zhuangtaipeitu
        binding.tvToast.text = "糟糕！没网络！"
        binding.btnOk.text = "重试"
        binding.btnOk.onClick {
            (owner.binding.actWorksmoreRv.adapter as MyWorksRecyclerAdapter).setEmptyView(owner.NO_DATA.root)
            owner.page = 1
            owner.getDateList(owner.uid)
        }
        return binding
    }
}
