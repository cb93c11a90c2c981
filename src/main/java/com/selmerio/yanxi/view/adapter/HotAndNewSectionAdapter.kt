/*
 * Binds a sectioned list of song entries into RecyclerView rows. Header rows use the line layout
 * and only register a click on re_root_try. Item rows load a rounded cover image and show the song
 * name. Binding enters through onBindViewHolder, which hands off to applyItemMargins. That method
 * runs the base adapter's binding first, which routes to convert or convertHead, and then sets the
 * row's top margin from its position.
 */
package com.selmerio.yanxi.view.adapter

import android.support.v7.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.MainFragmentList2ItemBinding
import com.selmerio.yanxi.databinding.MainFragmentListLineItemBinding
import com.selmerio.yanxi.base.DataBindingSectionQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.entity.net.HomeListVO

class HotAndNewSectionAdapter(list: MutableList<MainSection>?)
  : DataBindingSectionQuickAdapter<MainSection, DataBindingViewHolder>(R.layout.layout_main_fragment_list2_item, R.layout.layout_main_fragment_list_line_item, list) {
  override fun convert(holder: DataBindingViewHolder?, item: MainSection?) {
    bindItem(holder as DataBindingViewHolder?, item)

  }

  override fun convertHead(holder: DataBindingViewHolder?, item: MainSection?) {
    bindHeader(holder as DataBindingViewHolder?, item)
  }

  override fun onBindViewHolder(holder: DataBindingViewHolder, position: Int) {
    applyItemMargins(holder, position)
  }

  protected fun bindHeader(holder: DataBindingViewHolder?, item: MainSection?) {
    val binding = holder!!.getBinding<MainFragmentListLineItemBinding>()
    holder.addOnClickListener(R.id.re_root_try)
  }

  /**
   * Wraps one home-list entry in a MainSection, the element type this adapter's list holds.
   */
  fun toSectionItem(dataVO: HomeListVO.Data.ListBean): MainSection {
    return MainSection(dataVO)
  }

  protected fun bindItem(holder: DataBindingViewHolder?, item: MainSection?) {
    if (holder != null) {
      val binding = holder.getBinding<MainFragmentList2ItemBinding>()

      val url = "${item!!.t.cover}"

      // The cover gets 5dp rounded corners, converted to pixels, and the same default image is
      // used while loading and when the load fails.
      Glide.with(mContext).load(url).apply(RequestOptions()
          .transform(RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5.toFloat())))
          .placeholder(R.mipmap.fra_home_songsheet_default).error(R.mipmap.fra_home_songsheet_default)
      ).into(binding.ivImg)


      // Kotlin's string template turns a null songname into the text "null".
      val title: String = "${item.t.songname}"
      binding.tvMusicTitle.setText(title)
    }

  }

  fun applyItemMargins(holder: DataBindingViewHolder, position: Int) {
    // The base binding runs first so convert or convertHead fill the row before its layout params
    // are changed.
    super.onBindViewHolder(holder, position)
    val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Rows at adapter positions 0 to 2 get a 15dp top margin and every later row gets 14dp; for
    // example, position 3 is the first to get 14dp.
    if (position >= 3) {
      params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 14.toFloat())
          , 0, 0)
    } else {
      params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat()), 0, 0)
    }
  }


}
