/*
 * Binds a sectioned home list: header rows show a title, and content rows show a cover image, song
 * name, intro, play count and remark count. Content rows get mirrored left and right margins.
 * Headers and items share the alternate flag. Each header bind flips it, each item bind reads it
 * to choose which side gets the wider margin, and createRefreshItem resets it to false. Because
 * the flag changes as rows are bound rather than by position, the margins depend on the order in
 * which rows are bound.
 */
package com.selmerio.yanxi.adapter

import android.view.ViewGroup
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.entity.SectionEntity
import com.selmerio.yanxi.R
import com.selmerio.yanxi.base.DataBindingSectionQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.databinding.ListHomeItemBinding
import com.selmerio.yanxi.databinding.ListHomeLineItemBinding
import com.selmerio.yanxi.entity.net.HomeListVO
import org.jetbrains.anko.dip

/**
 * The first layout is for content rows and the second is for header rows, matching the binding
 * types that convert and convertHead cast to.
 */
class HomeSectionAdapter(list: MutableList<HomeSectionAdapter.SectionItem>) : DataBindingSectionQuickAdapter<HomeSectionAdapter.SectionItem, DataBindingViewHolder>(R.layout.list_home_item, R.layout.list_home_line_item, list) {

    // 用来记录当前奇偶
    private var alternate = false


    override fun convertHead(holder: DataBindingViewHolder?, item: SectionItem?) {
        // The holder and item are force-unwrapped, so a null argument throws here, and the cast
        // only holds for the header layout.
        val headBind = holder!!.getBinding() as ListHomeLineItemBinding

        // 反转
        alternate = !alternate

        headBind.tvListName.text = item!!.header
        holder.addOnClickListener(R.id.la_cuocuo)
    }

    override fun convert(holder: DataBindingViewHolder?, item: SectionItem?) {
        if (holder != null) {
            val bind = holder.getBinding() as ListHomeItemBinding

            bind.run {
                Glide.with(mContext)
                        .load("${item!!.t.cover}")
                        .apply(RequestOptions()
                                .placeholder(R.drawable.zuopin_a))
                        .into(imgSrc)


                tvTitle.text = item.t.songname
                tvContent.text = item.t.intro
                tvBofang.text = "${item.t.playtimes}"
                tvDanmu.text = "${item.t.remark_count}"



                // 调整边距
                val pos = holder.layoutPosition

                if(alternate) {
                    pos + 1
                }
                // With alternate false, an item at layoutPosition 2 takes branch 0 and gets 4dp
                // left and 8dp right, while position 3 gets 8dp left and 4dp right. With alternate
                // true, both pairs swap.
                when(pos % 2){
                    0 -> {
                        val param = laHomeItem.layoutParams as ViewGroup.MarginLayoutParams
                        if(alternate){
                            param.leftMargin = mContext.dip(8f)
                            param.rightMargin = mContext.dip(4f)
                        }else{
                            param.leftMargin = mContext.dip(4f)
                            param.rightMargin = mContext.dip(8f)
                        }
                        // Assigning the params back makes the view lay out again with the new
                        // margins. Both margins are set on every bind, so a recycled holder never
                        // keeps the previous row's values.
                        laHomeItem.layoutParams = param
                    }
                    1 -> {
                        val param = laHomeItem.layoutParams as ViewGroup.MarginLayoutParams
                        if(alternate){
                            param.leftMargin = mContext.dip(4f)
                            param.rightMargin = mContext.dip(8f)
                        }else{
                            param.leftMargin = mContext.dip(8f)
                            param.rightMargin = mContext.dip(4f)
                        }
                        laHomeItem.layoutParams = param
                    }
                }

            }
            holder.addOnClickListener(R.id.la_home_item)
        }
    }


    fun toItem(dataVO: HomeListVO.Data.ListBean): SectionItem {
        return SectionItem(dataVO)
    }

    /**
     * Call this before building a fresh list, so the first header bound flips alternate from false
     * to true.
     */
    fun createRefreshItem(): SectionItem {
        // 重置单双
        alternate = false
        return SectionItem(true, "戳我，换一批试试", false)
    }


    /**
     * A header is built from a title string. A content row wraps one ListBean, which convert reads
     * through t.
     */
    class SectionItem : SectionEntity<HomeListVO.Data.ListBean> {

        // 是否是可刷新列表
        private var refreshable = false

        constructor (isHeader: Boolean, header: String , refreshable: Boolean) : super(isHeader, header) {
            this.refreshable = refreshable
        }

        constructor(t: HomeListVO.Data.ListBean) : super(t)

    }
}
