/*
 * Binds a sectioned list of songs into RecyclerView rows. Each item row shows a cropped, rounded
 * cover, the song name, the uploader's nickname and circular avatar, and either the play count or
 * a lyric line. Header rows reuse the line layout and only register a click on re_root_try.
 * onBindViewHolder hands off to applyItemMargins, which runs the base binding, and so convert or
 * convertHead, before it sets the row's top margin. Clicks on the avatar and nickname are
 * registered on the holder so the base adapter can report them to its child-click listener.
 */
package com.selmerio.yanxi.view.adapter

import android.support.v7.widget.RecyclerView
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.databinding.MainFragmentList1ItemBinding
import com.selmerio.yanxi.databinding.MainFragmentListLineItemBinding
import com.selmerio.yanxi.base.DataBindingSectionQuickAdapter
import com.selmerio.yanxi.base.DataBindingViewHolder
import com.selmerio.yanxi.entity.net.HomeListVO

class MainSectionAdapter(list: MutableList<MainSection>?)
  : DataBindingSectionQuickAdapter<MainSection, DataBindingViewHolder>(R.layout.layout_main_fragment_list1_item, R.layout.layout_main_fragment_list_line_item, list){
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

  protected fun bindItem(holder: DataBindingViewHolder?, item: MainSection?) {
    if (holder != null) {
      val binding = holder.getBinding<MainFragmentList1ItemBinding>()

      val url = "${item!!.t.cover}"

      // CenterCrop runs before RoundedCorners, so the image first fills the view and the 5dp
      // corners are cut from the cropped result; this request sets no placeholder or error image.
      Glide.with(mContext).load(url).apply(RequestOptions()
          .transforms(CenterCrop(mContext), RoundedCorners(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 5.toFloat())))).into(binding.ivImg)


      val title: String = "${item.t.songname}"
      binding.tvMusicTitle.setText(title)

      holder.setText(R.id.tv_uname,item.t.nickname)
      // playtimes goes through a string template so a numeric count can be set as text.
      holder.setText(R.id.tv_playnums,"${item.t.playtimes}")
      holder.setText(R.id.tv_songlrc,item.t.songlirc)

      val ivLrc : TextView = holder.getView(R.id.tv_songlrc)
      val headUrl = item.t.myuser_head
      val headIcon = holder.getView<ImageView>(R.id.iv_photo)
      // these placeholder options are not applied; the avatar request only uses RequestOptions.circleCropTransform()
      RequestOptions().placeholder(R.mipmap.fra_home_photo_default).error(R.mipmap.fra_home_photo_default)
      Glide.with(mContext).load(headUrl).apply(RequestOptions.circleCropTransform()).into(headIcon)

      // Pinned items (isTop) show the lyric line instead of the play count. Both views are set on
      // every bind so a recycled row does not keep the previous item's choice.
      if (item.t.isTop) {
        holder.setVisible(R.id.tv_playnums,false)
        holder.setVisible(R.id.tv_songlrc,true)
      } else {
        holder.setVisible(R.id.tv_playnums,true)
        holder.setVisible(R.id.tv_songlrc,false)
      }

      // Registering these ids lets taps on the avatar and nickname reach the adapter's child-click
      // listener rather than only the row click.
      holder.addOnClickListener(R.id.iv_photo)
      holder.addOnClickListener(R.id.tv_uname)


    }

  }

  /**
   * Wraps one home-list entry in a MainSection, the element type this adapter's list holds.
   */
  fun toSectionItem(dataVO: HomeListVO.Data.ListBean): MainSection {
    return MainSection(dataVO)
  }


  fun applyItemMargins(holder: DataBindingViewHolder, position: Int) {
    // The base binding must run before the margins change, so the row is filled first and then
    // positioned.
    super.onBindViewHolder(holder, position)
    val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Rows 0 and 1 get a 15dp top margin; from row 2 onward each row gets 20dp.
    if(position>=2){
      params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 20.toFloat())
          , 0, 0)
    }else{
      params.setMargins(0, BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat())
          , 0, 0)
    }
  }

}
