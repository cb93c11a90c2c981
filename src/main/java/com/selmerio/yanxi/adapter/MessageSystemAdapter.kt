/*
 * Binds each system message's title and text into a swipe list row through data binding.
 */
package com.selmerio.yanxi.adapter

import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.SwipeListMessageBinding
import com.selmerio.yanxi.entity.net.MsgSystemVO

class MessageSystemAdapter : DataBindingQuickAdapter<MsgSystemVO.Data.SysMsg, DataBindingViewHolder>(R.layout.layout_swipe_list_message) {

    override fun convert(helper: DataBindingViewHolder, item: MsgSystemVO.Data.SysMsg) {
        val binding:SwipeListMessageBinding = helper.getBinding<SwipeListMessageBinding>()
        binding.tvTitle.text = item.title
        binding.tvContent.text = item.txt
        // Registering both views as child click targets lets the adapter's child click listener
        // tell a tap on the row apart from a tap on delete.
        helper.addOnClickListener(R.id.swipe_layout)
        helper.addOnClickListener(R.id.tv_delete)
    }

}
