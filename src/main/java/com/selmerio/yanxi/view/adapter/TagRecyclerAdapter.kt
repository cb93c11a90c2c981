/*
 * Shows selectable tags in a RecyclerView, styling each row from the tag's isSelect flag and
 * spacing rows by position. The adapter only reads the flag, so after changing it the caller has
 * to notify the adapter for the row to restyle. onBindViewHolder runs the base binding, which
 * calls convert, and then sets the margins.
 */
package com.selmerio.yanxi.view.adapter

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.selmerio.base.view.bannerlayout.BannerLayoutHelper
import com.selmerio.yanxi.R
import com.selmerio.yanxi.entity.net.TagList

class TagRecyclerAdapter(data: MutableList<TagList.TagBean>) :
    BaseQuickAdapter<TagList.TagBean, BaseViewHolder>(R.layout.list_song_make_select_tag_item, data) {
  override fun convert(holder: BaseViewHolder, bean: TagList.TagBean) {
    bindTag(holder, bean)
  }


  protected fun bindTag(helper: BaseViewHolder, item: TagList.TagBean) {
    helper.setText(R.id.tv_attr_tag, item.tag_name)
    // Selected tags get white text on the selected background, and the others get black_33 text on
    // the unselected background. Both branches set the color and background so recycled rows do
    // not keep the previous tag's look.
    if (item.isSelect) {
      helper.setTextColor(R.id.tv_attr_tag, ContextCompat.getColor(mContext, R.color.white))
      helper.setBackgroundRes(R.id.ll_attr_tag, R.drawable.shape_act_songmakeedit_selected_bg)
    } else {
      helper.setTextColor(R.id.tv_attr_tag, ContextCompat.getColor(mContext, R.color.black_33))
      helper.setBackgroundRes(R.id.ll_attr_tag, R.drawable.shape_act_songmakeedit_unselect_bg)
    }


  }

  override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
    // The base binding runs first so convert fills the row before its margins are set.
    super.onBindViewHolder(holder, position)
    val params: RecyclerView.LayoutParams = holder.itemView.layoutParams as RecyclerView.LayoutParams
    // Rows 0 and 1 get 15dp on the left, top and right; from row 2 the left margin drops to 0
    // while top and right stay at 15dp.
    if (position >= 2) {
      params.setMargins(0,
          BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat())
          , BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat()), 0)
    } else {
      params.setMargins(BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat()),
          BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat())
          , BannerLayoutHelper.DEFAULT.dpToPx(mContext, 15.toFloat()), 0)
    }
  }

}
